// Plain stand-in of the outside text engine: the reading Activity. It creates the application, lays out and attaches
// the view widget, opens the intent's file, puts the saved screen brightness on the window when it resumes, and has
// the reading position saved when it pauses.
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public abstract class ZLAndroidActivity extends Activity {
	protected abstract ZLApplication createApplication();

	protected abstract ZLFile fileFromIntent(Intent intent);

	protected Runnable getPostponedInitAction() {
		return null;
	}

	protected void initLayout() {
	}

	public ZLAndroidWidget getZLWidget() {
		return null;
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		if (ZLibrary.Instance() == null) {
			new ZLAndroidLibrary(getApplication());
		}
		final ZLApplication application = createApplication();
		initLayout();
		ZLAndroidWidget widget = getZLWidget();
		if (widget == null) {
			widget = new ZLAndroidWidget(this);
			setContentView(widget);
		}
		application.setViewWidget(widget);
		application.openFile(fileFromIntent(getIntent()), getPostponedInitAction());
	}

	/** The saved brightness on the window, unless it is 0 or the app's 跟随系统 (system brightness) is on. */
	@Override
	public void onResume() {
		super.onResume();
		final int level = ((ZLAndroidLibrary) ZLibrary.Instance()).ScreenBrightnessLevelOption.getValue();
		if (level != 0 && !new ReadSettingsSharedPreferencesUtils(this).getAutoReadLight()) {
			final WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.screenBrightness = level / 100.0f;
			getWindow().setAttributes(attrs);
		}
	}

	@Override
	public void onPause() {
		ZLApplication.Instance().onWindowClosing();
		super.onPause();
	}

	// A plain View (not <T extends View> T), so that calls like showAtLocation(findViewById(..), ..) stay unambiguous.
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
