package com.ixneren.reader.util;

import java.util.regex.Pattern;

/**
 * 输入数据的合法性检查
 */
public class DataValidityTool {

	// 中国大陆手机号: 11位, 以13/14/15/17/18开头
	private static final Pattern MOBILE_NO = Pattern.compile("^1[34578]\\d{9}$");

	/**
	 * 是否为手机号码
	 */
	public static boolean isMobileNO(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		return MOBILE_NO.matcher(mobiles.trim()).matches();
	}
}
