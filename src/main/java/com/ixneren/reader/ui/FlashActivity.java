package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.network.ConnectUtil;
import com.ixneren.readerapi.network.JSONHandle;
import com.ixneren.readerapi.network.UrlManager;
import com.calnera.book.R;

/**
 * 启动界面: 显示flash_act片刻后进入FrameActivity(书架页).
 * 第一次启动时先显示引导页(guide: guide0_fragment、guide1_fragment、Guide2Fragment), 由Guide2Fragment进入FrameActivity.
 * 每次启动检查一次新版本, 服务器的版本比本应用新时, 在FrameActivity显示后通过MessageCenter广播1025(obj为VersionInfo).
 */
public class FlashActivity extends FragmentActivity {

	/** 启动画面显示的时间(毫秒) */
	private static final int FLASH_TIME = 2000;

	/** 本进程是否已经检查过新版本 */
	private static boolean sVersionChecked = false;

	private Handler mHandler = new Handler();

	private Runnable mGoNext = new Runnable() {
		@Override
		public void run() {
			SystemSettingSharedPreferencesUtils sssp = new SystemSettingSharedPreferencesUtils(FlashActivity.this);
			if (sssp.readBool(SystemSettingSharedPreferencesUtils.isFirstRunKey, true)) {
				sssp.saveBool(SystemSettingSharedPreferencesUtils.isFirstRunKey, false);
				showGuide();
			} else {
				startFrameActivity();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flash_act);

		if (!sVersionChecked) {
			sVersionChecked = true;
			new CheckVersionTask(getApplication()).execute("");
		}
		mHandler.postDelayed(mGoNext, FLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mGoNext);
		super.onDestroy();
	}

	/**
	 * 与Guide2Fragment相同: 打开书架页并关闭本界面
	 */
	private void startFrameActivity() {
		Intent intent = new Intent(this, FrameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("tab_activity_id", BookShelfActivity.class.getSimpleName());
		startActivity(intent);
		finish();
	}

	/**
	 * 引导页: 左右滑动的三页, 最后一页(Guide2Fragment)的按钮进入书架
	 */
	private void showGuide() {
		setContentView(R.layout.guide);
		ViewPager pager = (ViewPager) findViewById(R.id.vPager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Fragment getItem(int position) {
				if (position == 0) {
					return GuidePageFragment.newInstance(R.layout.guide0_fragment);
				} else if (position == 1) {
					return GuidePageFragment.newInstance(R.layout.guide1_fragment);
				}
				return new Guide2Fragment();
			}
		});
	}

	/**
	 * 只显示一个布局的引导页
	 */
	public static class GuidePageFragment extends Fragment {

		private static final String KEY_LAYOUT = "layout";

		static GuidePageFragment newInstance(int layoutId) {
			GuidePageFragment fragment = new GuidePageFragment();
			Bundle args = new Bundle();
			args.putInt(KEY_LAYOUT, layoutId);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(getArguments().getInt(KEY_LAYOUT), container, false);
		}
	}

	/**
	 * 检查新版本. 结果记入"isHasNew"; 有新版本时交给VersionNotifier在FrameActivity显示时广播
	 */
	private static class CheckVersionTask extends AsyncTask<String, String, VersionInfo> {

		private Application mApp;
		private VersionNotifier mNotifier;

		CheckVersionTask(Application app) {
			mApp = app;
			// 在启动FrameActivity之前登记, 才能知道它是否已经显示
			mNotifier = new VersionNotifier(app);
			app.registerActivityLifecycleCallbacks(mNotifier);
		}

		@Override
		protected VersionInfo doInBackground(String... params) {
			try {
				String json = new ConnectUtil(mApp).get(UrlManager.getVersionInfoUrl());
				VersionInfo info = JSONHandle.getJSONVersionInfo(json);
				int appVersionCode = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0).versionCode;
				if (info != null && info.versionCode > appVersionCode) {
					return info;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(VersionInfo info) {
			new SystemSettingSharedPreferencesUtils(mApp).saveBool("isHasNew", info != null);
			mNotifier.onChecked(info);
		}
	}

	/**
	 * 新版本消息(1025)要由FrameActivity的Handler接收, 所以在FrameActivity显示(onResume)时才广播
	 */
	private static class VersionNotifier implements Application.ActivityLifecycleCallbacks {

		private Application mApp;
		private boolean mFrameResumed = false;
		private VersionInfo mPending = null;

		VersionNotifier(Application app) {
			mApp = app;
		}

		/**
		 * 检查完成; info为null表示没有新版本
		 */
		void onChecked(VersionInfo info) {
			if (info == null) {
				mApp.unregisterActivityLifecycleCallbacks(this);
			} else if (mFrameResumed) {
				broadcast(info);
			} else {
				mPending = info;
			}
		}

		private void broadcast(VersionInfo info) {
			mApp.unregisterActivityLifecycleCallbacks(this);
			Message msg = Message.obtain();
			msg.what = 1025;
			msg.obj = info;
			MessageCenter.broadcast(msg);
		}

		@Override
		public void onActivityResumed(Activity activity) {
			if (activity instanceof FrameActivity) {
				mFrameResumed = true;
				if (mPending != null) {
					VersionInfo info = mPending;
					mPending = null;
					broadcast(info);
				}
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (activity instanceof FrameActivity) {
				mFrameResumed = false;
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
