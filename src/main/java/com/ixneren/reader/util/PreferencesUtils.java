package com.ixneren.reader.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用默认的SharedPreferences读取
 */
public class PreferencesUtils {

	private static final String PREFERENCE_NAME = "preferences";

	/**
	 * 读取long值; 没有保存过时为-1
	 */
	public static long getLong(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return settings.getLong(key, -1);
	}
}
