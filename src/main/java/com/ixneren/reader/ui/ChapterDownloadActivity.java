/*
 * Lets the user choose a chapter range of one book (the first 100, the first 1000, or all) and
 * queue it with the app-wide ChapterDownloadManager. onCreate reads the book from the intent,
 * builds the views and banner ads, registers mChagerHandler with MessageCenter and starts
 * LoadingDataAsyncTask, which flattens the book's volumes into the shared chapters list. The row
 * clicks copy a prefix of chapters into selectedChapter. The download button adds the book to the
 * shelf, queues selectedChapter, broadcasts messages, then either follows the banner creative
 * stored in the button's tag or opens FrameActivity. Broadcast messages arriving at mChagerHandler
 * update the button label and, through checkDownStatus, the downloaded markers.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.NotificationViewFlipper;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.encript.MD5Util;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.calnera.book.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChapterDownloadActivity extends Activity implements View.OnClickListener, AdsMogoListener {

	private Button vDownload;
	private LinearLayout linearDownStatusShow;
	public static final String DOWNLOAD_FOLDER_NAME = "IxnerenReader";
	private ImageView ivCheckedTheFrist100, ivCheckedTheFrist1000,
			ivCheckedAll,iv_binnerad;
	private View view1, view2, view3;
	private TextView tvDownOk1, tvDownOk2, tvDownOk3, tvTitle;
	private Button btnSelectAll;
	private View emptyView;
	/**
	 * All chapters of the book in volume order. It is filled only on the main thread in
	 * LoadingDataAsyncTask.onPostExecute, so a row tapped before loading finishes selects nothing.
	 */
	private List<Chapter> chapters = new ArrayList<Chapter>();
	List<Chapter> data;
	private String bookId;
	private Bookbase book;
	/**
	 * Filled by the three range rows and handed to DownloadTask by both the download button and
	 * the payment-success branch of mChagerHandler.
	 */
	private List<Chapter> selectedChapter = new ArrayList<Chapter>();
	private ChapterDownloadManager downloadManager;
	/**
	 * The last chapter of each range. checkDownStatus treats a range as downloaded when this one
	 * chapter is downloaded.
	 */
	private Chapter chapter100, chapter1000, chapterAll;
	private NotificationViewFlipper mBannerView;
	/**
	 * Becomes true once message 517 has been handled. After that, message 515 no longer switches
	 * the button label to the downloading text.
	 */
	private boolean flagstatus = false;
	private int endid;
	/** 1 表示选前100章，2表示选前1000章，3表示全选 */
	private int selectionMode;
	private RelativeLayout vBinner;
	/**
	 * Static, so it holds the container from whichever instance of this activity ran initView most
	 * recently.
	 */
	private static RelativeLayout vBaiduBinner;
	private AdView BaiDuAdView;
	// 芒果SDK的
	AdsMogoLayout adsMogoView;
	/**
	 * Passed to AdsMogoLayout and sent again in the click report from onRealClickAd.
	 */
	private String mogoID = "YOUR_MOGO_APP_ID";
	private String baidADId = "YOUR_BAIDU_AD_ID";// 百度广告条ID
	/**
	 * Written from the loading task's worker thread after a successful login. It stays 0 when the
	 * saved login fails or throws.
	 */
	int mBalance = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter_download_act);
		// bookId drives the chapter fetch and the download tasks. book is only used for the title
		// and the shelf entry, and may be null.
		bookId = getIntent().getStringExtra("bookId");
		book = (Bookbase)getIntent().getSerializableExtra("book");
		initView();

		// The observer has to be removed again in onDestroy. Without that, MessageCenter would
		// keep delivering broadcasts to a finished activity.
		MessageCenter.addNewObserver(mChagerHandler);
		new LoadingDataAsyncTask().execute("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.removeObserver(mChagerHandler);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Each row first clears the selection, then copies a prefix of chapters. With 250
		// chapters, row 1 selects indices 0 to 99 and row 2 selects all 250, because there are
		// fewer than 1000.
		case R.id.re_checked1:
			selectedChapter.clear();
			if (chapters.size() >= 100) {
				selectedChapter.removeAll(chapters.subList(0, 100));
				selectedChapter.addAll(chapters.subList(0, 100));
			} else {
				selectedChapter.removeAll(chapters.subList(0, chapters.size()));
				selectedChapter.addAll(chapters.subList(0, chapters.size()));
			}

			ivCheckedTheFrist100.setImageResource(R.drawable.volume_check);
			ivCheckedTheFrist1000.setImageResource(R.drawable.volume_uncheck);
			ivCheckedAll.setImageResource(R.drawable.volume_uncheck);
			selectionMode = 1;
			break;

		case R.id.re_checked2:
			selectedChapter.clear();
			if (chapters.size() >= 1000) {
				selectedChapter.removeAll(chapters.subList(0, 1000));
				selectedChapter.addAll(chapters.subList(0, 1000));
			} else {
				selectedChapter.removeAll(chapters.subList(0, chapters.size()));
				selectedChapter.addAll(chapters.subList(0, chapters.size()));
			}

			ivCheckedTheFrist100.setImageResource(R.drawable.volume_uncheck);
			ivCheckedTheFrist1000.setImageResource(R.drawable.volume_check);
			ivCheckedAll.setImageResource(R.drawable.volume_uncheck);
			selectionMode = 2;
			break;

		// When chapters is empty, the selection stays empty and the icons keep their state, but
		// selectionMode still becomes 3.
		case R.id.re_checked3:
			selectedChapter.clear();
			if (chapters.size() > 0 && !chapters.isEmpty()) {
				selectedChapter.addAll(chapters);
				ivCheckedTheFrist100.setImageResource(R.drawable.volume_uncheck);
				ivCheckedTheFrist1000
						.setImageResource(R.drawable.volume_uncheck);
				ivCheckedAll.setImageResource(R.drawable.volume_check);
			}
			selectionMode = 3;
			break;
		}
	}

	private void initView() {

		tvTitle = (TextView) findViewById(R.id.tv_title);
		mBannerView = (NotificationViewFlipper) findViewById(R.id.banner_view);
		if(book != null){
			tvTitle.setText(book.getBookName());
		}
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		linearDownStatusShow = (LinearLayout) findViewById(R.id.ll_down);

		ivCheckedTheFrist100 = (ImageView) findViewById(R.id.iv_checked1);
		ivCheckedTheFrist1000 = (ImageView) findViewById(R.id.iv_checked2);

		view1 = findViewById(R.id.re_checked1);
		view2 = findViewById(R.id.re_checked2);
		view3 = findViewById(R.id.re_checked3);

		iv_binnerad = (ImageView) findViewById(R.id.iv_binnerad);

		ivCheckedAll = (ImageView) findViewById(R.id.iv_checked3);
		tvDownOk1 = (TextView) findViewById(R.id.tv_down_ok1);
		tvDownOk2 = (TextView) findViewById(R.id.tv_down_ok2);
		tvDownOk3 = (TextView) findViewById(R.id.tv_down_ok3);

		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);

		vBinner = (RelativeLayout) findViewById(R.id.re_binners);
		vBaiduBinner = (RelativeLayout) findViewById(R.id.re_binners);
		adsMogoView = new AdsMogoLayout(this,
				mogoID,
				0);
		vBinner.addView(adsMogoView);
		// The Mogo banner container is shown only when GlobalApp.mangguo_sdk is non-empty and does
		// not contain GlobalApp.cnid. The same rule, with baidu_sdk, gates BaiDuAdView below.
		if(!GlobalApp.mangguo_sdk.equals("") && !GlobalApp.mangguo_sdk.contains(GlobalApp.cnid)){
			vBinner.setVisibility(View.VISIBLE);
		}
		adsMogoView.setAdsMogoListener(ChapterDownloadActivity.this);

		BaiDuAdView = new AdView(this,baidADId);
		// Only clicks are acted on. Each click is reported through getJsonDate on a new thread,
		// because Android does not allow network calls on the main thread.
		BaiDuAdView.setListener(new AdViewListener() {
			
			@Override
			public void onVideoStart() {
			}
			
			@Override
			public void onVideoFinish() {
			}
			
			@Override
			public void onVideoError() {
			}
			
			@Override
			public void onVideoClickReplay() {
			}
			
			@Override
			public void onVideoClickClose() {
			}
			
			@Override
			public void onVideoClickAd() {
			}
			
			@Override
			public void onAdSwitch() {
			}
			
			@Override
			public void onAdShow(JSONObject info) {
			}
			
			@Override
			public void onAdReady(AdView adView) {
			}
			
			@Override
			public void onAdFailed(String reason) {
			}
			
			@Override
			public void onAdClick(JSONObject info) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						new ContentService(ChapterDownloadActivity.this).getJsonDate("1-8", baidADId,
								"章节下载页百度binner被点击了");
					}
				}).start();
			}
		});
		
		if(!GlobalApp.baidu_sdk.equals("") && !GlobalApp.baidu_sdk.contains(GlobalApp.cnid)){
			vBaiduBinner.addView(BaiDuAdView);
			vBaiduBinner.setVisibility(View.VISIBLE);
		}
		

		vDownload = (Button) findViewById(R.id.btn_download);
		vDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Nothing is queued for an empty selection; the user gets a toast instead.
				if (!selectedChapter.isEmpty()) {
					int totalPrice = 0;
					for (Chapter c : selectedChapter) {
						totalPrice += c.getPrice();
					}

					// The shelf call runs on the UI thread. If it throws ErrorMsgException, the
					// exception is printed and broadcast 513 is still sent with the shelf entry.
					Bookbase bookData =  book;
					if(bookData != null){
						ShelfBook shelfBook = new ShelfBook();
						shelfBook.setBookId(bookData.getBookId());
						shelfBook.setBookName(bookData.getBookName());
						shelfBook.setAuthorId(bookData.getAuthorId());
						shelfBook.setAuthorPenname(bookData.getAuthorPenName());
						shelfBook.setBookType(bookData.getTypeId());
						try {
							new ContentService(getApplicationContext()).addBookToBookShelf(shelfBook);
						} catch (ErrorMsgException e) {
							e.printStackTrace();
						}
						Message msg = Message.obtain();
						msg.what = 513;
						msg.obj = shelfBook;
						MessageCenter.broadcast(msg);
					}
					
					ChapterDownloadManager downloadManager = GlobalApp
							.getInstance().getChapterDownloadManager();
					// Each chosen chapter is stamped with this book's id before the task is built.
					for(Chapter c : selectedChapter){
						c.setBookId(bookId);
					}
					ChapterDownloadManager.DownloadTask task = new ChapterDownloadManager.DownloadTask(bookId,
							selectedChapter);
					downloadManager.addDownloadTask(task);

					// This activity's own handler also receives 515, which switches the button
					// label to the downloading text.
					Message msg = Message.obtain();
					msg.what = 515;
					MessageCenter.broadcast(msg);
					
					// The tag is set only by LoadingBinnerAsyncTask once the banner image has
					// loaded. A null tag, or a creative with no value, takes the else branch
					// straight to FrameActivity.
					final Creative adData = (Creative) v.getTag();
					 
					if(adData != null && adData.getValue() != null){
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								new ContentService(ChapterDownloadActivity.this).getJsonDate("1-14", "107131", "阅读页易传媒被点击了");
							}
						}).start();
						// Event 34 opens the value as a URL in WebViewActivity and keeps this
						// screen open. Event 11 also leaves for FrameActivity and finishes. Any
						// other event value does nothing further.
						switch (adData.getEvent()) {
						case 34:// 网页连接
							Intent intnet = new Intent(ChapterDownloadActivity.this,
									WebViewActivity.class);
							intnet.putExtra("url", adData.getValue());
							startActivity(intnet);
							if (adData.getDefaultClick() != null) {
								new Thread(new Runnable() {

									@Override
									public void run() {
										try {
											sendMessagetoService(adData.getDefaultClick());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).start();
							}
							break;
						case 11:// 应用下载
							String url = adData.getValue();
							// The file name is the MD5 of the URL, so the same URL always maps to
							// the same file. An existing file is installed; otherwise a download
							// is started.
							String appname = MD5Util.md5(url);
							File file = new ContentService(GlobalApp.getInstance()).getDownloadFile(appname);
							if(file.exists()){
								new ContentService(GlobalApp.getInstance()).installApp(file);
							}else{
								new ContentService(GlobalApp.getInstance())
								.getDownloadManager(url, appname);
							
							Toast.makeText(ChapterDownloadActivity.this, "应用正在下载中！", Toast.LENGTH_SHORT)
									.show();
							}

							if (adData.getDefaultClick() != null) {
								new Thread(new Runnable() {

									@Override
									public void run() {
										try {
											Log.e("开屏点击上传URL", adData.getDefaultClick());
											sendMessagetoService(adData.getDefaultClick());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).start();
							}
							Intent intent1;
							intent1 = new Intent(ChapterDownloadActivity.this,
									FrameActivity.class);
							
							Message msg1 = Message.obtain();
							msg1.what = 1032;
							msg1.obj = true;
							MessageCenter.broadcast(msg1);
							
							startActivity(intent1);
							finish();
							break;
						}
					}else{
						// Without a creative, the screen opens FrameActivity, broadcasts 1032 with
						// true, and finishes.
						Intent intent1 = new Intent(ChapterDownloadActivity.this,
								FrameActivity.class);
						startActivity(intent1);
						
						Message msg1 = Message.obtain();
						msg1.what = 1032;
						msg1.obj = true;
						MessageCenter.broadcast(msg1);
						
						finish();
					}
				
				} else {
					Toast.makeText(ChapterDownloadActivity.this, "亲!请选择要下载的章节",
							Toast.LENGTH_SHORT).show();
					return;
				}

			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Sends a blocking GET with 5-second connect and read timeouts, reads the whole UTF-8 body,
	 * joining lines without separators, and only logs it. Errors inside the try are printed and
	 * swallowed. Callers run it on their own threads.
	 */
	public  static void sendMessagetoService(String Url) throws Exception{

		HttpURLConnection conn = null;
		BufferedReader reader = null;
		try {
			//把字符串转为URL请求地址
				URL url = new URL(Url);
				//打开连接
				conn = (HttpURLConnection)url.openConnection();
				//设置连接超时
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				//设置请求参数
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setRequestProperty("Accept", "text/json");
				conn.setRequestProperty("Content-Type", "text/json");
				conn.setRequestProperty("m", "1");
				//连接服务器
				conn.connect();
				
				reader =new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
				StringBuffer buffer = new StringBuffer();
				String line = null;
				while((line=reader.readLine())!=null){
					buffer.append(line);
				} 
				String result = buffer.toString();
				Log.e("TEST", "开屏服务器响应的结果"+result);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The reader is closed before disconnecting. An exception from close is the only
				// one that escapes to the caller.
				if (reader != null) {
					reader.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

	}
	/**
	 * 检查前100章、前1000章及全部章节的下载状态
	 */
	public void checkDownStatus(List<Chapter> data) {

		// 该章节内容以下载内容，则章节前面打钩
		if (data != null && !data.isEmpty() && data.size() >= 100) {
			// The sizes come from data, but the chapters are read from the field chapters; every
			// call in this class passes chapters itself. With 250 chapters, chapter100 is index
			// 99, and both chapter1000 and chapterAll are index 249.
			chapter100 = chapters.get(99);
		} else if (data != null && !data.isEmpty() && data.size() > 0) {
			chapter100 = chapters.get(data.size() - 1);
		}

		if (data != null && !data.isEmpty() && data.size() >= 1000) {
			chapter1000 = chapters.get(999);
		} else if (data != null && !data.isEmpty() && data.size() > 0) {
			chapter1000 = chapters.get(data.size() - 1);
		}
		if (data != null && !data.isEmpty() && data.size() > 0) {
			chapterAll = chapters.get(data.size() - 1);
		}
		// With an empty list on the first call, all three fields are still null, so no marker
		// changes.
		if (chapter100 == null || chapter1000 == null || chapterAll == null) {
			return;
		}

		// For each range, the downloaded label and its check icon are mutually exclusive: one is
		// visible and the other is gone.
		tvDownOk1
				.setVisibility(Chapter.hasDownload(bookId, chapter100.getId()) ? View.VISIBLE
						: View.GONE);
		ivCheckedTheFrist100
				.setVisibility(tvDownOk1.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);

		tvDownOk2
				.setVisibility(Chapter.hasDownload(bookId, chapter1000
						.getId()) ? View.VISIBLE : View.GONE);
		ivCheckedTheFrist1000
				.setVisibility(tvDownOk2.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);

		tvDownOk3
				.setVisibility(Chapter.hasDownload(bookId, chapterAll.getId()) ? View.VISIBLE
						: View.GONE);
		ivCheckedAll
				.setVisibility(tvDownOk3.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);

	}

	private class LoadingDataAsyncTask extends
			AsyncTask<String, String, Boolean> {
		/**
		 * Shown by onPostExecute when doInBackground returns false.
		 */
		String errorMsg = "数据加载失败！";
		private ProgressDialog mProgressDialog = null;
		/**
		 * Carries the fetched chapters from the worker thread to onPostExecute, which copies them
		 * into the activity's chapters list on the main thread.
		 */
		List<Chapter> data = new ArrayList<Chapter>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(ChapterDownloadActivity.this);
			mProgressDialog.setMessage("正在获取内容...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		/**
		 * Concatenates each volume's chapters in order. A null volume list yields an empty list.
		 */
		private List<Chapter> buildChapterList(List<Volume> vs) {

			List<Chapter> data = new ArrayList<Chapter>();

			if (vs != null) {
				for (Volume v : vs) {
					data.addAll(v.getChapterList());
				}
			}

			return data;

		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Login uses the name and password saved in AccountUtils.SAVED_USER_INFO. Any failure
			// is ignored, so loading continues without a balance.
			try {
				SharedPreferences sp = getSharedPreferences(
						AccountUtils.SAVED_USER_INFO, MODE_PRIVATE);
				String savedName = sp.getString("name",
						null);
				String savedPwd = sp.getString("password", null);
				if (AccountUtils.login(getApplicationContext(), savedName,
						savedPwd)) {
					mBalance = AccountUtils.getAmount();
				}
			} catch (Exception e) {

			}

			List<Volume> vs = null;
			// Only a failure of the volume fetch makes the task report false. A null volume list
			// still returns true with no chapters.
			try {
				vs = new ContentService(getApplicationContext())
						.getVolumeWithCharge(bookId);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			List<Chapter> chapters = null;

			if (vs != null) {
				chapters = buildChapterList(vs);
			}

			if (chapters != null) {
				data.clear();
				data.addAll(chapters);

			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			if (!isCancelled()) {

				if (result) {
					// Both ad tasks start only after a successful load, and only when adShowParams
					// is non-empty and does not contain cnid.
					if(!GlobalApp.adShowParams.equals("") && !GlobalApp.adShowParams.contains(GlobalApp.cnid)){
						new LoadingBinnerAsyncTask().execute("");
						new RankBlockYceiTask().execute("");
					}
					
					// Replacing the contents, rather than the reference, keeps the list object
					// that onClick and mChagerHandler read.
					chapters.clear();
					chapters.addAll(data);
					checkDownStatus(chapters);

				} else {
					Toast.makeText(ChapterDownloadActivity.this, errorMsg,
							Toast.LENGTH_SHORT).show();

				}
			}
		}

	}

	/**
	 * Reports the given chapters as paid through reportPayedChapters. Errors are printed, and the
	 * activity is finished in every case.
	 */
	public class NotifyReportChaptersAsyncTask extends
			AsyncTask<String, String, String> {
		private ProgressDialog mProgressDialog = null;
		private Context context = null;
		private String bookId;
		private List<Chapter> chapterList;

		public NotifyReportChaptersAsyncTask(Context context, String bookId,
				List<Chapter> chapters) {
			this.context = context;
			this.bookId = bookId;
			this.chapterList = chapters;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(ChapterDownloadActivity.this);
			mProgressDialog.setMessage("正在同步付费信息...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			ContentService cs = new ContentService(context);
			try {
				cs.reportPayedChapters(this.chapterList, bookId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return "ok";
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			ChapterDownloadActivity.this.finish();
		}

	}

	/**
	 * Created during construction on the main thread, so messages are handled on the main thread.
	 */
	private Handler mChagerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 272 repeats the download button's shelf and queue steps, with no banner
			// handling and no screen change.
			if (msg.what == 272) {

				Toast.makeText(ChapterDownloadActivity.this, "支付成功！",
						Toast.LENGTH_SHORT).show();
				Bookbase bookData =  book;
				if(bookData != null){
					ShelfBook shelfBook = new ShelfBook();
					shelfBook.setBookId(bookData.getBookId());
					shelfBook.setBookName(bookData.getBookName());
					shelfBook.setAuthorId(bookData.getAuthorId());
					shelfBook.setAuthorPenname(bookData.getAuthorPenName());
					shelfBook.setBookType(bookData.getTypeId());
					try {
						new ContentService(getApplicationContext()).addBookToBookShelf(shelfBook);
					} catch (ErrorMsgException e) {
						e.printStackTrace();
					}
					Message msg1 = Message.obtain();
					msg1.what = 513;
					msg1.obj = shelfBook;
					MessageCenter.broadcast(msg1);
				}
				
				ChapterDownloadManager downloadManager = GlobalApp
						.getInstance().getChapterDownloadManager();
				for(Chapter c : selectedChapter){
					c.setBookId(bookId);
				}
				ChapterDownloadManager.DownloadTask task = new ChapterDownloadManager.DownloadTask(bookId,
						selectedChapter);
				downloadManager.addDownloadTask(task);
				Message msg1 = Message.obtain();
				msg1.what = 515;
				MessageCenter.broadcast(msg1);
			} else if (msg.what == 256) {

				Toast.makeText(ChapterDownloadActivity.this, "支付失败！",
						Toast.LENGTH_SHORT).show();
			}
			// These checks are separate ifs, so 517 and 515 are handled whether or not the payment
			// branches above ran.
			if (msg.what == 517) {

				vDownload.setText("下载");

				// Redraws the range markers once chapters are loaded. It also sets flagstatus, so
				// later 515 broadcasts leave the restored label alone.
				if (chapters.size() != 0 && !chapters.isEmpty()) {
					checkDownStatus(chapters);
					flagstatus = true;
					linearDownStatusShow.invalidate();
				}
			}
			if (msg.what == 515) {
				if (!flagstatus) {
					vDownload.setText(" 下载中...");
				}
				linearDownStatusShow.invalidate();

			}
		}
	};

	/**
	 * Loads the first creative from getBannerDD. Only a creative with a default click URL gets its
	 * image loaded.
	 */
	class LoadingBinnerAsyncTask extends
			AsyncTask<String, String, List<Creative>> {
		@Override
		protected List<Creative> doInBackground(String... params) {
			List<Creative> bannerD = null;

			try {
				bannerD = new ContentService(GlobalApp.getInstance())
						.getBannerDD();
				if(bannerD != null){
					Log.d("下载页广告获取", bannerD.toString());
				}
			} catch (ErrorMsgException e) {
				e.printStackTrace();
			}
			return bannerD;
		}

		@Override
		protected void onPostExecute(List<Creative> result) {
			super.onPostExecute(result);
			if (result == null) {
				return;
			}
			List<Creative> bannerB = result;
			if (bannerB != null && bannerB.size() != 0 && !bannerB.isEmpty()) {
				final Creative adData = bannerB.get(0);

				if (adData.getDefaultClick() != null) {

					// loadDrawable may return a cached bitmap at once or deliver it later through
					// the callback. Both paths show the image and store the creative as the
					// button's tag.
					Bitmap bitmap = AsyncImageLoader.loadDrawable(
							adData.getUrl(), GlobalApp.getInstance(),
							adData.getUrl(),
							new AsyncImageLoader.ImageCallback() {

								@Override
								public void imageLoaded(Bitmap imageDrawable,
										int cbID) {
									iv_binnerad.setImageBitmap(imageDrawable);
									iv_binnerad.setVisibility(View.VISIBLE);
									vDownload.setTag(adData);

								}
							}, -1, -1);
					if (bitmap != null) {
						iv_binnerad.setImageBitmap(bitmap);
						iv_binnerad.setVisibility(View.VISIBLE);
						vDownload.setTag(adData);
					}

				}
			}
		}
	}

	/**
	 * Fills mBannerView with getBannerB results when adShowParams is non-null and lacks cnid. The
	 * first creative is tagged "1-8".
	 */
	private class RankBlockYceiTask extends AsyncTask<String, Integer, List<Creative>> {
		private String errMsg = "操作失败，稍候重试！";
		private List<Creative> mUrlData = new ArrayList<Creative>();
		Creative creative = new Creative();

		@Override
		protected List<Creative> doInBackground(String... params) {
			try {
				// 章节下载页面临广告
				mUrlData.clear();
				if(GlobalApp.adShowParams != null && !GlobalApp.adShowParams.contains(GlobalApp.cnid)){
					
					List<Creative> bannerB = new ContentService(
							ChapterDownloadActivity.this).getBannerB();
					if (bannerB != null && bannerB.size() >= 1) {
						Creative creative = bannerB.get(0);
						creative.setTag("1-8");
						mUrlData.addAll(bannerB);
					}
				}
				return mUrlData;
			} catch (ErrorMsgException e) {

				if (e instanceof ErrorMsgException)
					errMsg = e.getLocalizedMessage();
				e.printStackTrace();
			}

			return mUrlData;
		}

		@Override
		protected void onPostExecute(List<Creative> result) {
			// A non-empty result starts auto-play of the flipper; an empty or null one hides it.
			if ((result != null) && (!result.isEmpty())) {
				mBannerView.setData(mUrlData);
				mBannerView.setVisibility(View.VISIBLE);
				mBannerView.startAutoPlay();
			} else {
				mBannerView.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}

	}
	
	@Override
	public void onClickAd(String name) {
	}

	@Override
	public void onCloseMogoDialog() {
	}

	@Override
	public void onFailedReceiveAd() {
	}

	/**
	 * Reports the banner click with mogoID on a new thread so the network call stays off the main
	 * thread. The other ad callbacks here do nothing, and onCloseAd returns false.
	 */
	@Override
	public void onRealClickAd() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				new ContentService(ChapterDownloadActivity.this).getJsonDate("1-8", mogoID,
						"章节下载页芒果binner被点击了");
				}
		}).start();
	}

	@Override
	public void onReceiveAd(ViewGroup view, String name) {
	}

	@Override
	public void onRequestAd(String name) {
	}
	@Override
	public boolean onCloseAd() {
		return false;
	}
	@Override
	public void onInitFinish() {
	}
	@Override
	public Class<?> getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum platform) {
		return null;
	}

}
