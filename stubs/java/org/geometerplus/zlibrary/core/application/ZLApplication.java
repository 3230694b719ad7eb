// Plain stand-in of the outside text engine: the running reader application, its actions and view widget.
package org.geometerplus.zlibrary.core.application;

import android.app.Activity;

import java.util.HashMap;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;

public abstract class ZLApplication {
	public static abstract class ZLAction {
		protected abstract void run(Object ... params);
	}

	public static abstract class PopupPanel {
		public abstract String getId();
	}

	private static ZLApplication ourInstance;

	public static ZLApplication Instance() {
		return ourInstance;
	}

	private final HashMap<String, ZLAction> myActions = new HashMap<String, ZLAction>();
	private final ZLKeyBindings myBindings = new ZLKeyBindings();
	private ZLViewWidget myViewWidget;

	protected ZLApplication() {
		ourInstance = this;
	}

	public abstract Activity getAppContext();

	public abstract void openFile(ZLFile file, Runnable postAction);

	public abstract ZLView getCurrentView();

	/** Called when the reading window goes to the background or closes. */
	public void onWindowClosing() {
	}

	public final void setViewWidget(ZLViewWidget widget) {
		myViewWidget = widget;
	}

	public final ZLViewWidget getViewWidget() {
		return myViewWidget;
	}

	public final void addAction(String id, ZLAction action) {
		myActions.put(id, action);
	}

	/** Runs the action registered under id; an unknown id does nothing. */
	public final void doAction(String id, Object ... params) {
		final ZLAction action = myActions.get(id);
		if (action != null) {
			action.run(params);
		}
	}

	public final ZLKeyBindings keyBindings() {
		return myBindings;
	}

	public void closeWindow() {
		onWindowClosing();
		getAppContext().finish();
	}

	// The stand-in shows no engine popups.
	public PopupPanel getActivePopup() {
		return null;
	}

	public PopupPanel getPopupById(String id) {
		return null;
	}

	public void showPopup(String id) {
	}

	public void hideActivePopup() {
	}
}
