package com.ixneren.reader.common;

public class KConstants {

	// 屏幕尺寸(像素), 由AndroidUtils.getDisplayMetrics更新
	public static int SCREEN_WIDTH = 480;
	public static int SCREEN_HEIGHT = 800;

	// 最近一次发表评论是否成功
	public static boolean isSendSuccess = false;

	// 收费模式; CHARGING_MODE为当前模式
	public static final int FREE_MODE = 0;
	public static final int CHARGING_MODE = 1;

	// 书的类型: 文字
	public static final String BOOKTYPE_TEXT = "text";

	// SharedPreferences文件名
	public static final String BUY_BOOK_RECORD = "buy_book_record";
	public static final String FILE_LENGTH = "file_length";
	public static final String COSTOM_COLOR = "costom_color";
}
