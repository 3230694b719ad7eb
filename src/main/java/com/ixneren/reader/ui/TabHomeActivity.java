/*
 * Hosts the home tab, which swaps four content pages in one container, and mounts several ad SDK
 * banners and an interstitial. onCreate builds each ad view only when its GlobalApp setting allows
 * the current channel. It then starts background fetches of Creative lists and hands mHandler to
 * MessageCenter and GlobalApp. mHandler runs on the main thread: message 1027 with true mounts the
 * banners, 14 fills the bottom banner iv_binner, 101 refreshes the current page and 13 stores a
 * creative list. Clicks are reported from short-lived threads. App downloads are tracked through
 * static fields that the two static receivers compare against.
 */
package com.ixneren.reader.ui;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.baidu.appx.BDBannerAd;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.NoNetwokView;
import com.ixneren.reader.ui.view.TabHomeBoutiqueView;
import com.ixneren.reader.ui.view.TabHomeCategoryContentView;
import com.ixneren.reader.ui.view.TabHomeLimitedView;
import com.ixneren.reader.ui.view.TabHomeThemeView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.encript.MD5Util;
import com.ixneren.readerapi.entity.Aid;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.Mediafiles;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.kyview.AdViewStream;
import com.kyview.AdViewTargeting;
import com.kyview.interfaces.AdInstlInterface;
import com.kyview.interfaces.AdViewInterface;
import com.kyview.screen.interstitial.AdInstlManager;
import com.calnera.book.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class TabHomeActivity extends AnalyticsSupportedActivity implements
        IExitApp, AdInstlInterface, AdsMogoListener,AdViewInterface {
	private final String BANNER_ID = "YOUR_BANNER_ID";
	/**
	 * The page currently shown; message 101 and the no-network retry both call doRefresh on
	 * whatever this points to.
	 */
	private TabHomeContentView mContentView;
	/**
	 * Indexed by the button's position in the bar. Slot 0 is filled in initView; slots 1 to 3 are
	 * created lazily in onHomePageClick.
	 */
	private TabHomeContentView[] mPages = new TabHomeContentView[4];
	private View[] mPageViews = new View[4];
	private List<Creative> creativelist;
	private AdsMogoLayout adsMogoView;
	private NoNetwokView noneWorkView = null;
	private AdView BaiDuAdView;
	private List<Aid> aidlist;
	private List<Creative> creativeResult;
	private List<View> view;
	private Timer timer;

	private static BDBannerAd bannerAdView;
	
	boolean isLoaded = false;
	private Thread mThread;
	private Runnable runnable;
	private Mediafiles mediafiles1;
	public final static String DOWNLOAD_FILE_NAME = "jingpd.apk";
	public final static String DOWNLOAD_FOLDER_NAME = "IxnerenReader";
	private ImageView iv_delete, iv_binner;
	private RelativeLayout vMgBinner;
	private String mogoID = "YOUR_ADSMOGO_APP_ID";
	private String adviewID = "YOUR_ADVIEW_SDK_KEY";
	private String adviewQiTaID = "YOUR_ADVIEW_SDK_KEY";
	private AdViewStream adStream;
	// 百度
	private String BaiKey = "YOUR_BAIDU_APPX_API_KEY";
	private String BaiduId = "YOUR_BAIDU_APPX_AD_ID";
	private RelativeLayout appxBannerContainer;
	private RelativeLayout vBinner;
	private String baidADId = "YOUR_BAIDU_MOBADS_AD_ID";

	/**
	 * Requires onCreate to have assigned noneWorkView, which it does only after the ad setup.
	 */
	public void hideNoNetworkView() {
		noneWorkView.setVisibility(View.GONE);
	}

	public void showNoneNetworkView() {
		noneWorkView.setVisibility(View.VISIBLE);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeObserver in onDestroy.
		MessageCenter.addNewObserver(mHandler);
		view = new ArrayList<View>();
		setContentView(R.layout.tab_home_act);
		iv_binner = (ImageView) findViewById(R.id.iv_binner);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		vBinner = (RelativeLayout) this.findViewById(R.id.re_binners);
		// Same id as vBinner, so both fields point at one container, and every banner mounted at
		// message 1027 stacks into it.
		vMgBinner = (RelativeLayout) this.findViewById(R.id.re_binners);
		// Each SDK is built only when its GlobalApp string is non-empty and does not contain
		// GlobalApp.cnid, so listing a channel id there turns that SDK off for that channel.
		if (!GlobalApp.baidu_sdk.equals("") && !GlobalApp.baidu_sdk.contains(GlobalApp.cnid)) {
			BaiDuAdView = new AdView(this, baidADId);
			BaiDuAdView.setListener(new AdViewListener() {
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
					// The click is reported as "1-2" with this ad's id from a throwaway thread;
					// nothing waits for or checks the result.
					new Thread(new Runnable() {

						@Override
						public void run() {
							new ContentService(TabHomeActivity.this)
									.getJsonDate("1-2",
											baidADId, "精品页百度binner被点击了");
						}
					}).start();

				}

				@Override
				public void onVideoClickReplay() {

				}

				@Override
				public void onVideoClickClose() {

				}

				@Override
				public void onVideoError() {

				}

				@Override
				public void onVideoStart() {

				}

				@Override
				public void onVideoFinish() {

				}

				@Override
				public void onVideoClickAd() {

				}
			});
		}
		if (!GlobalApp.mangguo_sdk.equals("") && !GlobalApp.mangguo_sdk.contains(GlobalApp.cnid)) {
			adsMogoView = new AdsMogoLayout(this, mogoID, 0);
			adsMogoView.setAdsMogoListener(this);
		}
		if (!GlobalApp.adview_qita.equals("") && !GlobalApp.adview_qita.contains(GlobalApp.cnid)) {
			// Must stay after the findViewById calls above, because CodeLauout does nothing while
			// vBinner is null.
			CodeLauout();
		}
		// 百度 appx banner
		appxBannerContainer = (RelativeLayout) findViewById(R.id.re_baidu_binner);
		if (!GlobalApp.baidu_sdk.equals("") && !GlobalApp.baidu_sdk.contains(GlobalApp.cnid)) {
			bannerAdView = new BDBannerAd(this, BaiKey,
					BaiduId);
			bannerAdView
					.setAdListener(new BDBannerAd.BannerAdListener() {
						/**
						 * 广告数据加载成功
						 */
						@Override
						public void onAdvertisementDataDidLoadSuccess() {

						}

						/**
						 * 广告成功展示
						 */
						@Override
						public void onAdvertisementViewDidShow() {

						}

						/**
						 * 广告数据加载失败
						 */
						@Override
						public void onAdvertisementDataDidLoadFailure() {

						}

						/**
						 * 广告被点击
						 */
						@Override
						public void onAdvertisementViewDidClick() {
							new Thread(new Runnable() {
								@Override
								public void run() {
									new ContentService(TabHomeActivity.this)
											.getJsonDate("1-12",
													BaiduId, "精品页百度binner被点击了");
								}
							}).start();
						}

						/**
						 * 广告展示后后将要打开二级网页
						 */
						@Override
						public void onAdvertisementViewWillStartNewIntent() {

						}
					});
			appxBannerContainer.addView(bannerAdView);
		}

		DisplayMetrics metric = new DisplayMetrics();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;
		LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
				mScreenWidth, (int) (mScreenWidth * 10 / 64.0f));
		// Only prepares adInstlManager; the interstitial is shown at message 1027, so this must
		// run before any such message arrives.
		showAdView();
		// One-off fetch of getBannerTimeD. Only a non-empty list is posted, as message 13; an
		// ErrorMsgException is printed and nothing is sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Creative> bannerB = null;
				try {
					if (GlobalApp.adShowParams != null && !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
						bannerB = new ContentService(GlobalApp.getInstance())
								.getBannerTimeD();
					}
					if (bannerB != null && !bannerB.isEmpty()) {
						Message message = new Message();
						message.what = 13;
						message.obj = bannerB;
						mHandler.sendMessage(message);
					}
				} catch (ErrorMsgException e) {
					e.printStackTrace();
				}

			}
		}).start();
		// Not started here: each message 1027 carrying true starts it on a new thread. Every such
		// message therefore fetches getBannerH again, and a non-empty result posts message 14,
		// which rebinds iv_binner.
		runnable = new Runnable() {
			@Override
			public void run() {
				if (GlobalApp.adShowParams != null && !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
					try {
						if (GlobalApp.adShowParams != null && !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
							List<Creative> bannerB = new ContentService(
									GlobalApp.getInstance()).getBannerH();
							if (bannerB != null && !bannerB.isEmpty()) {
								Log.e("TEST", "精品数据" + bannerB.toString());
								Message message = Message.obtain();
								message.what = 14;
								message.obj = bannerB;
								mHandler.sendMessage(message);
							}
						}
					} catch (ErrorMsgException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// Lets code holding GlobalApp post messages such as 101 or 1027 to this activity's
		// handler.
		GlobalApp.getInstance().setHomeRefreshHandler(mHandler);
		noneWorkView = (NoNetwokView) findViewById(R.id.no_net_view);
		// The listener is set before initView, but a tap cannot be handled until onCreate returns,
		// and by then mContentView is assigned.
		noneWorkView.setListener(new NoNetwokView.doRefreshListener() {
			@Override
			public void doRefresh() {
				mContentView.doRefresh();
			}
		});
		// Last because initView reads noneWorkView, assigned above.
		initView();

	}
	//采用第三方渠道代码
	private void CodeLauout() {
		if (vBinner != null) {
			if (adStream != null) {
				adStream.setClosed(true);
			}
			vBinner.removeAllViews();
			adStream = new AdViewStream(TabHomeActivity.this, adviewQiTaID);


			adStream.setAdViewInterface(this);
			adStream.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							new ContentService(TabHomeActivity.this)
									.getJsonDate("1-2",
											adviewQiTaID, "精品页AdViewbinner被点击了");
						}
					}).start();
				}
			});
		}

	}

	/**
	 * 初始化 adview 插屏
	 */
	private void showAdView() {
		// Targeting options are set through static calls before the manager is created. This
		// activity receives the interstitial callbacks.
		AdViewTargeting.setInstlSwitcherMode(AdViewTargeting.InstlSwitcher.CANCLOSED);
		AdViewTargeting.setAdChinaView(1);//设置开启广告
		adInstlManager = new AdInstlManager(this, adviewID);
		adInstlManager.setAdViewInterface(this);
		
	}

	/**
	 * Assigned only in showAdView; the 1027 branch dereferences it.
	 */
	private AdInstlManager adInstlManager;

	/** Called when the activity is resumed. */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.removeObserver(mHandler);
	}

	/**
	 * Created without a Looper argument while the activity is built, so it is bound to the main
	 * thread and may touch views. The checks are separate ifs, but each message matches only the
	 * branch for its what code.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 刷新首页内容
			if (msg.what == 101) {
				try {
					// Any exception, including a null mContentView before initView, is swallowed.
					mContentView.doRefresh();
				} catch (Exception e) {
				}
			}
			if (msg.what == 13) {       
				creativelist = (List<Creative>) msg.obj;
				if (creativelist != null && !creativelist.isEmpty()) {
					Log.i("TEST", "TabHomeActivity" + creativelist.toString());
				}
			}
			// 适配adview
			if (msg.what == 1027) { 
				// msg.obj must be a Boolean; anything else throws here on the main thread.
				boolean mOnStart = (Boolean) msg.obj;
				if (mOnStart) {
					new Thread(runnable).start();

					if (bannerAdView != null) {

					}
					// removeAllViews on the parent clears the whole container. Because vBinner and
					// vMgBinner are one layout, this also drops adStream and adsMogoView before
					// they are re-added below, in this order: BaiDuAdView, stream, then
					// adsMogoView.
					if (BaiDuAdView != null && vBinner != null) {
						ViewGroup parent1 = (ViewGroup) BaiDuAdView
								.getParent();
						if (parent1 != null) {
							parent1.removeAllViews();
						}
						vBinner.addView(BaiDuAdView);
						vBinner.setVisibility(View.VISIBLE);
					}
					if (adStream != null && vBinner != null) {
						vBinner.addView(adStream);
						vBinner.invalidate();

					}
					// 芒果广告
					if (vMgBinner != null && adsMogoView != null) {
						ViewGroup parent1 = (ViewGroup) adsMogoView
								.getParent();
						if (parent1 != null) {
							parent1.removeAllViews();
						}
						vMgBinner.addView(adsMogoView);
						vMgBinner.setVisibility(View.VISIBLE);
					}

						
					// Requests and shows the interstitial on every true 1027 that passes the
					// adview_sdk channel check.
					if ((!GlobalApp.adview_sdk.equals("")) && !GlobalApp.adview_sdk.contains(GlobalApp.cnid)) {
						adInstlManager.requestAndshow();
					}
				}

			}
			if (msg.what == 14) {	
				List<Creative> bannerE = (List<Creative>) msg.obj;
				if (bannerE != null && !bannerE.isEmpty()) {
					iv_binner.setVisibility(View.VISIBLE);
					Log.e("TEST", "插屏易传媒数据" + bannerE.toString());

					// Only the first creative is used. Both the cached path and the async callback
					// store adData as the tag, which the click handler reads. Until one of them
					// runs, the tag is null and a click only sends the report.
					final Creative adData = bannerE.get(0);
					if (adData != null && adData.getUrl() != null) {
						int defaltResId = R.drawable.defaults;
						Bitmap cachedImage = AsyncImageLoader.loadDrawable(
								adData.getUrl(), GlobalApp.getInstance(),
								adData.getUrl(),
								new AsyncImageLoader.ImageCallback() {
									@Override
									public void imageLoaded(
											Bitmap imageDrawable, int cbID) {
										iv_binner.setImageBitmap(imageDrawable);
										iv_binner.setTag(adData);

									}
								}, -1, defaltResId);
						// A non-null return is shown at once; otherwise imageLoaded sets the
						// bitmap later on its callback.
						if (cachedImage != null) {
							iv_binner.setTag(adData);
							iv_binner.setImageBitmap(cachedImage);
						}
					}
					// Listeners are replaced on each message 14, so only the latest creative's
					// behaviour applies. A later message 14 makes iv_binner visible again but
					// leaves iv_delete as it is.
					iv_delete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							iv_binner.setVisibility(View.GONE);
							iv_delete.setVisibility(View.GONE);
						}
					});
					iv_binner.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							new Thread(new Runnable() {

								@Override
								public void run() {

									new ContentService(TabHomeActivity.this)
											.getJsonDate("1-12",
													"YOUR_AD_SLOT_ID", "精品页底部binner被点击了");
								}
							}).start();
							final Creative adDatas = (Creative) v.getTag();
							if (adDatas != null) {
								// Event 11 downloads or installs an app; 34 opens getValue in
								// WebViewActivity under the "url" extra. Any other code does
								// nothing beyond the report above.
								switch (adDatas.getEvent()) {
								case 11: // app下载
									String url = adDatas.getValue();
									// The file name is the MD5 of the URL, so the same URL always
									// maps to the same file. A second click after a finished
									// download installs straight away instead of downloading
									// again.
									String appname = MD5Util.md5(url);
									File destFile = new ContentService(
											GlobalApp.getInstance())
											.getDownloadFile(appname);
									if (destFile.exists()) {
										new ContentService(
												GlobalApp.getInstance())
												.installApp(destFile);
									} else {
										// Stored in static fields so the static receivers can
										// match the completion broadcast. A newer download
										// overwrites them, so only the latest one is matched.
										mDownloadReference = new ContentService(
												GlobalApp.getInstance())
												.getDownloadManager(url,
														appname);
										mDownloadName = appname;
										notifyAppDownload();
										Toast.makeText(TabHomeActivity.this,
												"应用正在下载中！",
												Toast.LENGTH_SHORT).show();
									}
									// getDefaultClick is a tracking URL, fetched on its own thread
									// by sendMessagetoService; the 34 branch does the same.
									if (adDatas.getDefaultClick() != null) {
										new Thread(new Runnable() {
											@Override
											public void run() {
												// 上传点击事件
												try {
													Log.e("开屏点击上传URL",
															adDatas.getDefaultClick());
													sendMessagetoService(adDatas.getDefaultClick());
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).start();
									}
									break;
								case 34:
									Intent intnet = new Intent(
											TabHomeActivity.this,
											WebViewActivity.class);
									intnet.putExtra("url", adDatas.getValue());
									startActivity(intnet);
									if (adDatas.getDefaultClick() != null) {
										new Thread(new Runnable() {
											@Override
											public void run() {
												// 上传点击事件
												try {
													Log.e("开屏点击上传URL",
															adDatas.getDefaultClick());
													sendMessagetoService(adDatas.getDefaultClick());
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).start();
									}
									break;
								}
							}
						}

					});
				}
			}
		}
	};

	/**
	 * Page 0 is built over ll_home, and ll_home's first child is recorded as that page's view.
	 * This lets onHomePageClick re-add it after removeAllViews. The no-network view is set from
	 * the current connection before init runs.
	 */
	private void initView() {
		mContentView = new TabHomeBoutiqueView(this, findViewById(R.id.ll_home));
		mPages[0] = mContentView;
		mPageViews[0] = ((ViewGroup) findViewById(R.id.ll_home)).getChildAt(0);
		if (AndroidUtils.isOnline(getApplicationContext())) {
			noneWorkView.setVisibility(View.GONE);
		} else {
			noneWorkView.setVisibility(View.VISIBLE);
		}
		mContentView.init();

	}

	/** The bar's buttons in tab_home_act, in order: 精品, 分类, 专题, 限免. */
	public void onHomePageClick(View v) {
		// The index is the tapped button's position among its siblings, so the bar must hold
		// exactly these buttons in this order. For example, the third button gives 2, a
		// TabHomeThemeView. Slot 0 is never null, so it is never rebuilt.
		int index = ((ViewGroup) v.getParent()).indexOfChild(v);
		boolean isNew = mPages[index] == null;
		if (isNew) {
			// Index 1 gives the category view, 2 the theme view, and anything else (3) the limited
			// view. These pages are Views themselves, cast below, unlike page 0.
			mPages[index] = index == 1 ? new TabHomeCategoryContentView(this)
					: index == 2 ? new TabHomeThemeView(this) : new TabHomeLimitedView(this);
			mPageViews[index] = (View) mPages[index];
		}
		ViewGroup home = (ViewGroup) findViewById(R.id.ll_home);
		// Only the old page's view is detached; its object stays in mPages, so switching back
		// reuses it.
		home.removeAllViews();
		home.addView(mPageViews[index], new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mContentView = mPages[index];
		// init runs only on first creation, so revisiting a page shows it as it was left, without
		// reloading.
		if (isNew) {
			mContentView.init();
		}
	}

	/**
	 * Contract every home page implements: init once after creation, and doRefresh on demand.
	 */
	public interface TabHomeContentView {
		public void init();

		public void doRefresh();
	}

	@Override
	public boolean isSupportExit() {
		// Always false for this tab.
		return false;
	}

	@Override
	public void setExit(boolean value) {

	}

	/**
	 * 下载Apk
	 * 
	 */
	private class DownloadUpdateTask extends AsyncTask<String, String, Boolean> {
		private ProgressDialog pd = null;

		private Context mContext;

		public DownloadUpdateTask(Context context) {
			mContext = context;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// Dismiss failures are swallowed so the result handling below still runs.
				pd.dismiss();
			} catch (Exception e) {
			}
			// A cancelled task neither installs nor shows the failure toast.
			if (!isCancelled()) {
				if (result) {
					// 安装.
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					File file = new File(GlobalConstants.CACHE_PATH + "/"
							+ UrlManager.CNID + ".apk");
					intent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "下载新版本失败,请检查网络及手机扩展卡是否正常。",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			pd.setMessage("正在下载,进度" + values[0] + "%");
		}

		@Override
		protected Boolean doInBackground(String... paths) {

			publishProgress("0");

			String apkUrl = UrlManager.getUpdateUrl();

			boolean bRet = false;

			try {
				URL myURL = new URL(apkUrl);
				URLConnection conn = myURL.openConnection();
				conn.connect();

				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);

				InputStream is = conn.getInputStream();
				long total_size = conn.getContentLength();

				File dirFile = new File(GlobalConstants.CACHE_PATH + "/");
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				File file = new File(GlobalConstants.CACHE_PATH + "/"
						+ UrlManager.CNID + ".apk");
				// Any earlier APK at this path is removed, so the new download starts from an
				// empty file.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();

				FileOutputStream fos = new FileOutputStream(file);

				int len = -1;
				long total = 0;

				byte[] buffer = new byte[1024 * 100];
				int progress = 0;
				while ((len = is.read(buffer)) >= 0) {
					total += len;
					fos.write(buffer, 0, len);

					// Computed in long before the int cast. For example, 51200 of 204800 bytes
					// gives 5120000 / 204800 = 25.
					progress = (int) (((total * 100) / total_size));

					publishProgress("" + progress);
				}

				fos.flush();

				fos.close();
				is.close();
				bRet = true;
			} catch (IOException e) {
				bRet = false;
				e.printStackTrace();
			} catch (Exception e) {
			}
			// Published on both success and failure, just before onPostExecute runs.
			publishProgress("100");
			return bRet;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new ProgressDialog(TabHomeActivity.this);
			pd.setMessage("正在准备下载...");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}
	}
	/**
	 * 开屏点击数据上传接口
	 * 
	 * @param adDatasUrl
	 * @throws Exception
	 */
	public static void sendMessagetoService(String adDatasUrl) throws Exception {
		try {
			URL url = new URL(adDatasUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setRequestProperty("Accept", "text/json");
			conn.setRequestProperty("Content-Type", "text/json");
			conn.setRequestProperty("m", "1");
			conn.connect();
			// 获取响应数据

			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			String results = buffer.toString();
			Log.e("TEST", "开屏服务器响应的结果" + results);
			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 启动下载文件
	private static long mDownloadReference;
	private static String mDownloadName; // mDownloadReference所下载的文件名

	/**
	 * When a download notification is tapped and its ids include the current mDownloadReference,
	 * it opens the system downloads list through the FrameActivity it was given.
	 */
	public static class DownloadnotifyReciver extends BroadcastReceiver {
		private FrameActivity activity;

		public DownloadnotifyReciver(FrameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
				String extraID = DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS;
				long[] references = intent.getLongArrayExtra(extraID);
				if (references.length > 0) {
					for (long reference : references) {
						if (reference == mDownloadReference) {
							Intent pendingIntent = new Intent();
							pendingIntent
									.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
							activity.startActivity(pendingIntent);
						}
					}
				}
			}
		}
	}

	/**
	 * On completion it compares EXTRA_DOWNLOAD_ID (defaulting to -1) with mDownloadReference. If
	 * they match and mDownloadName's file exists, it installs the file and changes the activity
	 * title; otherwise nothing happens.
	 */
	public static class DownloadCompleteRecivers extends BroadcastReceiver {
		private FrameActivity activity;

		public DownloadCompleteRecivers(FrameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long reference = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (mDownloadReference == reference) {
					File destFile = new ContentService(GlobalApp.getInstance())
							.getDownloadFile(mDownloadName);
					if (destFile.exists()) {
						new ContentService(GlobalApp.getInstance())
								.installApp(destFile);
						activity.setTitle("下载完成");
					}
				}
			}
		}
	}

	/**
	 * Notification通知用户下载
	 * 
	 */
	private void notifyAppDownload() {
		GlobalApp.getInstance().mBuilder.setContentTitle("app文件下载")
				.setContentText("app下载中...").setTicker("应用正在下载中...")
				.setSmallIcon(R.drawable.icon_exit);
	}

	@Override
	public void onDisplayAd() {

	}

	@Override
	public void onAdDismiss() {

	}

	/**
	 * Interstitial click, reported as "1-11" with adviewID from a new thread.
	 */
	@Override
	public void onClickAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ContentService(TabHomeActivity.this).getJsonDate("1-11",
						adviewID, "精品页AdView插屏被点击了");
			}
		}).start();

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
	public Class getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum platform) {
		// Returning null supplies no custom platform adapter.
		return null;
	}

	@Override
	public void onInitFinish() {

	}

	/**
	 * Banner click from adsMogoView, reported as "1-2" with mogoID.
	 */
	@Override
	public void onRealClickAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ContentService(TabHomeActivity.this).getJsonDate("1-2",
						mogoID,
						"精品页芒果binner被点击了");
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
	public void onClosedAd() {

	}

	@Override
	public void onReceivedAd(int type, View view) {

	}

	@Override
	public void onReceivedAdFailed(String reason) {

	}
}
