package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnera.book.R;

/**
 * 通用的确认对话框(dialog_common): 退出应用、清除缓存
 */
public class CommonDialog {

	/**
	 * 退出应用的确认框; 确认后关闭界面并退出
	 */
	public static void showCommonExitAlertDialog(final Activity activity) {
		showDialog(activity, "退出", "确定要退出吗？", new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}

	/**
	 * 清除缓存的确认框; 确认后清除图片缓存和缓存目录
	 */
	public static void showClearDataDialog(final Activity activity) {
		showDialog(activity, "清除缓存", "确定要清除缓存数据吗？", new Runnable() {
			@Override
			public void run() {
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiskCache();
				FileUtils.deletfDirectory(GlobalConstants.CACHE_PATH);
				Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static void showDialog(Activity activity, String title, String message,
			final Runnable onConfirm) {
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(R.layout.dialog_common);
		((TextView) dialog.findViewById(R.id.txt_title)).setText(title);
		((TextView) dialog.findViewById(R.id.txt_msg)).setText(message);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onConfirm.run();
			}
		});
		dialog.findViewById(R.id.btn_cancal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
