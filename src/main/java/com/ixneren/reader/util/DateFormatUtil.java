package com.ixneren.reader.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatUtil {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

	/**
	 * @param millis 毫秒时间
	 * @param pattern 格式; 为null时用 yyyy-MM-dd HH:mm
	 */
	public static String formatDate(long millis, String pattern) {
		if (pattern == null) {
			pattern = DEFAULT_PATTERN;
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
