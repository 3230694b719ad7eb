// Plain stand-in of the outside text engine: the action that sets and remembers the screen orientation.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

public final class SetScreenOrientationAction extends ZLApplication.ZLAction {
	/** "portrait" or "landscape"; any other value leaves the orientation to the system. */
	public static void setOrientation(Activity activity, String option) {
		activity.setRequestedOrientation("portrait".equals(option) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: "landscape".equals(option) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	private final Activity myActivity;
	private final String myOption;

	public SetScreenOrientationAction(Activity activity, FBReaderApp reader, String option) {
		myActivity = activity;
		myOption = option;
	}

	@Override
	protected void run(Object ... params) {
		((ZLAndroidLibrary) ZLibrary.Instance()).OrientationOption.setValue(myOption);
		setOrientation(myActivity, myOption);
	}
}
