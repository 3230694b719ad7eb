package com.ixneren.readerapi.common;

import android.os.Environment;

public class GlobalConstants {

	// 应用在SD卡上的根目录
	private static final String ROOT_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/calnera";

	// 下载的书: BOOK_PATH/<bookId>/...
	public static String BOOK_PATH = ROOT_PATH + "/books";

	// 缓存(下载的安装包等)
	public static String CACHE_PATH = ROOT_PATH + "/cache";
}
