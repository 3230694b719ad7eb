package com.ixneren.reader.ui.util;

import android.content.Context;

/**
 * 应用启动时的有效期信息. 不设任何截止日期, 也不限制应用的使用
 */
public class ExpiredDateUtil {

	/**
	 * 在GlobalApp.onCreate中调用; 没有要做的事
	 */
	public static void init(Context context) {
	}
}
