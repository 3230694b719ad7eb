package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.os.Handler;
import android.view.WindowManager;

/**
 * 阅读时的屏幕休眠时间(阅读设置中的1/3/5/10分钟或永不休眠).
 * 阅读界面显示时保持屏幕常亮, 到了设置的时间后不再保持, 交还系统的休眠设置; 离开阅读界面时恢复.
 */
public class SystemSleepUtils {

	private static final Handler sHandler = new Handler();

	private static Runnable sReleaseRunnable = null;

	/**
	 * 按阅读设置设置休眠时间(ReadActivity显示时调用)
	 */
	public static void setSystemSleepTime(final Activity activity) {
		restoreSleepTime(activity);
		int sleepTime = new ReadSettingsSharedPreferencesUtils(activity).getSleepTime();
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (sleepTime != ReadSettingsSharedPreferencesUtils.SLEEPTIME_NONE) {
			sReleaseRunnable = new Runnable() {
				@Override
				public void run() {
					sReleaseRunnable = null;
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			};
			sHandler.postDelayed(sReleaseRunnable, sleepTime);
		}
	}

	/**
	 * 恢复系统的休眠时间(ReadActivity暂停时调用)
	 */
	public static void restoreSleepTime(Activity activity) {
		if (sReleaseRunnable != null) {
			sHandler.removeCallbacks(sReleaseRunnable);
			sReleaseRunnable = null;
		}
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
