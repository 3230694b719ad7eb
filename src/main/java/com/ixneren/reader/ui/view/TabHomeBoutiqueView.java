/*
 * Fills the home tab's boutique page and drives a chain of ad requests. init and doRefresh run
 * LoadDataTask, which fetches the channel blocks and builds one BoutiqueBlockView per item. On
 * success it starts SerachBlockYceiTask; if that returns banners they rotate in mBannerView and
 * LoadadbinnerTask follows, whose first creative pops up in a dialog built by baiduadDialog. Every
 * ad request is skipped unless GlobalApp.adShowParams is non-null and does not contain
 * GlobalApp.cnid. A tap on the popup sends a receipt, acts on the creative's event type and
 * reports the click URL through sendMessagetoService on its own thread.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixneren.reader.ui.TabHomeActivity;
import com.ixneren.reader.ui.WebViewActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.encript.MD5Util;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.PaiHang;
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

/**
 * 
 * 精品View
 * **/
public class TabHomeBoutiqueView implements TabHomeActivity.TabHomeContentView {
	private List<Creative> creativelist = null;// 插屏
	private LinearLayout mContentView;
	/**
	 * Static, so it is shared by every instance. setData steps it through 1, 2, 3, 4 and back to
	 * 1, once per block added.
	 */
	public static int flag = 0;
	private TabHomeActivity mOwnActivity;
	/**
	 * Set after the first successful load. It picks the progress message and decides whether a
	 * failure shows the no-network view or only a toast.
	 */
	private boolean mDataLoaded = false;
	private Dialog dialog;
	private String messageclike;
	NotificationViewFlipper mBannerView;

	private View mRoot;

	public TabHomeBoutiqueView(TabHomeActivity context, View parent) {
		mRoot = parent;
		mOwnActivity = context;
		initView();
	}

	/**
	 * Runs from the constructor after the field initializers, so handler already exists when the
	 * thread below posts to it. The thread fetches getBannerTimeC and passes a non-empty result as
	 * message 13; an ErrorMsgException is only printed.
	 */
	private void initView() {
		mBannerView = (NotificationViewFlipper) mRoot
				.findViewById(R.id.banner_view);
		mContentView = (LinearLayout) mRoot.findViewById(R.id.content_view);

		// 易传媒
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Creative> bannerB = null;
				try {
					if (GlobalApp.adShowParams != null
							&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) { // 比较渠道ID来决定是是否显示插屏广告
						bannerB = new ContentService(GlobalApp.getInstance())
								.getBannerTimeC();
					}
					if (bannerB != null && !bannerB.isEmpty()) {
						Log.e("TEST", "插屏易传媒数据" + bannerB.toString());
						Message message = new Message();
						message.what = 13;
						message.obj = bannerB;
						handler.sendMessage(message);
					}

				} catch (ErrorMsgException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void init() {
		new LoadDataTask(true).execute("");
	}

	/**
	 * Clears the old blocks first, so a refresh replaces them rather than appending. Each item
	 * gets a new BoutiqueBlockView, added in list order.
	 */
	private void setData(LinearLayout contentView, List<PaiHang> data) {
		contentView.removeAllViews();
		BoutiqueBlockView mView;
		for (PaiHang item : data) {
			mView = new BoutiqueBlockView(mOwnActivity);
			mView.setData(item);

			// Resets before incrementing, so from 4 the counter goes to 0 and then to 1.
			if (flag == 4) {
				flag = 0;
			}
			flag++;

			contentView.addView(mView.getView());
		}
	}

	/**
	 * 插屏
	 */
	private Handler handler = new Handler() {
		// Message 13 comes only from initView's thread and carries a List of Creative, which is
		// why the unchecked cast holds. The list is kept in creativelist.
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 13:
				creativelist = (List<Creative>) msg.obj;
				if (creativelist != null && !creativelist.isEmpty()) {
					Log.i("TEST", "TabHomeBoutiqueView" + creativelist.toString());
				}
				break;
			}
		}
	};

	@Override
	public void doRefresh() {
		init();
	}

	private class LoadDataTask extends AsyncTask<String, String, Boolean> {
		List<PaiHang> mData = new ArrayList<PaiHang>();
		private String errMsg = "操作失败，稍候重试！";
		private CustomProgressDialog mProgressDialog = null;
		private boolean mLoadBanner;
		private List<Creative> mUrlData = new ArrayList<Creative>();

		LoadDataTask(boolean isLoadLoadBanner) {
			mLoadBanner = isLoadLoadBanner;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean isSuccess = true;
			try {
				mData.addAll(new ContentService(mOwnActivity
						.getApplicationContext()).getBoutiqueChannelData(0));
			} catch (Exception e) {
				isSuccess = false;
				if (e instanceof ErrorMsgException) {
					errMsg = ((ErrorMsgException) e).getLocalizedMessage();
				}
				e.printStackTrace();
			}
			// An empty result counts as failure even without an exception, and errMsg then keeps
			// its default text. An ErrorMsgException replaces errMsg with its own message.
			return mData != null && !mData.isEmpty() ? isSuccess : false;
		}

		@Override
		protected void onPreExecute() {

			mProgressDialog = CustomProgressDialog.createDialog(mOwnActivity);
			// The first request says data is being requested; later ones say it is being
			// refreshed.
			if (!mDataLoaded) {
				mProgressDialog.setMessage("正在请求数据...");
			} else {
				mProgressDialog.setMessage("正在刷新数据...");
			}
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A cancelled task applies nothing.
			if (isCancelled()) {
				return;
			}
			super.onPostExecute(result);
			// Any error while dismissing the progress dialog is ignored, so the result is still
			// applied.
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}
			// On success, message 1027 is broadcast through MessageCenter, the blocks are shown
			// and the banner request starts. The banner therefore loads only after the content has
			// loaded.
			if (result) {
				Message message = new Message();
				message.what = 1027;
				message.obj = result;
				MessageCenter.broadcast(message);
				mDataLoaded = true;
				setData(mContentView, mData);
				new SerachBlockYceiTask().execute("");
				mOwnActivity.hideNoNetworkView();
			} else {
				Toast.makeText(mOwnActivity, errMsg, Toast.LENGTH_SHORT).show();
				// Once content has been shown, a failed refresh keeps it and only toasts the
				// error.
				if (!mDataLoaded) {
					mOwnActivity.showNoneNetworkView();
				}
			}
		}
	}

	/**
	 * 单本书架易传媒
	 */
	class DoAdAsybcTask extends AsyncTask<String, Integer, List<Creative>> {

		/**
		 * Fetches getBannerZ behind the same channel check. A null result, from a failed check or
		 * an ErrorMsgException, is not broadcast; otherwise onPostExecute sends it through
		 * MessageCenter as message 1026.
		 */
		@Override
		protected List<Creative> doInBackground(String... prams) {

			List<Creative> bannerD = null;
			try {
				if (GlobalApp.adShowParams != null
						&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) { // 比较渠道ID来决定是是否显示插屏广告
					bannerD = new ContentService(GlobalApp.getInstance())
							.getBannerZ();
				}
				if (bannerD != null) {
					Log.d("单本书架易传媒数据获取", bannerD.toString());
				}
			} catch (ErrorMsgException e) {
				e.printStackTrace();
			}
			return bannerD;
		}

		@Override
		protected void onPostExecute(List<Creative> result) {
			if (result != null) {
				Message msg = Message.obtain();
				msg.what = 1026;
				msg.obj = result;
				MessageCenter.broadcast(msg);
			}

			super.onPostExecute(result);
		}
	}

	private class SerachBlockYceiTask extends
			AsyncTask<String, Integer, List<Creative>> {
		private List<Creative> mUrlData = new ArrayList<Creative>();
		private String errMsg = "操作失败，稍候重试！";

		/**
		 * Always returns mUrlData, never null. It is an empty list when the channel check fails,
		 * the request throws or no banner comes back. The first banner is tagged "1-2" before the
		 * list is kept.
		 */
		@Override
		protected List<Creative> doInBackground(String... urls) {
			try {
				mUrlData.clear();
				if (GlobalApp.adShowParams != null
						&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) { // 比较渠道ID来决定是是否显示插屏广告
					List<Creative> bannerB = new ContentService(mOwnActivity)
							.getBannerB();
					if (bannerB != null && bannerB.size() >= 1) {
						bannerB.get(0).setTag("1-2");
						mUrlData.addAll(bannerB);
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
			// Only a non-empty list shows and auto-plays the flipper and starts the popup request.
			// Otherwise the flipper is hidden, so no stale banner stays visible.
			if (result != null && !result.isEmpty() && mBannerView != null) {
				mBannerView.setData(result);
				mBannerView.setVisibility(View.VISIBLE);
				mBannerView.startAutoPlay();
				new LoadadbinnerTask().execute("");
			} else if (mBannerView != null) {
				mBannerView.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}

	private class LoadadbinnerTask extends
			AsyncTask<String, Integer, List<Creative>> {

		@Override
		protected List<Creative> doInBackground(String... urls) {

			List<Creative> bannerD = null;

			try {
				if (GlobalApp.adShowParams != null
						&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) { // 比较渠道ID来决定是是否显示插屏广告
					bannerD = new ContentService(GlobalApp.getInstance())
							.getBannerI();
				}
				if (bannerD != null) {
					Log.d("插屏数据获取", bannerD.toString());
				}
			} catch (ErrorMsgException e) {
				e.printStackTrace();
			}
			return bannerD;
		}

		/**
		 * Only the first creative is used, and only when it has a default click URL. If
		 * loadDrawable hands back a bitmap at once, it is shown directly, and the callback also
		 * opens the dialog. Because baiduadDialog first closes any dialog already showing, two
		 * calls still leave a single dialog.
		 */
		@Override
		protected void onPostExecute(List<Creative> result) {
			final List<Creative> bannerB;
			super.onPostExecute(result);
			if (result != null) {
				bannerB = result;
				if (bannerB == null || bannerB.size() == 0) {
					return;
				}
				if (bannerB.get(0) != null) {
					final Creative adData = bannerB.get(0);
					if (adData.getDefaultClick() != null) {
						Bitmap bitmap = AsyncImageLoader
								.loadDrawable(adData.getUrl(),
										GlobalApp.getInstance(),
										adData.getUrl(),
										new AsyncImageLoader.ImageCallback() {

											@Override
											public void imageLoaded(
													Bitmap imageDrawable,
													int cbID) {

												baiduadDialog(adData,
														imageDrawable);

											}
										}, -1, -1);
						if (bitmap != null) {

							baiduadDialog(adData, bitmap);
						}
					}
				}

			}

		}
	}

	private static long mDownloadReference;

	/**
	 * Replaces any dialog still showing with a new one holding the ad image; a null bitmap leaves
	 * the image view empty. Tapping the close icon only dismisses the dialog. Tapping the image
	 * sends a receipt, acts on the event and then dismisses.
	 */
	private void baiduadDialog(final Creative adData, Bitmap bitmap) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(mOwnActivity, R.style.dialog_binners);
		View view = mOwnActivity.getLayoutInflater().inflate(
				R.layout.tabhome_dialog, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_binnercc);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		dialog.setContentView(view);
		DisplayMetrics dm = new DisplayMetrics();
		dm = mOwnActivity.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;
		// Sizes the dialog from the screen. On a 1080 x 1920 screen, ww = 1080 * 56 / 108 = 560
		// and hh = 1920 * 76 / 192 = 760. applyDimension with COMPLEX_UNIT_PX returns the same
		// pixel counts, which become the window's width and height.
		int ww = mScreenWidth * 56 / 108;
		int hh = mScreenHeight * 76 / 192;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		int pxw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				ww, mOwnActivity.getResources().getDisplayMetrics());
		int pxh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				hh, mOwnActivity.getResources().getDisplayMetrics());
		params.height = pxh;
		params.width = pxw;
		ImageView iv_cloose = (ImageView) view.findViewById(R.id.iv_deletecc);
		imageView.setVisibility(View.VISIBLE);
		iv_cloose.setVisibility(View.VISIBLE);
		iv_cloose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (adData != null) {
					// 调用精品页插屏回执
					new Thread(new Runnable() {
						@Override
						public void run() {
							new ContentService(mOwnActivity).getJsonDate(
									"1-11", "104737", "精品页插屏被点击了");
						}
					}).start();

					// Event 11 installs the app stored under the MD5 of the value URL if that file
					// exists; otherwise it starts a download. Event 34 opens the value URL in
					// WebViewActivity. Both report the default click URL, and any other event only
					// closes the dialog.
					int eventType = adData.getEvent();
					switch (eventType) {
					case 11:
						String url = adData.getValue();
						String appname = MD5Util.md5(url);
						File file = new ContentService(GlobalApp.getInstance())
								.getDownloadFile(appname);
						if (file.exists()) {
							new ContentService(GlobalApp.getInstance())
									.installApp(file);
						} else {
							// The download reference goes into a static field, so it outlives this
							// view and is overwritten by each new download.
							mDownloadReference = new ContentService(
									GlobalApp.getInstance()).getDownloadManager(
									url, appname);
							Toast.makeText(mOwnActivity, "应用正在下载中！",
									Toast.LENGTH_SHORT).show();
						}
						// 上报点击
						if (adData.getDefaultClick() != null) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Log.e("开屏点击上传URL",
												adData.getDefaultClick());
										sendMessagetoService(adData.getDefaultClick());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
						}
						break;
					case 34:
						Intent intent = new Intent(mOwnActivity,
								WebViewActivity.class);
						intent.putExtra("url", adData.getValue());
						mOwnActivity.startActivity(intent);
						// 上报点击
						if (adData.getDefaultClick() != null) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Log.e("开屏点击上传URL",
												adData.getDefaultClick());
										sendMessagetoService(adData.getDefaultClick());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
						}
						break;
					}
				}
				dialog.dismiss();
			}
		});

	}

	/**
	 * Only sets the title, text, ticker and icon on the shared GlobalApp builder; it shows no
	 * notification itself.
	 */
	private void notifyAppDownload() {// 通知
		GlobalApp
				.getInstance()
				.mBuilder
				.setContentTitle("app文件下载")
				.setContentText("app下载中...")
				.setTicker("应用正在下载中...")
				.setSmallIcon(R.drawable.icon_exit);

	}

	/*
	 * http 请求向服务器上报点击
	 */
	public static void sendMessagetoService(String Url) throws Exception {
		// Makes a blocking GET with 5-second connect and read timeouts, and reads the whole
		// response only to log it. Lines are appended without separators, so line breaks are
		// dropped. Any failure is thrown, which is why callers run it on their own thread and
		// catch there.
		URL url = new URL(Url);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("GET");
			// 设置通用的请求属性
			conn.setRequestProperty("Accept", "text/json");
			conn.setRequestProperty("Content-Type", "text/json");
			conn.setRequestProperty("m", "1");
			conn.connect();

			// 定义 BufferedReader输入流来读取服务器端返回内容
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(conn.getInputStream(), "UTF-8"));
			// The reader is closed, and then the connection is disconnected, even when reading
			// fails.
			try {
				StringBuffer buffer = new StringBuffer();
				String line;
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				String result = buffer.toString();

				Log.e("TEST", "插屏服务器响应的结果" + result);
			} finally {
				reader.close();
			}
		} finally {
			// 断开连接
			conn.disconnect();
		}
	}
}
