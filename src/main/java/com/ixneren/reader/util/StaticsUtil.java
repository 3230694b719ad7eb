package com.ixneren.reader.util;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.AndroidUtils;

/**
 * 静态信息
 */
public class StaticsUtil {

	/**
	 * 初始化静态信息: 屏幕尺寸(KConstants.SCREEN_WIDTH / SCREEN_HEIGHT).
	 * 在GlobalApp.onCreate中setInstance之后调用
	 */
	public static void init() {
		GlobalApp app = GlobalApp.getInstance();
		if (app != null) {
			AndroidUtils.getDisplayMetrics(app);
		}
	}
}
