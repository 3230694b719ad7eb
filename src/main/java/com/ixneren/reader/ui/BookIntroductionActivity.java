/*
 * Shows the introduction page for one book. The book comes ready-made from the launching intent,
 * or it is fetched by id on a background task; updateView then fills the title, the info view and
 * the comment list. Recommended books reload on every resume and from the refresh menu, and show
 * in up to three item views. initView sets up the ad banners and the notice strip and looks up
 * views that later code relies on. A Handler registered with MessageCenter in onCreate, and
 * removed in onDestroy, reacts to pay-mode and share messages. The static
 * GetRemoteBookIntroductionInfo task fetches a book and opens a new instance of this page for it.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.common.KConstants;
import com.ixneren.reader.ui.view.BookIntroductionCommentView;
import com.ixneren.reader.ui.view.BookIntroductionInfoView;
import com.ixneren.reader.ui.view.NotificationViewFlipper;
import com.ixneren.reader.ui.view.RecommendBookItemView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.db.DBUtils;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.IntroductionBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.Url;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 书籍简介页面
 */
public class BookIntroductionActivity extends AnalyticsSupportedActivity implements
		View.OnClickListener, AdsMogoListener {
	
	/**
	 * Created in initView with mogoID and added to vBinner, with this activity as its listener.
	 */
	AdsMogoLayout adsMogoView;
	
	private AdView BaiDuAdView;
	
    /**
     * Static, so all instances of this page share it, and each initView call reassigns it; it is
     * looked up by the same id as vBinner.
     */
    private static RelativeLayout vBaiduBinner;

	/**
	 * The book now shown. It is set from the "book_data" extra or by GetRemoteBookInfo, and the
	 * handler reads it to match share requests.
	 */
	private IntroductionBook book;

	private View vNoNetTip;

	private View vBookDetail;
	private LinearLayout linTwiee;
	private LinearLayout linKam;
	private String higherName;
	private LinearLayout ll_topBackBtn;
	private TextView topBarTitle;

	private RelativeLayout vBinner;

	RecommendBookItemView vBook1;
	RecommendBookItemView vBook2;
	RecommendBookItemView vBook3;

	private ProgressBar pb;

	private NotificationViewFlipper mBannerView;

	private BookIntroductionInfoView infoView;

	/**
	 * Taken from the "bookId" extra. When the intent uses the "ixneren" scheme, onCreate replaces
	 * it with a segment of the data URI.
	 */
	private String bookId = null;
	private Handler mChargeHandler;
	
	private View vNotice;
	private TextView txtNotice;
	/**
	 * Starts as an empty list, so the notice click handler can test isEmpty before
	 * LoadShelfDataAsyncTask replaces it.
	 */
	private List<Url> notifyUrls = new ArrayList<Url>();
	private SystemSettingSharedPreferencesUtils sssp;
	/**
	 * App id given to the Mogo layout and sent with click reports in onRealClickAd.
	 */
	private String mogoID = "YOUR_ADSMOGO_APP_ID";
	/**
	 * Ad id given to the Baidu AdView and sent with its click reports.
	 */
	private String baidADId = "YOUR_BAIDU_AD_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sssp = new SystemSettingSharedPreferencesUtils(BookIntroductionActivity.this);// 初始化sssp对象
		setContentView(R.layout.bookintroduction_act);
		// Must run right after setContentView: it looks up linTwiee, linKam, vBook1 to vBook3, pb
		// and mBannerView, which updateView, updateRecommnedBook and the tasks below use.
		initView();

		Intent intent = getIntent();

		vNoNetTip = findViewById(R.id.system_nonetwork);
		vNoNetTip.setVisibility(View.GONE);

		vBookDetail = findViewById(R.id.v_book_detail);

		higherName = intent.getStringExtra("higherName");
		this.bookId = intent.getStringExtra("bookId");
		String tag = intent.getStringExtra("tag");
		// A non-empty "tag" extra refetches the book with needFinishedAfterLoadData true, so a
		// fresh instance opens with the data and this one finishes. It uses the extra's bookId,
		// before any scheme override below.
		if (tag != null && !tag.equals("")) {
			new GetRemoteBookIntroductionInfo(BookIntroductionActivity.this,
					true).execute(this.bookId);
		}

		topBarTitle = (TextView) this.findViewById(R.id.bookintrodution_top_title);
		infoView = (BookIntroductionInfoView) findViewById(R.id.bookintrodution_infoview);
		infoView.setmActivity(this);
		String action = intent.getAction();
		Bundle bd = intent.getExtras();

		String schem = getIntent().getScheme();

		if (schem != null && schem.equals("ixneren")) {
			// Scheme://host/path01/path02/xxx
			String[] splits = getIntent().getDataString().split("/");
			this.bookId = splits[3];
		}

		// Only one of the two areas shows: the book details when online, or the no-network tip
		// when offline.
		if (AndroidUtils.isOnline(this)) {
			vNoNetTip.setVisibility(View.GONE);
			vBookDetail.setVisibility(View.VISIBLE);
			LogUtil.d(this, "From Intent higherName = " + higherName);

			// 访问网络后更新界面
			IntroductionBook srcBook = (IntroductionBook)getIntent().getSerializableExtra("book_data");
			BookPayMode bpm = (BookPayMode)getIntent().getSerializableExtra("book_pay_mode");
			// A passed-in book needs no fetch. The view is filled at once, passing null hides all
			// three recommendation slots, and the banner task starts. Otherwise a non-empty bookId
			// starts GetRemoteBookInfo, which loads the pay mode and the book together.
			if (srcBook != null) {
				updateView(srcBook, bpm);
				updateRecommnedBook(null);
				this.book = srcBook;
				// 增加广告显示
				new RankBlockYceiTask().execute("");
			} else if (bookId != null && bookId.length() > 0) {
				String[] params = new String[]{bookId};
				new GetRemoteBookInfo().execute(params);
			}
			LogUtil.d(this, "From Intent bookId = " + bookId);
		} else {
			// 没有网络更新视图
			vNoNetTip.setVisibility(View.VISIBLE);
			vBookDetail.setVisibility(View.GONE);

			// 初始化顶部导航条
			ll_topBackBtn = (LinearLayout) findViewById(R.id.ll_bookintrodution_top_back);
			ll_topBackBtn.setOnClickListener(this);
		}
		// Created on the main thread in onCreate, so messages are handled there. Message 272
		// clears the pay mode shown. Message 771 acts only when msg.obj equals the shown book's
		// id, so a share request for another book does nothing.
		mChargeHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==272){//支付成功通知
					infoView.setBookPayMode(null);
				} else if (msg.what == 771 && book != null && book.getBookId().equals(msg.obj)) { // 分享图书
					Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
							"《" + book.getBookName() + "》 作者：" + book.getAuthorPenname());
					startActivity(Intent.createChooser(share, "分享"));
				}
			}
			
		};
		//添加观察者
		MessageCenter.addNewObserver(mChargeHandler);
	}
	
	//感知按键变化
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The finish happens on the press and not again on the release. The event is still passed
		// to super.
		if((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 添加到书架中
	 */
	public void insertDefaultBook(ShelfBook sb) {
		// Unread count starts at the full chapter count, so a newly added book counts every
		// chapter as unread. The create date is stored as a string of epoch milliseconds and the
		// last read time as a long.
		sb.setTempFlag(true);// 临时保存缺省书籍
		sb.setCreateDate("" + System.currentTimeMillis());// 设置加入书籍的时间为当前时间
		sb.setUnReadChapterCount(sb.getChapterCount());
		sb.setLastReadTime(System.currentTimeMillis());
		DBUtils.getIntstance(getApplicationContext()).bookShelfDelegate
				.insertBook(sb);

	}

	/**
	 * 启动TabActivity
	 */
	public void startActivity() {
		// Opens FrameActivity on the bookshelf tab when the shelf holds at least one book,
		// otherwise on the home tab. CLEAR_TOP drops any activities above an existing
		// FrameActivity, and this page then finishes. This no-argument overload is separate from
		// Activity.startActivity(Intent).
		Intent intent = new Intent(this, FrameActivity.class);
		int bookCount = DBUtils.getIntstance(getApplicationContext()).bookShelfDelegate
				.getBookCount();
		if (bookCount > 0) {
			intent.putExtra("tab_activity_id",
					BookShelfActivity.class.getSimpleName());
		} else {
			intent.putExtra("tab_activity_id",
					TabHomeActivity.class.getSimpleName());
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Called from onClick when the page was launched with ACTION_VIEW.
	 */
	public void startShelfActivity() {
		startActivity();
	}

	/**
	 * The first three items map to the three slots, and anything beyond them is ignored. Example:
	 * a list of two shows vBook1 and vBook2 and hides vBook3; a null or empty list hides all
	 * three.
	 */
	private void updateRecommnedBook(List<Bookbase> books) {
		if (books != null) {
			Bookbase b1 = null;
			Bookbase b2 = null;
			Bookbase b3 = null;
			if (books.size() > 0) {
				b1 = books.get(0);
			}
			if (books.size() > 1) {
				b2 = books.get(1);
			}
			if (books.size() > 2) {
				b3 = books.get(2);
			}

			if (b1 != null) {
				vBook1.setVisibility(View.VISIBLE);
				vBook1.setData(b1, true);
			} else {
				vBook1.setVisibility(View.GONE);
			}
			if (b2 != null) {
				vBook2.setVisibility(View.VISIBLE);
				vBook2.setData(b2, true);
			} else {
				vBook2.setVisibility(View.GONE);
			}
			if (b3 != null) {
				vBook3.setVisibility(View.VISIBLE);
				vBook3.setData(b3, true);
			} else {
				vBook3.setVisibility(View.GONE);
			}
		} else {
			vBook1.setVisibility(View.GONE);
			vBook2.setVisibility(View.GONE);
			vBook3.setVisibility(View.GONE);
		}
	}

	/**
	 * bpm may be null, and infoView receives it as is. The comment view loads comments for
	 * book.getBookId(), and the two hidden sections are revealed.
	 */
	private void updateView(IntroductionBook book, BookPayMode bpm) {

		this.topBarTitle.setText(book.getBookName());

		infoView.setData(book,bpm);
		infoView.setVisibility(View.VISIBLE);
		((BookIntroductionCommentView) findViewById(R.id.commentListLayout_root)).setBookId(book.getBookId());
		linTwiee.setVisibility(View.VISIBLE);
		linKam.setVisibility(View.VISIBLE);
	}

	/**
	 * Exceptions are swallowed, so recommendBooks stays null and onPostExecute hides all three
	 * slots. The Boolean result is always true and is not read.
	 */
	private class LoadRecommendBookTask extends
			AsyncTask<String, Integer, Boolean> {
		List<Bookbase> recommendBooks = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pb.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				ContentService cs = new ContentService(getApplicationContext());
				recommendBooks = cs.getTuiJianBooksList();
			} catch (Exception e) {
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pb.setVisibility(View.GONE);

			updateRecommnedBook(this.recommendBooks);

		};
	}

	/**
	 * Same as LoadRecommendBookTask, plus a cancelable progress dialog; the refresh menu item
	 * starts it.
	 */
	private class LoadRecommendBookTaskreferash extends
			AsyncTask<String, Integer, Boolean> {
		List<Bookbase> recommendBooks = null;

		String errorMsg = "";

		private ProgressDialog mProgressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(BookIntroductionActivity.this);
			mProgressDialog.setMessage("内容正在刷新...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();

			pb.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				ContentService cs = new ContentService(getApplicationContext());

				this.recommendBooks = cs.getTuiJianBooksList();
			} catch (Exception e) {
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			mProgressDialog.dismiss();

			pb.setVisibility(View.GONE);
			updateRecommnedBook(this.recommendBooks);

		}
	}

	/**
	 * Loads the book with getBookIntroductionByBookId for the activity's bookId and writes the
	 * activity's book field. On ErrorMsgException the field becomes null and the view is left as
	 * it was.
	 */
	class LoadIntroductionBookFromLocal extends
			AsyncTask<String, String, Boolean> {
		ProgressDialog pd = null;

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				ContentService contentService = new ContentService(
						getApplicationContext());
				book = contentService
						.getBookIntroductionByBookId(BookIntroductionActivity.this.bookId);
			} catch (ErrorMsgException e) {
				book = null;
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// Dismiss is wrapped so that a failing dismiss cannot skip the view update below.
				pd.dismiss();
			} catch (Exception e) {
			}
			if (book != null) {
				updateView(book, null);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new ProgressDialog(BookIntroductionActivity.this);
			pd.setIndeterminate(false);
			pd.setCancelable(false);
			pd.show();
		}
	}

	/**
	 * Static, so it works from any Context. When needFinishedAfterLoadData is true, mCtx must be
	 * an Activity, because onPostExecute casts it to finish it.
	 */
	public static class GetRemoteBookIntroductionInfo extends
			AsyncTask<String, Integer, IntroductionBook> {

		IntroductionBook book;

		// 错误描述信息
		String errorMsg = "";

		// 书籍支付模式
		BookPayMode payMode = null;

		private ProgressDialog mProgressDialog = null;
		private Context mCtx = null;
		boolean needFinishedAfterLoadData = false;

		public GetRemoteBookIntroductionInfo(Context ctx,
				boolean needFinishedAfterLoadData) {
			this.mCtx = ctx;
			this.needFinishedAfterLoadData = needFinishedAfterLoadData;
		}

		public GetRemoteBookIntroductionInfo(Context ctx) {
			this(ctx, false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(mCtx);
			mProgressDialog.setMessage("正在获取内容...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected IntroductionBook doInBackground(String... params) {
			String bookId = params[0];
			ContentService cs = new ContentService(this.mCtx);

			// If the call throws anything other than ErrorMsgException, errorMsg says so and
			// onPostExecute opens no page for this empty instance.
			book = new IntroductionBook();

			try {
				book = cs.getRemoteBookIntroductionByBookId(bookId);
			} catch (ErrorMsgException e) {
				errorMsg = e.getLocalizedMessage();
				e.printStackTrace();
			} catch (Exception e) {
				errorMsg = "数据格式错误";
				e.printStackTrace();
			}
			return book;
		}

		@Override
		protected void onPostExecute(IntroductionBook result) {
			super.onPostExecute(result);

			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}

			// errorMsg starts as "", so an empty value means no failure. An error shows a toast
			// and opens no page.
			if (errorMsg != null && errorMsg.length() > 0) {
				Toast.makeText(mCtx, errorMsg, Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				book = result;
				// Passing "book_data" lets the new instance skip fetching. No "book_pay_mode"
				// extra is added, so the new page gives infoView a null pay mode.
				Intent i = new Intent(this.mCtx,
						BookIntroductionActivity.class);

				i.putExtra("bookId", book.getBookId());
				i.putExtra("higherName", "作品集");
				i.putExtra("book_data", book);
				mCtx.startActivity(i);

				if (needFinishedAfterLoadData) {
					((Activity) mCtx).finish();
				}
			}
		}
	}

	/**
	 * 异步获取远程的书籍介绍信息和付款方式信息
	 */
	private class GetRemoteBookInfo extends
			AsyncTask<String, Integer, IntroductionBook> {

		IntroductionBook book;

		// 错误描述信息
		String errorMsg = "";

		// 书籍支付模式
		BookPayMode payMode = null;

		private ProgressDialog mProgressDialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(BookIntroductionActivity.this);
			mProgressDialog.setMessage("正在获取内容...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected IntroductionBook doInBackground(String... params) {
			String bookId = params[0];
			ContentService cs = new ContentService(
					getApplicationContext());

			// As in GetRemoteBookIntroductionInfo, a failure other than ErrorMsgException sets
			// errorMsg, so this empty instance is not shown.
			book = new IntroductionBook();
			
			try {
				// The pay mode is fetched first, and its failure is only printed. payMode then
				// stays null, and the book still displays without it.
				payMode = cs.getBookPayMode(bookId, 0);
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			try {
				book = cs.getRemoteBookIntroductionByBookId(bookId);
			} catch (ErrorMsgException e) {
				errorMsg = e.getLocalizedMessage();
				e.printStackTrace();
			} catch (Exception e) {
				errorMsg = "数据格式错误";
				e.printStackTrace();
			}
			return book;
		}

		@Override
		protected void onPostExecute(IntroductionBook result) {
			super.onPostExecute(result);

			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}

			// An error takes priority over a result, as in the static task.
			if (errorMsg != null && errorMsg.length() > 0) {
				Toast.makeText(BookIntroductionActivity.this, errorMsg,
						Toast.LENGTH_SHORT).show();
			} else if (result != null) {
				book = result;
				Log.d("BookIntroduction", "onPostExecute end...111");

				// The view is filled first. The activity's book is then replaced, so the share
				// handler matches against the newly loaded book.
				BookIntroductionActivity.this.updateView(this.book, payMode);
				BookIntroductionActivity.this.book = this.book;
				Log.d("BookIntroduction", "onPostExecute end...222");
			}
		}
	}

	private void initView() {
		ll_topBackBtn = (LinearLayout) findViewById(R.id.ll_bookintrodution_top_back);
		ll_topBackBtn.setOnClickListener(this);
		mBannerView = (NotificationViewFlipper) findViewById(R.id.banner_view);
		linTwiee = (LinearLayout) findViewById(R.id.lin_twree);
		linKam = (LinearLayout) findViewById(R.id.lin_kan);

		ll_topBackBtn.setVisibility(View.VISIBLE);
		vBinner = (RelativeLayout) findViewById(R.id.re_binners);
		vBaiduBinner = (RelativeLayout) findViewById(R.id.re_binners);
		// The Mogo layout is always added to vBinner. The container is made visible only when
		// mangguo_sdk is non-empty and does not contain GlobalApp.cnid.
		adsMogoView= new AdsMogoLayout(this, mogoID, 0);
		vBinner.addView(adsMogoView);
		if (!GlobalApp.mangguo_sdk.equals("")
				&& !GlobalApp.mangguo_sdk.contains(GlobalApp.cnid)) {
			vBinner.setVisibility(View.VISIBLE);
		}
		
		adsMogoView.setAdsMogoListener(this);
		BaiDuAdView = new AdView(this, baidADId);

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

			// The click report runs on a new thread, so the ContentService call stays off the main
			// thread.
			@Override
			public void onAdClick(JSONObject info) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						new ContentService(BookIntroductionActivity.this)
								.getJsonDate("1-7", baidADId,
										"搜索页百度binner被点击了");
					}
				}).start();
			}
		});

		// Same rule as the Mogo banner, applied to baidu_sdk. vBaiduBinner is the same layout as
		// vBinner, so both ads go into one container.
		if (!GlobalApp.baidu_sdk.equals("")
				&& !GlobalApp.baidu_sdk.contains(GlobalApp.cnid)) {
			vBaiduBinner.addView(BaiDuAdView);
			vBaiduBinner.setVisibility(View.VISIBLE);
		}

		vBook1 = (RecommendBookItemView) findViewById(R.id.v_shelf_book1);
		vBook2 = (RecommendBookItemView) findViewById(R.id.v_shelf_book2);
		vBook3 = (RecommendBookItemView) findViewById(R.id.v_shelf_book3);

		pb = (ProgressBar) findViewById(R.id.pb);
		vNotice = findViewById(R.id.v_notice);
		txtNotice = (TextView) findViewById(R.id.txt_notice_content);
		vNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (BookIntroductionActivity.this.notifyUrls.isEmpty()) {
					return;
				}
				String uriValue = BookIntroductionActivity.this.notifyUrls.get(0).urlName;
				if (uriValue == null || uriValue.length() <= 0) {
					return;
				}
				if (uriValue.startsWith("http://")) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(uriValue);
					intent.setData(content_url);
					startActivity(intent);
				}

			}
		});
		txtNotice.requestFocus();

		// The notice strip stays visible only when UrlManager.CNID is "1007";
		// LoadShelfDataAsyncTask applies the same test.
		if (!UrlManager.CNID.equals("1007")) {
			vNotice.setVisibility(View.GONE);
		}
	}

	public void onClick(View v) {

		// After finishing, a page launched with ACTION_VIEW also opens FrameActivity through
		// startShelfActivity, which calls finish once more.
		if (v == ll_topBackBtn) {
			this.finish();
			Intent intent = getIntent();
			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) {
				startShelfActivity();
			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one onOptionsItemSelected matches to start the refresh task.
		menu.add(0, 1, 1, "刷新").setIcon(R.drawable.menu_refresh);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			new LoadRecommendBookTaskreferash().execute("");
			break;
		default:
			break;
		}
		// Returns false in every case, including after starting the refresh.
		return false;
	}

	public void onResume() {
		super.onResume();
		// The global flag is reset before refreshing, so one successful send causes one comment
		// refresh.
		if (KConstants.isSendSuccess) { // 发表评论后返回，刷新评论
			KConstants.isSendSuccess = false;
			((BookIntroductionCommentView) findViewById(R.id.commentListLayout_root)).refreshComment();
		}
		// Runs on every resume, including the first one after onCreate. Any slots filled or hidden
		// earlier are overwritten when it finishes.
		new LoadRecommendBookTask().execute("");
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, so the handler gets no more MessageCenter messages after
		// this point.
		MessageCenter.removeObserver(mChargeHandler);
		super.onDestroy();

		
	}

	
	@Override
	public Class getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum platform) {
		// Returning null supplies no custom platform adapter class.
		return null;
	}

	@Override
	public void onClickAd(String name) {
	}

	@Override
	public boolean onCloseAd() {
		return false;
	}

	@Override
	public void onCloseMogoDialog() {
		
	}

	@Override
	public void onFailedReceiveAd() {
		
	}

	@Override
	public void onInitFinish() {
	
	}

	/**
	 * Reports a real ad click on a worker thread, tagged with mogoID.
	 */
	@Override
	public void onRealClickAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ContentService(BookIntroductionActivity.this)
						.getJsonDate("1-7", mogoID, "收索页芒果binner被点击了");
			}
		}).start();
	}
	@Override
	public void onReceiveAd(ViewGroup view, String name) {
		
	}

	@Override
	public void onRequestAd(String name) {

	}

	/**
	 * Fetches notify entries. On ErrorMsgException, notifyUrls keeps its previous value. The
	 * notice shows when CNID is "1007" and the list is non-null. The first entry's note becomes
	 * the text, and its urlName becomes the tag.
	 */
	public class LoadShelfDataAsyncTask extends
			AsyncTask<String, String, Boolean> {
		ProgressDialog pd = null;

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				notifyUrls = new ContentService(getApplicationContext())
						.getNotify();
			} catch (ErrorMsgException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {
				pd.dismiss();
			} catch (Exception e) {
			}

			if (UrlManager.CNID.equals("1007")

					&& (notifyUrls != null)) {
				vNotice.setVisibility(View.VISIBLE);
				if (notifyUrls != null && !notifyUrls.isEmpty()) {

					txtNotice.setText(notifyUrls.get(0).note);
					txtNotice.setTag(notifyUrls.get(0).urlName);
				}
			} else {
				vNotice.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new ProgressDialog(BookIntroductionActivity.this);
			pd.setMessage("正在加载数据..");

			pd.setCancelable(false);
			pd.show();
		}
	}
	
	private class RankBlockYceiTask extends
			AsyncTask<String, Integer, List<Creative>> {
		/**
		 * Cleared at the start of each run. onPostExecute hands this same list to the flipper.
		 */
		private List<Creative> mUrlData = new ArrayList<Creative>();
		private String errMsg = "操作失败，稍候重试！";
		Creative creative = new Creative();

		@Override
		protected List<Creative> doInBackground(String... param) {
			try {
				mUrlData.clear();
				// The banner request is skipped when adShowParams is null or contains the channel
				// id. The result is then empty, and the flipper is hidden.
				if (GlobalApp.adShowParams != null
						&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {

					List<Creative> ad = (new ContentService(
							BookIntroductionActivity.this)).getBannerB();
					if (ad != null && ad.size() >= 1) {
						// Only the first creative is tagged "1-7"; the others are added with
						// whatever tag they already have.
						ad.get(0).setTag("1-7");
						mUrlData.addAll(ad);
					}

				}
			} catch (ErrorMsgException e) {
				if (e instanceof ErrorMsgException) {
					errMsg = e.getLocalizedMessage();
				}
				e.printStackTrace();
			}

			return mUrlData;
		}

		@Override
		protected void onPostExecute(List<Creative> result) {
			// A non-empty list is shown with auto-play started; otherwise the banner stays hidden.
			if (result != null && !result.isEmpty()) {

				mBannerView.setData(mUrlData);
				mBannerView.setVisibility(View.VISIBLE);
				mBannerView.startAutoPlay();
			} else {
				mBannerView.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}
	
}
