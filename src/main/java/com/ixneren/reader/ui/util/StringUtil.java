package com.ixneren.reader.ui.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null 或 "" 时为true
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
