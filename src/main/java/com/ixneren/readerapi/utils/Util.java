package com.ixneren.readerapi.utils;

import android.content.Context;
import android.os.Environment;

import com.mobclick.android.MobclickAgent;

public class Util {

	/**
	 * SD卡是否已挂载可读写
	 */
	public static boolean sdcardReady(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 统计: 一本书下载完成
	 */
	public static void UmengDownLoadOk(Context context, String bookId) {
		MobclickAgent.onEvent(context, "DownLoadOk", bookId);
	}
}
