// Plain stand-in for the Umeng SDK's log helper: hands on to android.util.Log.
package com.umeng.common;

public class Log {
	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, msg);
	}
}
