/*
 * Hosts the book reading screen on top of the FBReaderApp engine and wraps it with menus,
 * brightness and style settings, bookmarks, a shelf prompt, payment handling and advertising. The
 * book to open is resolved from the launching intent by fileFromIntent, which the base activity
 * and onNewIntent both use, and the loaded book is reached through the global
 * FBReaderApp.Instance().Model. The bottom menu is a single PopupWindow that initPopupWindow
 * rebuilds for each sub-menu type, and callers hide the current one before opening another. Ad
 * content is fetched on background threads or AsyncTasks and then drawn into the read_binners
 * layout or a dialog. Download ids live in static fields so the static broadcast receivers can
 * match completed or clicked downloads.
 */
package com.ixneren.reader.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.amazon.device.ads.AdLayout;
import com.ixneren.reader.ui.util.AndroidUtils17k;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.reader.ui.util.SystemSleepUtils;
import com.ixneren.reader.ui.view.ReadMenuAdapter;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.ReaderHandler;
import com.ixneren.readerapi.db.DBUtils;
import com.ixneren.readerapi.encript.MD5Util;
import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.SaveReadStateInfo;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.XiMi;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.kyview.AdViewStream;
import com.kyview.AdViewTargeting;
import com.kyview.interfaces.AdViewInterface;
import com.calnera.book.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

import org.geometerplus.android.fbreader.PopupPanel;
import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.android.fbreader.SelectionPopup;
import org.geometerplus.android.fbreader.SetScreenOrientationAction;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.ScrollingPreferences;
import org.geometerplus.fbreader.formats.m17k.MTxtNovelReader;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.hyphenation.ZLTextHyphenator;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.text.view.style.ZLTextBaseStyle;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidActivity;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Reading activity that also serves as the AdViewStream and AdsMogoLayout listener, reporting ad
 * clicks through ContentService.getJsonDate.
 */
public final class ReadActivity extends ZLAndroidActivity implements
		AdViewInterface, AdsMogoListener {
	/**
	 * Callback handed to the chapter reader's previous and next chapter loads so the jump menu can
	 * refresh its seek bar once the new chapter is in place.
	 */
	public interface UIInvalidedOnChapterLoaded {
		void repaint();
	}

	public static final String BOOK_PATH_KEY = "BookPath";
	public static final int REQUEST_PREFERENCES = 1;
	public static final int REQUEST_BOOK_INFO = 2;
	public static final int REQUEST_CANCEL_MENU = 3;
	/**
	 * Result codes start at RESULT_FIRST_USER, so they never collide with the platform's RESULT_OK
	 * or RESULT_CANCELED; onPreferencesUpdate acts on the last two and ignores RESULT_DO_NOTHING.
	 */
	public static final int RESULT_DO_NOTHING = RESULT_FIRST_USER;
	public static final int RESULT_REPAINT = RESULT_FIRST_USER + 1;
	public static final int RESULT_RELOAD_BOOK = RESULT_FIRST_USER + 2;

	/**
	 * Static handle to the most recently created instance, set in onCreate; the menu listeners use
	 * it as the Context for online checks and toasts.
	 */
	public static ReadActivity mContext;
	public static final String DOWNLOAD_FOLDER_NAME = "IxnerenReader";
	public static final String DOWNLOAD_FILE_NAME = "yueduapp.apk";
	/**
	 * Static so the static receiver classes below can compare it with the id in the
	 * DownloadManager broadcast; only one download is tracked, and a later ad click overwrites
	 * both this id and mDownloadName.
	 */
	private static long mDownloadReference;
	private static String mDownloadName; // mDownloadReference所下载的文件名
	private String adviewID = "YOUR_ADVIEW_SDK_KEY";

	private String ximaadid = "YOUR_XIMI_AD_ID";

	private String mogoID = "YOUR_ADSMOGO_APP_ID";
	private int RESULT_OK = 200;
	private int PROGRESS_ID = 1;
	private int size = 0;
	private GridView mMenuGridView;
	private PopupWindow mMenuPopupWindow;
	private int width;
	private int height;
	private List<Creative> bannerBs;
	private NotificationCompat.Builder mBuilder;
	private Dialog dialog;
	private boolean isMark;
	private WebView mWebView;
	private LinearLayout bannerLayout;
	private NotificationManager manager;
	private AdsMogoLayout adsMogoView;
	private AdViewStream adStream;
	private Random random;
	private int randonSum;
	private AdLayout adView = null;
	private int max;
	/**
	 * Volatile because doAddBookMark writes it on the AddMarkTask worker thread.
	 */
	private volatile boolean isMarkContent = false;
	private LinearLayout layout;
	private LinearLayout layoutXml;
	private LinearLayout layoutCustom;
	private boolean contains;
	private ReadSettingsSharedPreferencesUtils rssp = null;
	boolean isLoaded = false;

	/**
	 * Resolves the book from the intent in priority order: the BookPath extra, then the path of
	 * the data URI, then a ReadIntent under ChapterIntent. A ReadIntent whose source is not a
	 * local file becomes a ZL17KPlainTxtFile for the given book and chapter; a local-file
	 * ReadIntent with no path falls through and the method returns null.
	 */
	@Override
	protected ZLFile fileFromIntent(Intent intent) {
		String filePath = intent.getStringExtra(BOOK_PATH_KEY);
		if (filePath == null) {
			final Uri data = intent.getData();
			if (data != null) {
				filePath = data.getPath();
			}
		}
		final ZLFile file = filePath != null ? ZLFile
				.createFileByPath(filePath) : null;
		if (file == null) {
			final Bundle extras = intent.getExtras();
			if (extras != null && extras.containsKey("ChapterIntent")) {
				// The interstitial is requested only when adShowParams is non-empty and does not
				// list the current cnid; the same test is repeated in onNewIntent.
				if (!GlobalApp.adShowParams.equals("")
						&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
					new LoadadbinnerTask().execute("");
				}
				ReadIntent readIntent = (ReadIntent) extras.get("ChapterIntent");
				
				if (!readIntent.sourceType.equals(SOURCE_TYPE.ST_LOCALFILE)) {
					String chapterId = readIntent.getChapterId();
					ZL17KPlainTxtFile zFile = new ZL17KPlainTxtFile(
							readIntent.getBookId(), readIntent.getBookName(),chapterId);
					zFile.setShelfBook(readIntent.getShelfBook());
					// The stored reading position is ignored only when the chapter was opened from
					// the book directory; every other source resumes where the reader left off.
					zFile.setUsingStoredPosition(readIntent.sourceType
							.equals(SOURCE_TYPE.ST_BOOKDIRECTORY) ? false
							: true);
					// An explicit start position always wins, forcing stored-position mode and
					// handing the bookmark to the file, even for the book directory source.
					if (readIntent.getStartPosition() != null) {
						zFile.setUsingStoredPosition(true);
						zFile.setmBookMark(readIntent.getStartPosition());
					}
					return zFile;
				}
			}
		}
		return file;
	}

	@Override
	public void onCreate(Bundle icicle) {
		// super.onCreate is expected to call initLayout and createApplication, so the content view
		// and the FBReaderApp instance exist once it returns.
		super.onCreate(icicle);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		initScreenWH();
		rssp = new ReadSettingsSharedPreferencesUtils(this);
		mContext = this;
		final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		fbReader.addAction("screenOrientationPortrait",
				new SetScreenOrientationAction(this, fbReader, "portrait"));
		fbReader.addAction("screenOrientationLandscape",
				new SetScreenOrientationAction(this, fbReader, "landscape"));
		// Registered here and removed in onDestroy; mPayHandler receives payment results broadcast
		// through MessageCenter.
		MessageCenter.addNewObserver(mPayHandler);
		
	}
	// 广告读取
	private void getYiChuanMei() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (GlobalApp.adShowParams != null
							&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
						ContentService service = new ContentService(
								GlobalApp.getInstance());
						List<Creative> bannerB = service.getBannerE();
						if (bannerB != null && !bannerB.isEmpty()) {
							Log.e("TEST", "阅读页数据" + bannerB.toString());
							Message message = new Message();
							message.what = 13;
							message.obj = bannerB;

							readerHandler.sendMessage(message);
						}
					}
				} catch (ErrorMsgException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Receives the banner list posted by getYiChuanMei and toast requests; only the first Creative
	 * is used and only when it has an image URL.
	 */
	ReaderHandler readerHandler = new ReaderHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 13:
				List<Creative> bannerB = (List<Creative>) msg.obj;
				if (bannerB != null && bannerB.size() > 0) {
					Log.e("TEST", "阅读底部横幅" + bannerB.toString());
					final Creative adData = bannerB.get(0);
					if (adData.getUrl() != null) {
						// The image may come back at once or later through imageLoaded, so both
						// paths call baiduadDialog; a null return just waits for the callback.
						Bitmap bitmap = AsyncImageLoader.loadDrawable(
								adData.getUrl(), GlobalApp.getInstance(),
								adData.getUrl(),
								new AsyncImageLoader.ImageCallback() {
									@Override
									public void imageLoaded(Bitmap imageDrawable,
											int cbID) {
										baiduadDialog(adData, imageDrawable);
									}
								}, -1, -1);
						if (bitmap != null) {
							baiduadDialog(adData, bitmap);
						}
					}

				}
				break;
			case MSG_SHOW_TOAST:
				Toast.makeText(ReadActivity.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}

		}
	};

	/**
	 * Builds the web-page banner from the first item returned by getXiMiBinnerDateNsyTask, loading
	 * the item's HTML into a WebView inside read_binners. Views are appended to the container, not
	 * replaced, so each call adds another inflated banner.
	 */
	private void ximiBinnerFoot(final XiMi ximi) {
		if (ximi != null) {

			final LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.tabhome_dialogs, null);

			bannerLayout = (LinearLayout) findViewById(R.id.read_binners);
			mWebView = (WebView) view.findViewById(R.id.webView);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new MyWebViewClient());
			mWebView.getSettings().setDefaultTextEncodingName("utf-8");
			mWebView.loadData(ximi.getPage(), "text/html; charset=UTF-8",
					"UTF-8");
			bannerLayout.setVisibility(View.VISIBLE);
			bannerLayout.addView(view);

			final ImageView iv_coolse = (ImageView) view
					.findViewById(R.id.iv_deletes); // 获取关闭广告控件

			mWebView.setVisibility(View.VISIBLE); // 显示广告控件

			// The close icon appears only when configParams is non-empty and does not list cnid;
			// otherwise it keeps its layout default. Tapping it hides the whole read_binners
			// container, not just this banner.
			if (!GlobalApp.configParams.equals("")
					&& !GlobalApp.configParams.contains(GlobalApp.cnid)) {
				iv_coolse.setVisibility(View.VISIBLE);

			}

			iv_coolse.setOnClickListener(new View.OnClickListener() { // 设置点击事件
						public void onClick(View v) {
							bannerLayout.setVisibility(View.GONE);
						}
					});
			bannerLayout.postInvalidate();
		}
	}

	/**
	 * Shows an image banner in read_binners for a Creative and wires its click by event type; a
	 * null bitmap draws nothing, which is how an empty loader result is ignored.
	 */
	private void baiduadDialog(final Creative adData, Bitmap b) {
		if (b != null) {

			final LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.tabhome_dialogs, null);

			final LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.read_binners);
			final ImageView imageView = (ImageView) view
					.findViewById(R.id.iv_binners);
			imageView.setImageBitmap(b);
			bannerLayout.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			bannerLayout.addView(view);
			final ImageView iv_coolse = (ImageView) view
					.findViewById(R.id.iv_deletes);
			// Close icon is hidden when configParams is empty or lists cnid, and shown otherwise.
			if (GlobalApp.configParams.equals("")) {
				iv_coolse.setVisibility(View.GONE);
			} else if (GlobalApp.configParams != null
					&& GlobalApp.configParams.contains(GlobalApp.cnid)) {
				iv_coolse.setVisibility(View.GONE);
			} else {
				iv_coolse.setVisibility(View.VISIBLE);
			}

			iv_coolse.setOnClickListener(new View.OnClickListener() { // 设置点击事件
						public void onClick(View v) {
							bannerLayout.setVisibility(View.GONE);
						}
					});
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Event 11 downloads or installs an app from the Creative value and event 34
					// opens the value as a page in WebViewActivity; any other event only gets the
					// generic click report below.
					switch (adData.getEvent()) {
					case 11:
						final String url = adData.getValue();
						// The MD5 of the URL names the download file, so the same URL always maps
						// to the same file and a second click installs instead of downloading
						// again.
						final String appname = MD5Util.md5(url);
						final File file = new ContentService(
								GlobalApp.getInstance()).getDownloadFile(appname);
						if (file.exists()) { // 已下载则直接安装
							ContentService service = new ContentService(
									GlobalApp.getInstance());
							service.installApp(file);
						} else {
							ContentService service = new ContentService(
									GlobalApp.getInstance());
							// Stored in the static fields so DownloadCompleteRecivers can install
							// this file when DownloadManager reports the matching id.
							mDownloadReference = service.getDownloadManager(url, appname);
							mDownloadName = appname;
							Toast.makeText(ReadActivity.this, "应用正在下载中！",
									Toast.LENGTH_SHORT).show();
						}
						// 点击二次上传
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
						break;
					case 34:
						Intent intnet = new Intent(ReadActivity.this,
								WebViewActivity.class);
						intnet.putExtra("url", adData.getValue());
						startActivity(intnet);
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
						break;
					}
					// Runs after the switch for every event value, so each image click is reported
					// once through getJsonDate in addition to any defaultClick report.
					new Thread(new Runnable() {
						@Override
						public void run() {
							new ContentService(ReadActivity.this).getJsonDate(
									"1-6", "YOUR_YICHUANMEI_AD_ID", "阅读页易传媒被点击了");
						}
					}).start();

				} // 设置点击事件

			});
		}
	}

	/**
	 * Shows an interstitial dialog with the Creative's image, sized relative to the screen; any
	 * dialog still showing is dismissed first so only one is open at a time.
	 */
	private void readDialog(final Creative adData, Bitmap bmp) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(this, R.style.dialog_binners);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.tabhome_dialog, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.iv_binnercc);
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		}

		dialog.setContentView(view);
		DisplayMetrics dm = new DisplayMetrics();

		dm = getResources().getDisplayMetrics();

		int mScreenWidth = dm.widthPixels; // 获取屏幕分辨率宽度

		int mScreenHeight = dm.heightPixels;

		// Dialog width is 56/108 of the screen width and height 76/192 of the screen height; a
		// 1080x1920 screen gives 560 by 760 pixels.
		int ww = mScreenWidth * 56 / 108;

		int hh = mScreenHeight * 76 / 192;

		// 这里设置窗口大小
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so pxw and pxh equal ww
		// and hh; they are written into the attributes object read from the dialog window.
		int pxw = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, ww, getResources()
						.getDisplayMetrics());

		int pxh = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, hh, getResources()
						.getDisplayMetrics());
		params.height = pxh;
		params.width = pxw;

		final ImageView iv_cloose = (ImageView) view
				.findViewById(R.id.iv_deletecc);
		iv_cloose.setVisibility(View.VISIBLE); // 显示关闭广告
		imageView.setVisibility(View.VISIBLE); // 显示广告控件
		iv_cloose.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The click is reported before the event is handled, then the dialog is dismissed
				// whatever the event value was.
				new Thread(new Runnable() {
					@Override
					public void run() {
						new ContentService(ReadActivity.this).getJsonDate(
								"1-13", adviewID, "阅读页插屏被点击了");
					}
				}).start();
				switch (adData.getEvent()) {
				case 11:
					final String url = adData.getValue();
					Log.e("TEST", url);
					final String appname = MD5Util.md5(url);
					final File file = new ContentService(
							GlobalApp.getInstance()).getDownloadFile(appname);
					if (file.exists()) { // 已下载则直接安装
						ContentService service = new ContentService(GlobalApp.getInstance());
						service.installApp(file);
					} else {
						ContentService service = new ContentService(GlobalApp.getInstance());
						mDownloadReference = service.getDownloadManager(url, appname);
						mDownloadName = appname;
						Toast.makeText(ReadActivity.this, "应用正在下载中！",
								Toast.LENGTH_SHORT).show();
					}
					// 点击二次上传
					if (adData.getDefaultClick() != null) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									sendMessagetoService(adData.getDefaultClick());
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						}).start();
					}
					break;

				case 34:
					Intent intnet = new Intent(ReadActivity.this,
							WebViewActivity.class);
					intnet.putExtra("url", adData.getValue());
					startActivity(intnet);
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
					break;

				}
				dialog.dismiss();

			} // 设置点击事件

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.removeObserver(mPayHandler);
	}

	public ReadSettingsSharedPreferencesUtils getReadSettingPreference() {
		return rssp;
	};

	/**
	 * While the options menu is open the status bar is forced visible, unless the device is a
	 * Kindle Fire or the status bar is already shown by preference; the two methods below clear
	 * the flag again.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		final ZLAndroidLibrary zlibrary = (ZLAndroidLibrary) ZLibrary
				.Instance();
		if (!zlibrary.isKindleFire()
				&& !zlibrary.ShowStatusBarOption.getValue()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
		final ZLAndroidLibrary zlibrary = (ZLAndroidLibrary) ZLibrary
				.Instance();
		if (!zlibrary.isKindleFire()
				&& !zlibrary.ShowStatusBarOption.getValue()) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final ZLAndroidLibrary zlibrary = (ZLAndroidLibrary) ZLibrary
				.Instance();
		if (!zlibrary.isKindleFire()
				&& !zlibrary.ShowStatusBarOption.getValue()) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A ChapterIntent reopens the book in place; other intents follow the base reader's handling.
	 * mPayHandler also calls this with the current intent to reload after a successful payment.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		final Uri data = intent.getData();
		
		final Bundle extras = intent.getExtras();
		if (extras != null && extras.containsKey("ChapterIntent")) {
			if (!GlobalApp.adShowParams.equals("")
					&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
				new LoadadbinnerTask().execute("");
			}
			// setIntent must come first because fileFromIntent reads getIntent(); the model is
			// cleared and the new file opened, then the widget is repainted.
			setIntent(intent);
			((FBReaderApp) FBReaderApp.Instance()).Model = null;
			ZLApplication.Instance().openFile(fileFromIntent(getIntent()),
					getPostponedInitAction());
			ZLApplication.Instance().getViewWidget().repaint();
		} else {
			final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();

			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
				super.onNewIntent(intent);
			} else if (Intent.ACTION_VIEW.equals(intent.getAction())
					&& data != null && "fbreader-action".equals(data.getScheme())) {
				fbReader.doAction(data.getEncodedSchemeSpecificPart(),
						data.getFragment());
			} else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
				// do nothing: this situation is processed by
				// SearchManager
			} else {
				super.onNewIntent(intent);
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		final ZLAndroidLibrary zlibrary = (ZLAndroidLibrary) ZLibrary
				.Instance();
		SetScreenOrientationAction.setOrientation(this,
				zlibrary.OrientationOption.getValue());

		final FBReaderApp app = (FBReaderApp) FBReaderApp.Instance();

	}

	/**
	 * A pending payment wait closes the screen on resume; otherwise the popups, brightness, style
	 * settings and sleep timeout are reapplied.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mWaitingPayFlag) {
			finish();
		} else {
			Log.d("READ", "onResume");
			isMark = false;
			PopupPanel.restoreVisibilities(FBReaderApp.Instance());
			if (rssp.getAutoReadLight()) {
				setBrightnessAuto();
			} else {
				// getBrightness returns 0 for the automatic value -1 as well as for a very dark
				// window, so a manual-mode window with no level gets 70 percent.
				if (getBrightness() == 0) {

					setBrightness(70);
				}
			}
			rssp.updateReadStyleSettings();
			// An empty stored orientation is replaced by the portrait action name, so later reads
			// always find a value.
			if (rssp.getOrientation().equals("")) {
				rssp.saveOrientation("screenOrientationPortrait");
			}

			// 设置休眠时间
			SystemSleepUtils.setSystemSleepTime(this);
			
		}
	}
	
	@Override
	public void onStop() {
		// Floating engine popups are removed before the activity stops;
		// PopupPanel.restoreVisibilities in onResume brings them back.
		PopupPanel.removeAllWindows(FBReaderApp.Instance(), this);
		super.onStop();
	}

	/**
	 * The books database is a singleton created once per process under the name READER before the
	 * engine is built.
	 */
	@Override
	protected FBReaderApp createApplication() {
		if (SQLiteBooksDatabase.Instance() == null) {
			new SQLiteBooksDatabase(this, "READER");
		}
		return new FBReaderApp(this);
	}

	/**
	 * The active popup is hidden during search and shown again if the search is cancelled; the
	 * listener unregisters itself so it fires only once.
	 */
	@Override
	public boolean onSearchRequested() {
		final FBReaderApp fbreader = (FBReaderApp) FBReaderApp.Instance();
		final ZLApplication.PopupPanel popup = fbreader.getActivePopup();
		fbreader.hideActivePopup();
		final SearchManager manager = (SearchManager) getSystemService(SEARCH_SERVICE);
		manager.setOnCancelListener(new SearchManager.OnCancelListener() {
			public void onCancel() {
				if (popup != null) {
					fbreader.showPopup(popup.getId());
				}
				manager.setOnCancelListener(null);
			}
		});
		startSearch(fbreader.TextSearchPatternOption.getValue(), true, null,
				false);
		return true;
	}

	/**
	 * Positions the selection popup between the selection's top and bottom before showing it.
	 */
	public void showSelectionPanel() {
		final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
		final ZLTextView view = fbReader.getTextView();
		((SelectionPopup) fbReader.getPopupById("SelectionPopup")).move(
				view.getSelectionStartY(), view.getSelectionEndY());
		fbReader.showPopup("SelectionPopup");
	}

	public void hideSelectionPanel() {
		final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
		final ZLApplication.PopupPanel popup = fbReader.getActivePopup();
		if (popup != null && popup.getId() == "SelectionPopup") {
			fbReader.hideActivePopup();
		}
	}

	/**
	 * RESULT_REPAINT reloads the book's info and the hyphenation patterns for its language, clears
	 * text caches and repaints; RESULT_RELOAD_BOOK reloads the book; any other code is ignored.
	 */
	private void onPreferencesUpdate(int resultCode) {
		final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();

		switch (resultCode) {
		case RESULT_REPAINT:
			final BookModel model = fbReader.Model;
			if (model != null) {
				final ReadBook book = model.Book;
				if (book != null) {
					book.reloadInfoFromDatabase();
					ZLTextHyphenator.Instance().load(book.getLanguage());
				}
			}

			fbReader.clearTextCaches();
			fbReader.getViewWidget().repaint();
			break;
		case RESULT_RELOAD_BOOK:
			fbReader.reloadBook();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		switch (requestCode) {
		case REQUEST_PREFERENCES:
		case REQUEST_BOOK_INFO:
			onPreferencesUpdate(resultCode);
			break;
		case REQUEST_CANCEL_MENU:
			((FBReaderApp) FBReaderApp.Instance())
					.runCancelAction(resultCode - 1);
			break;
		default:
		}
	}
	/**
	 * Payment results arrive through MessageCenter: 272 clears the wait flag and reloads the
	 * current intent, 256 shows a failure toast and closes the screen only if a payment was
	 * awaited.
	 */
	private Handler mPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 272) {
				mWaitingPayFlag = false;
				Toast.makeText(ReadActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				onNewIntent(ReadActivity.this.getIntent());
			} else if (msg.what == 256) {
				Toast.makeText(ReadActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				if (mWaitingPayFlag) {
					ReadActivity.this.finish();
				}
			}
		}
	};

	@Override
	protected Runnable getPostponedInitAction() {
		return null;

	}

	/**
	 * main_view exists only after initLayout has set read_main as the content view.
	 */
	@Override
	public ZLAndroidWidget getZLWidget() {

		return (ZLAndroidWidget) findViewById(R.id.main_view);
	}

	/**
	 * Sets the layout, configures AdViewTargeting, then picks the bottom banner source from
	 * whether adview_sdk, adShowParams and adview_yue list cnid. Example: none listing cnid and
	 * adview_yue non-empty gives CodeLauout; adview_yue empty instead gives getYiChuanMei. With
	 * adShowParams listing cnid, CodeLauout runs if neither adview list does, and nothing is shown
	 * otherwise.
	 */
	@Override
	protected void initLayout() {

		setContentView(R.layout.read_main);
		AdViewTargeting
				.setSecConfirm(true);

		AdViewTargeting.setBannerSwitcherMode(AdViewTargeting.BannerSwitcher.DEFAULT);

		AdViewTargeting
				.setAdSize(AdViewTargeting.AdSize.BANNER_SMART);

		if (!GlobalApp.adview_sdk.contains(GlobalApp.cnid)
				&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
			if (!GlobalApp.adview_yue.contains(GlobalApp.cnid)
					&& !GlobalApp.adview_yue.equals("")) {
				CodeLauout();
			} else {
				getYiChuanMei();
			}
		} else if (!GlobalApp.adview_sdk.contains(GlobalApp.cnid)
				&& !GlobalApp.adview_yue.contains(GlobalApp.cnid)) {
			CodeLauout();
		} else if (!GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
			getYiChuanMei();
		}

	}

	/**
	 * Replaces the contents of read_binners with a fresh AdViewStream; any previous stream is
	 * closed first so repeated calls keep only one live stream. The container is hidden when the
	 * device is offline.
	 */
	private void CodeLauout() {
		layout = (LinearLayout) findViewById(R.id.read_binners);
		if (AndroidUtils.isOnline(this)) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
		if (layout != null) {
			if(adStream !=null){
				adStream.setClosed(true);
			}
			layout.removeAllViews();
			adStream = new AdViewStream(this, adviewID);
			adStream.setAdViewInterface(this);
			layout.addView(adStream);
			layout.invalidate();
		}

	}

	/**
	 * Adds an AdsMogoLayout banner to read_binners without clearing it, hiding the container when
	 * offline.
	 */
	private void getMangGuoBinner() {
		layout = (LinearLayout) findViewById(R.id.read_binners);
		if (AndroidUtils.isOnline(this)) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
		adsMogoView = new AdsMogoLayout(this, mogoID, 0);
		adsMogoView.setAdsMogoListener(this);
		if (adsMogoView != null) {
			layout.addView(adsMogoView);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final View view = findViewById(R.id.main_view);
		// The menu key sets isMark before opening the main menu; the grid's key listener uses it
		// to ignore the first MENU event it sees, so only a later press closes the menu.
		if (KeyEvent.KEYCODE_MENU == keyCode) {
			isMark = true;
			// 弹出菜单
			initPopupWindow("main");

		} else {
			// Other keys go to the reading widget first and reach the base activity only when the
			// widget does not consume them.
			if (view != null) {
				if (view.onKeyDown(keyCode, event)) {
					return true;
				}
			}

			if (super.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the menu popup so it is not left attached while the activity is in the background.
		hidePopUpWindow();
		// 恢复休眠时间
		SystemSleepUtils.restoreSleepTime(this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		final View view = findViewById(R.id.main_view);
		return view != null && view.onKeyUp(keyCode, event)
				|| super.onKeyUp(keyCode, event);
	}

	/**
	 * Runs on the AddMarkTask worker thread. It builds a BookMark for the shelf book and chapter
	 * being read, from the current cursor position or zeros when there is none, and stores it
	 * unless a stored mark already has the same text. Books that are not M17kPlainTxtBook, or have
	 * no shelf book, are skipped.
	 */
	private void doAddBookMark() {
		// 获得当前的游标
		ZLTextWordCursor cursor = ((FBReaderApp) FBReaderApp.Instance()).getCurReadCursor();

		final FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
		if (reader.Model != null && reader.Model.Book instanceof M17kPlainTxtBook) {
			final M17kPlainTxtBook zBook = (M17kPlainTxtBook) reader.Model.Book;
			final ZL17KPlainTxtFile zFile = (ZL17KPlainTxtFile) zBook.File;
			if (zFile != null && zFile.getShelfBook() != null) {
				final ShelfBook book = zFile.getShelfBook();
				
				BookMark bookMark = new BookMark();
				bookMark.setmIxnerenBookId(book.getBookId());
				bookMark.setmBookName(book.getBookName());
				bookMark.setId(0);
				MTxtNovelReader txtReader = zBook.getReader();
				bookMark.setChapterId(txtReader.getReadingChapter().getId());
				bookMark.setChapterTitle(txtReader.getReadingChapter().getName()
						);
				bookMark.setUserId("default");
				bookMark.setBookId(zBook.getId());
				if (cursor != null) {
					bookMark.setCharIdx(cursor.getCharIndex());
					bookMark.setParagraph(cursor.getParagraphIndex());
					bookMark.setWord(cursor.getElementIndex());
				} else {
					bookMark.setCharIdx(0L);
					bookMark.setParagraph(0L);
					bookMark.setWord(0L);
				}

				// Fallback text is the chapter name after a space; it is replaced by up to 120
				// characters of text at the cursor when createBookmarkText succeeds.
				String markContent = " " + txtReader.getReadingChapter().getName();
				try {
					markContent = Bookmark.createBookmarkText(cursor, 120);
				} catch (Exception e) {
				}
				bookMark.setBookMarkContent(markContent);

				// 取出数据库的内容与初加入的做一下对比 如果相同就不让加
				isMarkContent = false;
				List<String> selectContentValuse = DBUtils.getIntstance(getApplicationContext()).bookMarkDelegate
						.selectContentValuse(bookMark);
				for (String markcontent : selectContentValuse) {
					if (markcontent != null) {
						if (markcontent.equals(bookMark.getBookMarkContent())) {
							try {
								isMarkContent = true;
							} catch (Exception e) {
							}
							if (isMarkContent) {
								break;
							}
						}
					}
				}

				if (!isMarkContent) {
					DBUtils.getIntstance(getApplicationContext()).bookMarkDelegate
							.addBookMark(bookMark);
				}
			}
		}
	}

	/**
	 * Builds and shows the bottom menu for one of main, fontstyle, brightness, style or jump,
	 * replacing mMenuPopupWindow. Switching menus calls hidePopUpWindow before calling this again,
	 * since the field holds only one window.
	 */
	private void initPopupWindow(String dialogType) {
		// 弹出窗口初始化
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = null;

		if (dialogType.equals("main")) { // 进入菜单
			menuView = (ViewGroup) mLayoutInflater.inflate(
					R.layout.read_menu_gridview, null, true);

			final ImageView btnBack = (ImageView) menuView
					.findViewById(R.id.btn_back);
			final ImageView btnMark = (ImageView) menuView
					.findViewById(R.id.btn_bookmark);
			ImageView btnDownLoad = (ImageView) menuView
					.findViewById(R.id.btn_download);

			// Touches on the transparent area above the menu close it.
			View view = menuView.findViewById(R.id.dissmiss_view);
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mMenuPopupWindow.dismiss();
					return true;
				}
			});
			final FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
			// Bookmark and download buttons are shown only for M17kPlainTxtBook books, the only
			// type doAddBookMark and the download screen work with.
			if (reader.Model != null && reader.Model.Book instanceof M17kPlainTxtBook) {
				btnMark.setVisibility(View.VISIBLE);
				btnDownLoad.setVisibility(View.VISIBLE);
			} else {
				btnMark.setVisibility(View.GONE);
				btnDownLoad.setVisibility(View.GONE);
			}
			
			menuView.findViewById(R.id.layout);
			
			
			View.OnClickListener l = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Back asks to add a book that is not on the shelf. Confirming inserts a
					// ShelfBook stamped with the current time and broadcasts messages 770 and 513;
					// either answer then closes the window. A book already on the shelf closes at
					// once, and without a shelf book nothing happens.
					if (v == btnBack) {
						FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
						if (reader.Model == null || !(reader.Model.Book instanceof M17kPlainTxtBook)) {
							return;
						}
						M17kPlainTxtBook zBook = (M17kPlainTxtBook) reader.Model.Book;
						ZL17KPlainTxtFile zFile = (ZL17KPlainTxtFile) zBook.File;
						if (zFile != null && zFile.getShelfBook() != null) {
							ShelfBook book = zFile.getShelfBook();
							String gBookId = book.getBookId();
							String gBookName = book.getBookName();

							// 判断是否在书架里面
							if (DBUtils.getIntstance(getApplicationContext()).bookShelfDelegate
									.getBook(gBookId) == null) {
								//提示加入书架
								DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										if (which == DialogInterface.BUTTON_POSITIVE) {
											Message msg1 = Message.obtain(null, 770, gBookId);
											MessageCenter.broadcast(msg1);
											// 保存书籍到数据库里面
											ShelfBook book = new ShelfBook();
											book.setCreateDate(System.currentTimeMillis() + "");
											book.setBookId(gBookId);
											book.setBookName(gBookName);
											DBUtils.getIntstance(getApplicationContext()).bookShelfDelegate.insertBook(book);
											
											Message msg = Message.obtain();
											msg.what = 513;
											msg.obj = book;
											MessageCenter.broadcast(msg);
										}
										FBReaderApp.Instance().closeWindow();
									}
								};
								new AlertDialog.Builder(ReadActivity.this).setTitle("提示").setMessage("喜欢就加入书架吧！").setPositiveButton("确定", l).setNegativeButton("取消", l).show();
							} else {
								 FBReaderApp.Instance().closeWindow();
							}
						}
					}
					if (v == btnMark) {
						new AddMarkTask().execute("");
					}
					if (v == btnDownLoad) {
						// The chapter download screen is opened only when online and only with a
						// shelf book.
						if (AndroidUtils.isOnline(mContext)) { //判断网络是否可用
							Intent intent = new Intent(ReadActivity.this,ChapterDownloadActivity.class);
							final FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
							if (reader.Model != null && reader.Model.Book instanceof M17kPlainTxtBook) {
								final M17kPlainTxtBook zBook = (M17kPlainTxtBook) reader.Model.Book;
								final ZL17KPlainTxtFile zFile = (ZL17KPlainTxtFile) zBook.File;
								if (zFile != null && zFile.getShelfBook() != null) {
									ShelfBook book = zFile.getShelfBook();
									intent.putExtra("bookId", book.getBookId());
									intent.putExtra("book", book.getBookBase());						
									startActivity(intent);
								}
							}	
						} else {
							Toast.makeText(mContext, "网络异常，请重试!",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			};
			btnBack.setOnClickListener(l);
			btnMark.setOnClickListener(l);
			btnDownLoad.setOnClickListener(l);
			
			mMenuGridView = (GridView) menuView.findViewById(R.id.gridview);
			mMenuGridView.setAdapter(new ReadMenuAdapter(this));
			mMenuGridView.requestFocus();
			mMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Grid positions: 0 font, 1 layout style, 2 brightness, 3 page animation
					// toggle, 4 contents, 5 orientation, 6 jump, 7 settings.
					if (position == 0) { //字体
						hidePopUpWindow();
						initPopupWindow("fontstyle");
					}
					if (position == 1) { //排版
						hidePopUpWindow();
						initPopupWindow("style");
					}
					if (position == 2) { //亮度
						hidePopUpWindow();
						initPopupWindow("brightness");
					}
					if (position == 3) { //翻页动画
						// Toggles between curl and shift; any other animation value becomes curl.
						// The adapter is refreshed so the cell shows the new mode.
						if (ZLView.Animation.curl == ScrollingPreferences.Instance().AnimationOption
								.getValue()) {
							ScrollingPreferences.Instance().AnimationOption
									.setValue(ZLView.Animation.shift);
						} else {
							ScrollingPreferences.Instance().AnimationOption
									.setValue(ZLView.Animation.curl);
						}
						((BaseAdapter) mMenuGridView.getAdapter()).notifyDataSetChanged();
					}
					if (position == 4) { //目录
						FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
						if (reader.Model == null || !(reader.Model.Book instanceof M17kPlainTxtBook)) {
							return;
						}
						M17kPlainTxtBook zBook = (M17kPlainTxtBook) reader.Model.Book;
						ZL17KPlainTxtFile zFile = (ZL17KPlainTxtFile) zBook.File;
						if (zFile != null && zFile.getShelfBook() != null) {
							final ShelfBook book = zFile.getShelfBook();
							Intent intent = new Intent(ReadActivity.this,
									ChapterContentActivity.class);
							intent.putExtra("bookId", book.getBookId());
							intent.putExtra("bookName",book.getBookName());
							intent.putExtra("higherName",book.getBookName());
							startActivity(intent);
						}
					}
					if (position == 5) { //横竖屏
						rssp.saveOrientation();
					} else if (position == 6) { //跳转
						hidePopUpWindow();
						initPopupWindow("jump");
					} else if (position == 7) { //设置
						Intent intent = new Intent(ReadActivity.this,ReadSettingActivity.class);
						FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
						if (reader.Model != null && reader.Model.Book instanceof M17kPlainTxtBook) {
							intent.putExtra("bookId", ((M17kPlainTxtBook) reader.Model.Book).getBookId());
						}
						// Started for result under REQUEST_BOOK_INFO, so returning from settings
						// goes through onPreferencesUpdate.
						startActivityForResult(intent,REQUEST_BOOK_INFO);
					}
				}
			});

			mMenuGridView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(android.view.View v, int keyCode,
						android.view.KeyEvent event) {
					// Every key is consumed; MENU either clears isMark, for the press that opened
					// the menu, or closes the menu.
					switch (keyCode) {
					case KeyEvent.KEYCODE_MENU:
						if (isMark) {
							isMark = false;
						} else {
							hidePopUpWindow();
						}
						break;
					}
					return true;

				}
			});

		} else if (dialogType.equals("fontstyle")) {

			menuView = (ViewGroup) mLayoutInflater.inflate(
					R.layout.read_menu_fontstyle, null, true);

			TextView txtFontTip = (TextView) menuView
					.findViewById(R.id.txt_font_tip);
			ZLTextStyleCollection collection = ZLTextStyleCollection.Instance();
			ZLTextBaseStyle baseStyle = collection.getBaseStyle();
			txtFontTip.setText("当前字号：" + baseStyle.getFontSize());

			View.OnClickListener l = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// rssp.saveReadFontSize takes 1 to shrink and 2 to grow; the label is reread
					// from the base style afterwards so it shows the size actually applied.
					if (v.getId() == R.id.txt_font_decrease) {

						rssp.saveReadFontSize(1);

						ZLTextStyleCollection collection = ZLTextStyleCollection.Instance();
						ZLTextBaseStyle baseStyle = collection.getBaseStyle();
						txtFontTip.setText("当前字号：" + baseStyle.getFontSize());

					} else if (v.getId() == R.id.txt_font_increase) {

						rssp.saveReadFontSize(2);
						ZLTextStyleCollection collection = ZLTextStyleCollection.Instance();

						ZLTextBaseStyle baseStyle = collection.getBaseStyle();

						txtFontTip.setText("当前字号：" + baseStyle.getFontSize());

					}

				}
			};
			menuView.findViewById(R.id.txt_font_increase).setOnClickListener(l);

			menuView.findViewById(R.id.txt_font_decrease).setOnClickListener(l);

		} else if (dialogType.equals("brightness")) { //亮度

			menuView = (ViewGroup) mLayoutInflater.inflate(
					R.layout.read_menu_brightness, null, true);

			ImageView swNightMode = (ImageView) menuView
					.findViewById(R.id.read_switch_night_mode);
			final CheckBox cbUseSystemBrightnessSettings = (CheckBox) menuView
					.findViewById(R.id.read_use_system_default);
			final SeekBar sb = (SeekBar) menuView.findViewById(R.id.seekbar);
			// The checkbox reflects the stored auto-brightness flag; unchecking it restores the
			// stored manual level.
			cbUseSystemBrightnessSettings.setChecked(rssp.getAutoReadLight());
			cbUseSystemBrightnessSettings
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							rssp.saveAutoReadLight(isChecked);
							if (isChecked) {
								setBrightnessAuto();
							} else {
								setBrightness(getLibrary().ScreenBrightnessLevelOption
												.getValue());
							}
						}
					});
			// getSwitchLamp true is day mode and shows the closed switch image; tapping flips the
			// stored value and redraws the switch.
			boolean isDayMode = rssp.getSwitchLamp();
			if (isDayMode) {
				swNightMode.setBackgroundResource(R.drawable.read_switch_close);
			} else {
				swNightMode.setBackgroundResource(R.drawable.read_switch_open);
			}

			// In auto mode the seek bar keeps its layout default. Its listener is attached only
			// after this setProgress, so initialising the bar does not switch auto mode off.
			if (rssp.getAutoReadLight()) {
				setBrightnessAuto();
			} else {
				sb.setProgress(getLibrary().ScreenBrightnessLevelOption.getValue());
			}

			View.OnClickListener l = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == swNightMode) {
						rssp.saveSwitchLamp(!rssp.getSwitchLamp());
						boolean isDayMode = rssp.getSwitchLamp();
						if (isDayMode) {
							swNightMode
									.setBackgroundResource(R.drawable.read_switch_close);
						} else {
							swNightMode
									.setBackgroundResource(R.drawable.read_switch_open);
						}

					}

				}
			};
			SeekBar.OnSeekBarChangeListener seekbarlistener = new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Dragging applies and stores the level, then unchecks auto, which also stores
					// auto as off.
					setBrightness(progress);
					cbUseSystemBrightnessSettings.setChecked(false);
				}
			};
			sb.setOnSeekBarChangeListener(seekbarlistener);
			swNightMode.setOnClickListener(l);

		} else if (dialogType.equals("style")) { // 排版

			menuView = (ViewGroup) mLayoutInflater.inflate(
					R.layout.read_menu_style, null, true);

			final ImageView ivWhite = (ImageView) menuView
					.findViewById(R.id.btn_white);
			final ImageView ivClassic = (ImageView) menuView
					.findViewById(R.id.btn_classic);
			final ImageView ivYellow = (ImageView) menuView
					.findViewById(R.id.btn_yellow);
			final ImageView ivGreen = (ImageView) menuView
					.findViewById(R.id.btn_green);
			final ImageView ivPink = (ImageView) menuView
					.findViewById(R.id.btn_pink);
			// Order matches the rows of bg: classic, yellow, white, green, pink, since
			// updateImageView pairs each view with the row of the same index.
			final ImageView array[] = { ivClassic, ivYellow, ivWhite, ivGreen,
					ivPink };

			View layoutBottom = menuView
					.findViewById(R.id.layout);
			// Background alpha 150 of 255 makes the bar partly see-through.
			layoutBottom.getBackground().setAlpha(150);

			// Marks the tile for the saved wallpaper; an empty path counts as the yellow default,
			// and an unknown path leaves every tile unselected.
			String path = rssp.getReadWallpaper();
			if (path.equals("wallpapers/book_page_bg4.jpg")) {
				updateImageView(array, bg, ivClassic);
			} else if (path.equals("")
					|| path.equals("wallpapers/book_page_bg.png")) {
				updateImageView(array, bg, ivYellow);
			} else if (path.equals("wallpapers/book_page_bg1.png"))
				updateImageView(array, bg, ivWhite);
			else if (path.equals("wallpapers/book_page_bg2.png")) {
				updateImageView(array, bg, ivGreen);
			} else if (path.equals("wallpapers/book_page_bg3.png")) {
				updateImageView(array, bg, ivPink);
			}
			View.OnClickListener l = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == ivWhite) {
						updateImageView(array, bg, ivWhite);
						rssp.saveReadWallpaper("wallpapers/book_page_bg1.png");
					}
					if (v == ivClassic) {
						updateImageView(array, bg, ivClassic);
						rssp.saveReadWallpaper("wallpapers/book_page_bg4.jpg");
					}
					if (v == ivGreen) {
						updateImageView(array, bg, ivGreen);
						rssp.saveReadWallpaper("wallpapers/book_page_bg2.png");
					}
					if (v == ivYellow) {
						updateImageView(array, bg, ivYellow);
						rssp.saveReadWallpaper("wallpapers/book_page_bg.png");
					}
					if (v == ivPink) {
						updateImageView(array, bg, ivPink);
						rssp.saveReadWallpaper("wallpapers/book_page_bg3.png");
					}

				}
			};
			ivWhite.setOnClickListener(l);
			ivClassic.setOnClickListener(l);
			ivYellow.setOnClickListener(l);
			ivGreen.setOnClickListener(l);
			ivPink.setOnClickListener(l);
		} else if (dialogType.equals("jump")) { //跳转

			menuView = (ViewGroup) mLayoutInflater.inflate(
					R.layout.read_menu_jump, null, true);

			final SeekBar sb = (SeekBar) menuView.findViewById(R.id.seekbar);

			final TextView tvMark = (TextView) menuView.findViewById(R.id.tv_mark);
			SeekBar.OnSeekBarChangeListener seekbarlistener = new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// 隐藏提示文字

					tvMark.setVisibility(View.GONE);

					final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();

					if (fbReader.Model != null && fbReader.Model.Book != null
							&& fbReader.Model.Book.File != null
							&& fbReader.Model.Book.File instanceof ZL17KPlainTxtFile) {
						M17kPlainTxtBook zBook = (M17kPlainTxtBook) fbReader.Model.Book;
						// Seek position becomes a percentage of the bar: with a max of 1000, a
						// stop at 250 gives 25, and the chapter at that percentage is opened only
						// when online.
						int progress = seekBar.getProgress() * 100
								/ seekBar.getMax();

						if (AndroidUtils.isOnline(mContext)) {

							// 按百分比跳转章节
							zBook.getReader().gotoChapter(zBook.getReader().getChapterByPercent(progress));
						
						} else {

							//显示Toast
							Toast.makeText(ReadActivity.this,"网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
							
						}
					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
				}
			};
			sb.setOnSeekBarChangeListener(seekbarlistener);
			final FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
			// Without a loaded book the method returns before the popup is created, so no jump
			// menu appears.
			if (fbReader.Model == null || fbReader.Model.Book == null) {
				return;
			}

			if (fbReader.Model.Book instanceof M17kPlainTxtBook) {
				M17kPlainTxtBook zBook = (M17kPlainTxtBook) fbReader.Model.Book;
				// 当前阅读进度
				int readPercent =zBook.getReader().getReadPercent();
				// Inverse of the seek mapping: 25 percent read with a max of 1000 puts the thumb
				// at 250. The listener is already attached, but its onProgressChanged is empty, so
				// this does not jump.
				int p = readPercent * sb.getMax() / 100;
				sb.setProgress(p);
				menuView.findViewById(R.id.btn_pre_chapter)
						.setVisibility(View.VISIBLE);
				menuView.findViewById(R.id.btn_next_chapter)
						.setVisibility(View.VISIBLE);
				menuView.findViewById(R.id.btn_pre_chapter)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
								if (fbReader.Model != null
										&& fbReader.Model.Book instanceof M17kPlainTxtBook) {
									final M17kPlainTxtBook zBook = (M17kPlainTxtBook) fbReader.Model.Book;
									boolean result = zBook
											.getReader()
											.hasPreviousChapter();
									// At the first chapter only a toast is shown; otherwise the
									// previous chapter loads and the repaint callback recomputes
									// the thumb from the new read percent.
									if (result) {
										// 按章
										zBook.getReader().gotoPreChapter(
														new UIInvalidedOnChapterLoaded() {
															@Override
															public void repaint() {
																try {
																	int p = zBook.getReader().getReadPercent()
																			* sb.getMax()
																			/ 100;
																	sb.setProgress(p);
																} catch (Throwable t) {
																	t.printStackTrace();
																}
															}
														});
									} else {
										Toast.makeText(ReadActivity.this,
												"已经是第一章",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						});

				menuView.findViewById(R.id.btn_next_chapter)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								FBReaderApp fbReader = (FBReaderApp) FBReaderApp.Instance();
								if (fbReader.Model != null
										&& fbReader.Model.Book instanceof M17kPlainTxtBook && fbReader.Model.Book instanceof M17kPlainTxtBook)

								{
									final M17kPlainTxtBook zBook = (M17kPlainTxtBook) fbReader.Model.Book;
									boolean result = zBook
											.getReader()
											.hasNextChapter();

									// At the last chapter the menu closes and MoreBookActivity
									// opens instead.
									if (result) {
										// 按章
										zBook.getReader().gotoNextChapter(

														new UIInvalidedOnChapterLoaded() {
															@Override
															public void repaint() {
																try {
																	int p = zBook
																			.getReader()
																			.getReadPercent()
																			* sb.getMax()
																			/ 100;
																	sb.setProgress(p);
																} catch (Throwable t) {
																	t.printStackTrace();
																}
															}
														});
									} else {

										hidePopUpWindow();
										startActivity(new Intent(
												ReadActivity.this,
												MoreBookActivity.class));
									}
								}
							}
						});
			}
		}

		// Full width, content height and focusable; a background drawable is set because
		// PopupWindow needs one to close on outside touches and the back key. It is anchored to
		// the bottom centre of root_view.
		mMenuPopupWindow = new PopupWindow(menuView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mMenuPopupWindow.showAtLocation(
				findViewById(R.id.root_view),
				Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		mMenuPopupWindow.update();
	}

	/**
	 * Each row holds the normal and selected background of one style tile, in the same order as
	 * the tile array built in the style menu.
	 */
	static final int[][] bg = { // 画皮肤的背景
			{ R.drawable.read_bg_earthyellow,
					R.drawable.read_bg_earthyellow_selected },
			{ R.drawable.read_bg_yellow, R.drawable.read_bg_yellow_selected },
			{ R.drawable.read_bg_white, R.drawable.read_bg_white_selected },
			{ R.drawable.read_bg_lightgreen,
					R.drawable.read_bg_lightgreen_selected },

			{ R.drawable.read_bg_pink, R.drawable.read_bg_pink_selected } };

	/**
	 * Gives the tile identical to view its selected background (column 1) and every other tile its
	 * normal one (column 0); array and bg must be index-aligned and bg needs at least as many rows
	 * as array.
	 */
	public void updateImageView(ImageView[] array, int bg[][], ImageView view) {
		for (int i = 0; i < array.length; i++) {
			if (view == array[i]) {
				array[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								bg[i][1]));
			} else {
				array[i]
						.setBackgroundDrawable(this.getResources().getDrawable(
								bg[i][0]));
			}
		}
	}

	/**
	 * Same selection pattern as updateImageView for buttons, also turning the selected text white
	 * and the others grey.
	 */
	public void setButtonBackground(Button[] array, int bg[][], Button button) {
		for (int i = 0; i < array.length; i++) {
			if (button == array[i]) {
				array[i].setBackgroundDrawable(this.getResources().getDrawable(
						bg[i][1]));
				array[i].setTextColor(Color.WHITE);
			} else {
				array[i].setBackgroundDrawable(this.getResources().getDrawable(
						bg[i][0]));
				array[i].setTextColor(Color.rgb(90, 90, 90));
			}
		}
	}

	private int relativePositionY = 0;

	private int relativePositionX = 0;

	/**
	 * True when the point is inside the central box spanning 20 percent of the screen either side
	 * of centre; on a 1080 wide screen relativePositionX is 216, so x must lie strictly between
	 * 324 and 756.
	 */
	public boolean calculate(float x, float y) { // 判断是否点击在屏幕中央区域
		if (x > width / 2 - relativePositionX
				&& x < width / 2 + relativePositionX) {
			if (y > height / 2 - relativePositionY
					&& y < height / 2 + relativePositionY) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the screen size once in onCreate, so the central region does not follow later
	 * rotations.
	 */
	private void initScreenWH() {
		DisplayMetrics dis = AndroidUtils17k
				.getDisplayMetrics(getApplicationContext());
		width = dis.widthPixels;
		height = dis.heightPixels;
		// 获取动态点击区域
		relativePositionY = (int) (height * 0.2);
		relativePositionX = (int) (width * 0.2);
	}

	/**
	 * Set from outside through setWaitingPayFlag; while true, onResume closes the screen and only
	 * payment success message 272 clears it.
	 */
	private boolean mWaitingPayFlag = false;

	public void setWaitingPayFlag(boolean flag){
		mWaitingPayFlag = flag;
	}

	public boolean isShowingPopupWindow() {
		if (mMenuPopupWindow != null && mMenuPopupWindow.isShowing()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The reference is cleared only when the window was showing; a non-showing window keeps its
	 * reference.
	 */
	public void hidePopUpWindow() {
		if (mMenuPopupWindow != null && mMenuPopupWindow.isShowing()) {
			mMenuPopupWindow.dismiss();
			mMenuPopupWindow = null;
		}
	}

	public void showPopUpWindow() {

		initPopupWindow("main");
	}

	/**
	 * Clamps to 1 to 100 so the window never goes fully dark, applies it as a 0 to 1 window
	 * brightness (35 becomes 0.35f) and stores it in ScreenBrightnessLevelOption.
	 */
	private void setBrightness(int percent) {
		if (percent < 1) {
			percent = 1;
		} else if (percent > 100) {
			percent = 100;
		}
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.screenBrightness = percent / 100.0f;
		getWindow().setAttributes(attrs);
		getLibrary().ScreenBrightnessLevelOption.setValue(percent);
	}

	/**
	 * Window brightness times 100, with the automatic value -1 (-100) clamped to 0.
	 */
	private int getBrightness() {
		int level = (int) (100 * getWindow().getAttributes().screenBrightness);
		if (level < 0) {
			level = 0;
		}
		return level;
	}

	private static ZLAndroidLibrary getLibrary() {

		return (ZLAndroidLibrary) ZLAndroidLibrary.Instance();
	}

	/**
	 * screenBrightness -1 lets the window follow the system brightness; the stored manual level is
	 * left untouched so it can be restored later.
	 */
	private void setBrightnessAuto() {
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.screenBrightness = -1;
		getWindow().setAttributes(attrs);
	}

	/**
	 * Updates the icon and title of the grid cell at index 5, the orientation entry; mMenuGridView
	 * must already hold the main menu.
	 */
	private void updateMenuView(String value, int image) {
		RelativeLayout SeletedLayout = (RelativeLayout) mMenuGridView
				.getChildAt(5);
		ImageView icon = (ImageView) SeletedLayout.getChildAt(0);
		icon.setBackgroundResource(image);

		TextView titile = (TextView) SeletedLayout.getChildAt(1);
		titile.setText(value);

	}

	/**
	 * Parses comma-separated chapterId,path,fileBeginPos,fileEndPos,posIndex, so
	 * "12,/b.txt,0,500,30" gives chapter 12 at position 30. Fewer than five fields throws an
	 * ArrayIndexOutOfBoundsException, and a non-numeric position throws NumberFormatException.
	 */
	public SaveReadStateInfo getReadStateInfo(String buffer) {

		SaveReadStateInfo stateInfo = new SaveReadStateInfo();
		String[] val = buffer.split(",");
		if (val != null && val.length != 0) {
			stateInfo.chapterId = val[0];
			stateInfo.path = val[1];
			stateInfo.fileBeginPos = Long.parseLong(val[2]);
			stateInfo.fileEndPos = Long.parseLong(val[3]);
			stateInfo.posIndex = Long.parseLong(val[4]);
		} else {
			stateInfo.chapterId = "";
			stateInfo.path = "";
			stateInfo.fileBeginPos = 0;
			stateInfo.fileEndPos = 0;
			stateInfo.posIndex = 0;
		}
		return stateInfo;
	}

	/**
	 * For a shelf-capable book not yet on the shelf, back asks whether to add it and finishes
	 * after either answer; books on the shelf and other book types use the default back handling.
	 * With no shelf book attached the press does nothing.
	 */
	@Override
	public void onBackPressed() {
		final FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
		if (reader.Model != null
				&& reader.Model.Book instanceof M17kPlainTxtBook) {
			final M17kPlainTxtBook zBook = (M17kPlainTxtBook) reader.Model.Book;
			final ZL17KPlainTxtFile zFile = (ZL17KPlainTxtFile) zBook.File;
			if (zFile != null && zFile.getShelfBook() != null) {
				ShelfBook book = zFile.getShelfBook();
				final String gBookId = book.getBookId();
				final String gBookName = book.getBookName();
				// 判断是否在书架里面
				if (DBUtils.getIntstance(getApplicationContext()).bookShelfDelegate
						.getBook(gBookId) == null) {
					// 提示加入书架
					DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
								dialog.dismiss();
							if (which == DialogInterface.BUTTON_POSITIVE) {
								// The book is looked up again from the current model when the
								// dialog is answered, and the screen stays open if it is gone by
								// then.
								FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
								if (reader.Model == null || !(reader.Model.Book instanceof M17kPlainTxtBook)) {
									return;
								}
								final M17kPlainTxtBook zBook = (M17kPlainTxtBook) reader.Model.Book;
								final ZL17KPlainTxtFile zFile = (ZL17KPlainTxtFile) zBook.File;
								if (zFile == null || zFile.getShelfBook() == null) {
									return;
								}
								ShelfBook book = zFile.getShelfBook();
								String gBookId = book.getBookId();
								String gBookName = book.getBookName();
								// 保存到书架
								ShelfBook book1 = new ShelfBook();
								book1.setCreateDate(System
										.currentTimeMillis() + "");
								book1.setBookId(gBookId);
								book1.setBookName(gBookName);
								DBUtils.getIntstance(
										getApplicationContext()).bookShelfDelegate
										.insertBook(book1);

								Message msg = Message.obtain();
								msg.what = 513;
								msg.obj = book1;
								MessageCenter.broadcast(msg);

							}
							finish();
						}
					};
					new AlertDialog.Builder(this).setTitle("提示").setMessage("喜欢就加入书架吧！").setPositiveButton("确定", l).setNegativeButton("取消", l).show();
				} else {
					super.onBackPressed();
				}
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Shows a cancellable progress dialog, adds the bookmark off the UI thread, then always
	 * reports success, including when doAddBookMark skipped a duplicate or an unsupported book.
	 */
	private class AddMarkTask extends AsyncTask<String, String, Boolean> {

		private ProgressDialog mProgressDialog = null;

		protected Boolean doInBackground(String... args) {

			doAddBookMark();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				mProgressDialog.cancel();
			} catch (Exception e) {

			}

			Toast.makeText(ReadActivity.this, "书签添加成功！", Toast.LENGTH_SHORT)
					.show();

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			mProgressDialog = new ProgressDialog(ReadActivity.this);
			mProgressDialog.setMessage("正在添加书签...");
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();

		}
	}

	/**
	 * Fetches the web-page banner list when shenmiad is non-null and does not list cnid, and
	 * passes the first item to ximiBinnerFoot on the UI thread.
	 */
	class getXiMiBinnerDateNsyTask extends AsyncTask<String, Integer, List<XiMi>> {
		@Override
		protected List<XiMi> doInBackground(String... params) {
			List<XiMi> listxinmi = null;
			if (GlobalApp.shenmiad != null
					&& !GlobalApp.shenmiad.contains(GlobalApp.cnid)) {
				ContentService service = new ContentService(GlobalApp.getInstance());
				listxinmi = service.getAllXiMiInFoBinner(); // 获取阅读页西米
			}
			if (listxinmi != null) {
				Log.d("阅读数据获取", listxinmi.toString());
			}
			return listxinmi;
		}

		@Override
		protected void onPostExecute(List<XiMi> result) {
			super.onPostExecute(result);
			if (result != null && !result.isEmpty()) {
				XiMi ximi = result.get(0);
				ximiBinnerFoot(ximi);
			}
		}
	}

	// 新下载插屏
	private class LoadadbinnerTask extends AsyncTask<String, Integer, List<Creative>> {
		@Override
		protected List<Creative> doInBackground(String... params) {
			List<Creative> bannerD = null;
			ContentService service;
			try {
				if (GlobalApp.adShowParams != null
						&& !GlobalApp.adShowParams.contains(GlobalApp.cnid)) {
					service = new ContentService(GlobalApp.getInstance());
					bannerD = service.getBannerD();
				}
				if (bannerD != null) {
					Log.d("插屏数据获取", bannerD.toString());
				}
			} catch (ErrorMsgException e) {
				e.printStackTrace();
			}
			return bannerD;
		}

		@Override
		protected void onPostExecute(List<Creative> result) {
			super.onPostExecute(result);
			if (result != null) {
				bannerBs = result;
				if (bannerBs != null) {
					if (bannerBs.size() != 0) {
						if (bannerBs.get(0) != null) {
							final Creative adData = bannerBs.get(0);
							if (adData.getDefaultClick() != null) {
								// As with the banner, the bitmap may be returned now or delivered
								// later, and both paths open readDialog, which dismisses any
								// earlier dialog.
								Bitmap bitmap = AsyncImageLoader.loadDrawable(adData.getUrl(),GlobalApp.getInstance(), adData.getUrl(),
												new AsyncImageLoader.ImageCallback() {
													public void imageLoaded(Bitmap imageDrawable, int cbID) {
														readDialog(adData, imageDrawable);
													}
												},
												-1, -1);
								if (bitmap != null) {
									readDialog(adData, bitmap);
								}
							}
						}
					}
				}
			}
		}
	}

	class MyWebViewClient extends WebViewClient {
		/**
		 * Any non-null URL is reported as a click and opened in WebViewActivity; returning true
		 * stops the banner WebView from navigating itself.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean handled;
			if (url != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						new ContentService(ReadActivity.this).getJsonDate("1-6",ximaadid, "阅读页西米被点击了");
					}
				}).start();

				Log.e("TEST", "阅读页跳转的binner_url" + url);

				Intent intnet = new Intent(ReadActivity.this,
						WebViewActivity.class);
				intnet.putExtra("url", url);
				startActivity(intnet);

				handled = true;
			} else {
				handled = super.shouldOverrideUrlLoading(view, url);
			}
			return handled;
		}

		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}
	}

	// 上报点击
	public static void sendMessagetoService(String Url) throws Exception {
		try {

			URL url = new URL(Url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setRequestProperty("Accept", "text/json");
			conn.setRequestProperty("Content-Type", "text/json");
			conn.setRequestProperty("m", "1");
			conn.connect();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			String line = "";
			StringBuffer buffer = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			String result = buffer.toString();
			Log.e("TEST", "开屏服务器响应的结果" + result);
			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 阅读页下载通知栏
	private void notifyAppDownload() {
		GlobalApp.getInstance().mBuilder.setContentTitle("app文件下载")
				.setContentText("app下载中...")
				.setTicker("应用正在下载中...")// 第一次提示消息的时候显示在通知栏上
				.setSmallIcon(R.drawable.icon_exit);
	}

	// adview监听
	@Override
	public void onClickAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ContentService(ReadActivity.this).getJsonDate("1-6",adviewID, "阅读页AdView被点击了");
			}
		}).start();
	}

	@Override
	public void onClosedAd() {

	}

	@Override
	public Class getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum platform) {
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
	public void onDisplayAd() {

	}

	@Override
	public void onFailedReceiveAd() {

	}

	@Override
	public void onInitFinish() {

	}

	/**
	 * AdsMogo click callback, reported the same way with mogoID.
	 */
	@Override
	public void onRealClickAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ContentService(ReadActivity.this).getJsonDate("1-6",mogoID, "精品页芒果binner被点击了");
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
	 * On DOWNLOAD_COMPLETE, installs the file only when the finished id equals the static
	 * mDownloadReference and the file named by mDownloadName exists; a missing id defaults to -1
	 * and does not match a real download.
	 */
	static public class DownloadCompleteRecivers extends BroadcastReceiver {
		private FrameActivity activity;

		public DownloadCompleteRecivers(FrameActivity ctx) {
			activity = ctx;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (mDownloadReference == referenceId) {
					final File file = new ContentService(
							GlobalApp.getInstance()).getDownloadFile(mDownloadName);
					if (file.exists()){
						ContentService service = new ContentService(GlobalApp.getInstance());
						service.installApp(file);
						activity.setTitle("下载完成");
					}
				}
			}
		}
	}

	/**
	 * When a DownloadManager notification lists the tracked download id, opens the system
	 * downloads screen through the given activity.
	 */
	static public class DownloadnotifyReciver extends BroadcastReceiver {
		private FrameActivity activity;
		public DownloadnotifyReciver(FrameActivity ctx) {
			activity = ctx;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
				String extraID = DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS;
				long[] references = intent.getLongArrayExtra(extraID);
				if (references.length > 0) {
					for (long reference : references) {
						if (reference == mDownloadReference) {
								Intent intent2 = new Intent();
								intent2.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
								activity.startActivity(intent2);
						}
					}
				}
			}
		}
	}
}
