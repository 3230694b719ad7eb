// Plain stand-in of the outside text engine: the Application base; it creates the engine's library object.
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Application;

import org.geometerplus.zlibrary.core.application.ZLApplication;

public class ZLAndroidApplication extends Application {
	/** The reading window; the battery level it is given is not shown anywhere. */
	public static class ZLAndroidApplicationWindow {
		public ZLAndroidApplicationWindow(ZLApplication application) {
		}

		public void setBatteryLevel(int percent) {
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new ZLAndroidLibrary(this);
	}
}
