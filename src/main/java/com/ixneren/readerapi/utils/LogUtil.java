package com.ixneren.readerapi.utils;

import android.util.Log;

/**
 * 日志输出. tag可以是类、对象或字符串: 类和对象取其类的简单名
 */
public class LogUtil {

	public static void d(Object tag, String msg) {
		Log.d(getTag(tag), String.valueOf(msg));
	}

	public static void e(Object tag, String msg) {
		Log.e(getTag(tag), String.valueOf(msg));
	}

	private static String getTag(Object tag) {
		if (tag == null) {
			return "LogUtil";
		}
		if (tag instanceof String) {
			return (String) tag;
		}
		if (tag instanceof Class) {
			return ((Class<?>) tag).getSimpleName();
		}
		return tag.getClass().getSimpleName();
	}
}
