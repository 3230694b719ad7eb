// Plain stand-in of the outside text engine: runs a task off the UI thread behind a progress dialog, then the
// post-action on the UI thread. Called off the UI thread (while a book is being opened), it runs the task there and
// returns only once both are done, so the book opens with its chapter's text in place.
package org.geometerplus.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class UIUtil {
	public static void runWithMessage(final Activity activity, String key, final Runnable action, final Runnable postAction, final boolean minPriority) {
		final boolean onUiThread = Looper.myLooper() == Looper.getMainLooper();
		final ProgressDialog dialog = onUiThread ? ProgressDialog.show(activity, null, "正在加载中...", true, false) : null;
		final CountDownLatch done = new CountDownLatch(1);
		final Runnable task = () -> {
			try {
				action.run();
			} finally {
				activity.runOnUiThread(() -> {
					try {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (postAction != null) {
							postAction.run();
						}
					} finally {
						done.countDown();
					}
				});
			}
		};
		if (!onUiThread) {
			task.run();
			try {
				done.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return;
		}
		final Thread thread = new Thread(task);
		thread.setPriority(minPriority ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
		thread.start();
	}
}
