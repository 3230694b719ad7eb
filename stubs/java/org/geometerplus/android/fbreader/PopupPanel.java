// Plain stand-in of the outside text engine: an engine popup panel (the stand-in shows none).
package org.geometerplus.android.fbreader;

import android.app.Activity;

import org.geometerplus.zlibrary.core.application.ZLApplication;

public abstract class PopupPanel extends ZLApplication.PopupPanel {
	public static void restoreVisibilities(ZLApplication application) {
	}

	public static void removeAllWindows(ZLApplication application, Activity activity) {
	}
}
