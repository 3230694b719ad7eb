package com.ixneren.readerapi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ixneren.reader.common.KConstants;

public class AndroidUtils {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * SIM卡的IMSI; 读不到(无卡、无权限)时为""
	 */
	public static String getImsi(Context context) {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imsi = tm.getSubscriberId();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return imsi == null ? "" : imsi;
	}

	/**
	 * 设备的IMEI; 读不到(无权限)时为""
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return imei == null ? "" : imei;
	}

	/**
	 * 不透明度(0~1)换算成Drawable的alpha值(0~255)
	 */
	public static int getAlpha(double fraction) {
		return (int) (fraction * 255);
	}

	/**
	 * 取屏幕尺寸, 并记入KConstants.SCREEN_WIDTH / SCREEN_HEIGHT
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		KConstants.SCREEN_WIDTH = dm.widthPixels;
		KConstants.SCREEN_HEIGHT = dm.heightPixels;
		return dm;
	}
}
