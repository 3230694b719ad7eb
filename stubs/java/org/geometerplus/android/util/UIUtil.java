// Plain stand-in of the outside text engine: runs a task off the UI thread behind a progress dialog, then the
// post-action on the UI thread. Called off the UI thread (while a book is being opened), it returns only once
// both are done, so the book opens with its chapter's text in place.
package org.geometerplus.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class UIUtil {
	public static void runWithMessage(final Activity activity, String key, final Runnable action, final Runnable postAction, final boolean minPriority) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			final CountDownLatch done = new CountDownLatch(1);
			try {
				action.run();
			} finally {
				activity.runOnUiThread(() -> {
					try {
						if (postAction != null) {
							postAction.run();
						}
					} finally {
						done.countDown();
					}
				});
			}
			try {
				done.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return;
		}
		final ProgressDialog dialog = ProgressDialog.show(activity, null, "正在加载中...", true, false);
		final Thread thread = new Thread(() -> {
			try {
				action.run();
			} finally {
				activity.runOnUiThread(() -> {
					dialog.dismiss();
					if (postAction != null) {
						postAction.run();
					}
				});
			}
		});
		thread.setPriority(minPriority ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
		thread.start();
	}
}
