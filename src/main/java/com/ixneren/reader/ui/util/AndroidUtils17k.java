package com.ixneren.reader.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.calnera.book.R;
import com.ixneren.readerapi.utils.AndroidUtils;

/**
 * 界面用的Android工具
 */
public class AndroidUtils17k {

	/**
	 * 屏幕尺寸(同时记入KConstants.SCREEN_WIDTH / SCREEN_HEIGHT)
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		return AndroidUtils.getDisplayMetrics(context);
	}

	/**
	 * "没有网络"提示的视图(system_nonetwork)
	 */
	public static View getHasnoNetWorkView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.system_nonetwork, null);
	}
}
