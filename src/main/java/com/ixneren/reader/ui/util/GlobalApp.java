/*
 * Application subclass whose onCreate builds the process-wide state the reader uses and publishes
 * itself through the static getInstance(). onCreate first loads the shelf flag and screen size. It
 * then wires push registration and notification-click handling, configures the image loader and
 * two cover display option sets, reads the version name, label and APP_CNID meta-data, and finally
 * caches online config strings in public static fields. The static device helpers at the end all
 * reach the system through getInstance(), so they depend on onCreate having run setInstance first.
 */
package com.ixneren.reader.ui.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixneren.reader.ui.DirectoryCacheManager;
import com.ixneren.reader.ui.WebViewActivity;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.StaticsUtil;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.network.UrlManager;
import com.mobclick.android.MobclickAgent;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calnera.book.R;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;

public class GlobalApp extends ZLAndroidApplication {
	
	/**
	 * Assigned in onCreate to the callback registered with the push agent; its onRegistered body
	 * is empty, so the registration id is dropped.
	 */
	public static IUmengRegisterCallback mRegisterCallback;

	/**
	 * Null until onCreate calls setInstance; getInstance and every static helper below rely on it
	 * being set.
	 */
	private static GlobalApp instance = null;

	/**
	 * 判断应用是否第一次点击书架添加图书的flag
	 */
	private boolean mHasOperateShelf = false;
	
	/** 
     * 书架等界面显示时充当Inter界面的handler
     */	
	private Handler mTabHomeRefreshHandler = null;

	/**
	 * Assigned only in onCreate, so the getters return null if called before it runs.
	 */
	private DisplayImageOptions mCoverImgLoadOptions;
	private DisplayImageOptions mSmallCoverImgLoadOptions;
	private DisplayImageOptions mGroupCoverImgLoadOptions;

	private ChapterDownloadManager chapterDownloadManager;
	
	/**
	 * Taken from the display metrics at startup; the public setters can overwrite them afterwards.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	
	/**
	 * Persistent store behind mHasOperateShelf: onCreate reads the flag from it and
	 * setHasOperateShelf writes through it.
	 */
	private SystemSettingSharedPreferencesUtils mSSP;
	
	private DirectoryCacheManager directoryCacheManager = null;

	private PushAgent mPushAgent;
	
	/**
	 * String form of the APP_CNID manifest meta-data value, also passed to UrlManager.init.
	 */
	public static String cnid;
	
	/**
	 * Like the ad fields below, holds whatever MobclickAgent returned for its online config key
	 * when onCreate ran, here "ad-close".
	 */
	public static String configParams;
	
	public static String adShowParams;
	
	public static String huanliang;
	public static String shenmiad;
	public static String adview_sdk;
	public static String baidu_sdk;
	public static String mangguo_sdk;
	public static String adview_shou;
	public static String adview_yue;
	public static String adview_shujia;
	public static String adview_qita;
	
	public NotificationManager manager;
	
	/**
	 * Both read from the package manager in onCreate: the manifest versionName and the application
	 * label.
	 */
	public static String versionName;
	
	public static String applicationName;
	
	public NotificationCompat.Builder mBuilder;
	
	/**
	 * 是否提示了安装阅读器APP的标志
	 */
	private boolean isShowInstallReaderAppTip = false;

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.mScreenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.mScreenHeight = screenHeight;
	}

	/** 
     * 设置书架等界面显示时充当Inter界面的handler
     * 便于返回给子activity显示的TAB页
     */
	public void setHomeRefreshHandler(Handler refreshHandler){
		this.mTabHomeRefreshHandler = refreshHandler;
	}
	/** 
     * 获取书架等界面显示时充当Inter界面的handler
     * 便于返回给子activity显示的TAB页
     */
	public Handler getHomeRefreshHandler(){
		return this.mTabHomeRefreshHandler;
	}
	
	public void onCreate() {
		super.onCreate();
		
		// Must be created before the shelf flag is read from it on the next line.
		mSSP = new SystemSettingSharedPreferencesUtils(getApplicationContext());
		mHasOperateShelf = mSSP.hasOperateShelf();
		// Published early so that objects built later in onCreate, such as the
		// DirectoryCacheManager given getInstance(), see this instance rather than null.
		setInstance(this);
		setChapterDownloadManager(new ChapterDownloadManager(this));
		// Pixel size of the display in the orientation the app starts in.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		ExpiredDateUtil.init(getApplicationContext());
		AccountUtils.init();
		
		mPushAgent = PushAgent.getInstance(this);
		mRegisterCallback = new IUmengRegisterCallback() {
            
            @Override
            public void onRegistered(String registrationId) {
                       
            }
        };
        mPushAgent.setRegisterCallback(mRegisterCallback);

		/**
		 * 该Handler是在BroadcastReceiver中被调用，故
		 * 如果有需要弹出Dialog，需要有设置
		 * (Intent.FLAG_ACTIVITY_NEW_TASK)
		 * */
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Passes the push's custom "url" value as the message obj to MessageCenter
                // listeners (FrameActivity opens it in WebViewActivity).
                Map<String, String> extra = msg.extra;
                
                // 将推送的自定义参数广播给消息中心
                Message broadcastMsg = Message.obtain();
                // The "url" value is null when the push carried no such key, and the message is
                // still broadcast with a null obj.
                broadcastMsg.what = 1040;
                broadcastMsg.obj = extra.get("url");
                MessageCenter.broadcast(broadcastMsg);
            }	

            // Runs the library's default open handling, shows the push's url in a toast, then
            // opens WebViewActivity with that url under the "url" extra.
            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Toast.makeText(getApplicationContext(), msg.url, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(GlobalApp.this.getApplicationContext(),WebViewActivity.class);
                intent.putExtra("url", msg.url);
                // startActivity is called on the Application, which has no activity task, so the
                // new-task flag is required here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }        
        };
        
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

		// Loads run on three threads at priority NORM_PRIORITY - 2 = 5 - 2 = 3, newest request
		// first (LIFO). Only one decoded size per image is kept in a weakly held memory cache, and
		// the disk cache is capped at 100 files named by the MD5 of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory().threadPoolSize(3)
				.discCacheFileCount(100).memoryCache(new WeakMemoryCache())//指定WeakMemoryCache
				.build();
		// ImageLoader must be initialised before any display call; doing it in
		// Application.onCreate places it ahead of every activity.
		ImageLoader.getInstance().init(config);

		// Full-size covers show the same default drawable while loading, for an empty URI and on
		// failure; they are cached in memory and on disk and follow EXIF orientation.
		mCoverImgLoadOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defaults) // resource or drawable
				.showImageForEmptyUri(R.drawable.defaults) // resource or drawable
				.showImageOnFail(R.drawable.defaults) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		// Small covers skip the memory cache and decode with power-of-two subsampling in RGB_565,
		// which uses 2 bytes per pixel instead of 4; they are drawn with corners rounded to an
		// 8-pixel radius.
		mSmallCoverImgLoadOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_book_bg_small) // resource or drawable
				.showImageForEmptyUri(R.drawable.default_book_bg_small) // resource or drawable
				.showImageOnFail(R.drawable.default_book_bg_small) // resource or drawable
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(8))
				.build();

		ApplicationInfo appInfo;  
		Object value = null;  
        PackageManager packageManager = this.getPackageManager();  
        try {
        	PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        	versionName = packageInfo.versionName;
        	appInfo = packageManager.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
            applicationName = (String) packageManager.getApplicationLabel(appInfo);
        	// metaData is null when the manifest declares no meta-data, so APP_CNID is looked up
        	// only when the bundle exists.
        	if(appInfo != null && appInfo.metaData != null)
        	{
        		value = appInfo.metaData.get("APP_CNID"); 
        	}  
        } catch (PackageManager.NameNotFoundException e) {  
            // The lookup is for this app's own package; if it fails, startup is aborted instead of
            // continuing without version data.
            throw new RuntimeException("Could not read the name in the manifest file.", e);  
        } 
		// Without APP_CNID, cnid stays null and UrlManager.init is skipped.
		if(value != null)
		{
			cnid = String.valueOf(value);			
			UrlManager.init(value.toString(), getPackageName());
		}

		// getInstance() already returns this object because setInstance ran earlier in onCreate.
		setDirectoryCacheManager(new DirectoryCacheManager(GlobalApp.getInstance()));
		
		// 初始化静态信息
		StaticsUtil.init();

		// Each call returns the value the analytics agent currently holds for its key, read once
		// at launch; later changes are not picked up until the next onCreate.
		configParams = MobclickAgent.getConfigParams(getApplicationContext(), "ad-close");
		adShowParams = MobclickAgent.getConfigParams(getApplicationContext(), "ad-show");
		huanliang = MobclickAgent.getConfigParams(getApplicationContext(), "huanliang");
		manager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		shenmiad = MobclickAgent.getConfigParams(getApplicationContext(), "shenmi-ad");
		adview_sdk = MobclickAgent.getConfigParams(getApplicationContext(), "adview-sdk");
		baidu_sdk = MobclickAgent.getConfigParams(getApplicationContext(), "baidu-sdk");
		mangguo_sdk = MobclickAgent.getConfigParams(getApplicationContext(), "mangguo-sdk");
		adview_shou = MobclickAgent.getConfigParams(getApplicationContext(), "adview-shou");
		adview_yue = MobclickAgent.getConfigParams(getApplicationContext(), "adview-yue");
		adview_shujia = MobclickAgent.getConfigParams(getApplicationContext(), "adview-shujia");
		adview_qita = MobclickAgent.getConfigParams(getApplicationContext(), "adview-qita");
		
		mBuilder = new NotificationCompat.Builder(getApplicationContext());
	}

	/**
	 * 获取用户之前是否进行过加书操作
	 * */
	public boolean HasOperateShelf(){
		return this.mHasOperateShelf;
	}
	
	/**
	 * 设置是否已经进行过加书操作
	 * */
	public void setHasOperateShelf(boolean val){
		// Updates the in-memory copy and persists it, so the value reloaded by the next onCreate
		// matches.
		this.mHasOperateShelf = val;
		this.mSSP.setOperateShelf(val);
	}
	
	public static void setInstance(GlobalApp instance) {
		GlobalApp.instance = instance;
	}

	public static GlobalApp getInstance() {
		return instance;
	}

	public DisplayImageOptions getCoverImgLoadOptions() {
		return this.mCoverImgLoadOptions;
	}
	public DisplayImageOptions getSmallCoverImgLoadOptions() {
		return this.mSmallCoverImgLoadOptions;
	}
	public ChapterDownloadManager getChapterDownloadManager() {
		return chapterDownloadManager;
	}

	public void setChapterDownloadManager(ChapterDownloadManager chapterDownloadManager) {
		this.chapterDownloadManager = chapterDownloadManager;
	}
	
	public DirectoryCacheManager getDirectoryCacheManager() {
		return directoryCacheManager;
	}

	public void setDirectoryCacheManager(DirectoryCacheManager directoryCacheManager) {
		this.directoryCacheManager = directoryCacheManager;
	}

	/**
	 * Null until init is called; setBatteryLevel ignores updates until then.
	 */
	private ZLAndroidApplicationWindow myMainWindow;

	public void init(ZLApplication application) {
		// Each call replaces any earlier window with a new one wrapping the given application.
		myMainWindow = new ZLAndroidApplicationWindow(application);
	}

	public void setBatteryLevel(int percent) {
		if (myMainWindow != null) {
			myMainWindow.setBatteryLevel(percent);
		}
	}
	
	public boolean isShowInstallReaderAppTip() {
		return isShowInstallReaderAppTip;
	}

	public void setShowInstallReaderAppTip(boolean isShowInstallReaderAppTip) {
		this.isShowInstallReaderAppTip = isShowInstallReaderAppTip;
	}

	public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        // The lowest byte becomes the first octet, matching the byte order WifiInfo.getIpAddress
        // uses; e.g. 0x0100A8C0 gives 192.168.0.1. The & 0xFF after each shift keeps every octet
        // in 0 to 255 even for a negative int, since >> copies the sign bit.
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
	
	public static String getLocalIpAddress(){
		WifiManager wifiManager = (WifiManager) GlobalApp.getInstance().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return int2ip(ipAddress);
	}
	
	public static String getImei(){
		TelephonyManager telephonyManager = (TelephonyManager) GlobalApp.getInstance().getSystemService(TELEPHONY_SERVICE);
		// Requires the READ_PHONE_STATE permission and can return null on devices without
		// telephony.
		return telephonyManager.getDeviceId();
	}
	
	public static String getLocalMacAddress(){
		WifiManager wifi = (WifiManager) GlobalApp.getInstance().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Reads the MAC of the Wi-Fi interface through the current connection info.
		return info.getMacAddress();
	}

	public static String getUa(){
		// Builds a throwaway WebView only to read its default user agent; creating a WebView must
		// happen on the main thread.
		return new WebView(GlobalApp.getInstance()).getSettings().getUserAgentString();
	}
}
