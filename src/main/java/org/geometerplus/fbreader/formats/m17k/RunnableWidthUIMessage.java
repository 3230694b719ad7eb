package org.geometerplus.fbreader.formats.m17k;

import android.app.Activity;
import android.widget.Toast;

/**
 * 在后台线程执行的任务(应用代码), 可以在UI线程弹出提示信息
 */
public abstract class RunnableWidthUIMessage implements Runnable {

	private Activity mActivity;

	public RunnableWidthUIMessage(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 在UI线程用Toast显示信息
	 */
	protected void showToastMessageOnUiThread(final String message) {
		if (mActivity == null || message == null) {
			return;
		}
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
