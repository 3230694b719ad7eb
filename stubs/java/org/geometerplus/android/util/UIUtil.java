// Plain stand-in of the outside text engine: runs a task off the UI thread behind a progress dialog, then the
// post-action on the UI thread.
package org.geometerplus.android.util;

import android.app.Activity;
import android.app.ProgressDialog;

public final class UIUtil {
	public static void runWithMessage(final Activity activity, String key, final Runnable action, final Runnable postAction, final boolean minPriority) {
		activity.runOnUiThread(() -> {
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
		});
	}
}
