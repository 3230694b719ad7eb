package com.ixneren.readerapi.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixneren.readerapi.utils.AndroidUtils;

/**
 * 网络状态与运营商判断
 */
public class NetworkUtil
{
	/** 中国移动 */
	public static final int TYPE_YIDONG = 1;
	/** 中国联通 */
	public static final int TYPE_LIANTONG = 2;
	/** 中国电信 */
	public static final int TYPE_DIANXIN = 3;

	/**
	 * 当前是否连着wifi
	 */
	public static boolean isWiFiActive(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
		{
			return false;
		}
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/**
	 * 当前接入点是否为cmwap
	 */
	public static boolean checkCurrentAPNisCmwap(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
		{
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE)
		{
			return false;
		}
		return "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}

	/**
	 * 由IMSI前五位判断SIM卡所属运营商
	 * @return TYPE_YIDONG、TYPE_LIANTONG、TYPE_DIANXIN，无卡或无法识别时为0
	 */
	public static int getImsiType(Context context)
	{
		String imsi = AndroidUtils.getImsi(context);
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"))
		{
			return TYPE_YIDONG;
		}
		if (imsi.startsWith("46001") || imsi.startsWith("46006"))
		{
			return TYPE_LIANTONG;
		}
		if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"))
		{
			return TYPE_DIANXIN;
		}
		return 0;
	}
}
