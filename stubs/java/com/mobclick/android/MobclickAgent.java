// Plain stand-in for the older Umeng analytics/online-config SDK: there is no online config, so every
// parameter answers "" (callers use the result unchecked); events are dropped.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	public static String getConfigParams(Context context, String key) {
		return "";
	}

	public static void onEvent(Context context, String event, String label) {
	}
}
