// Plain stand-in of the outside text engine: key code -> action id, kept in the options store.
package org.geometerplus.zlibrary.core.application;

import android.view.KeyEvent;

import org.geometerplus.zlibrary.core.options.ZLStringOption;

public final class ZLKeyBindings {
	private static ZLStringOption option(int key, boolean longPress) {
		final String def;
		switch (key) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				def = "nextPage";
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_UP:
				def = "previousPage";
				break;
			default:
				def = "none";
		}
		return new ZLStringOption("Keys", key + (longPress ? ":long" : ""), longPress ? "none" : def);
	}

	public void bindKey(int key, boolean longPress, String actionId) {
		option(key, longPress).setValue(actionId);
	}

	public String getBinding(int key, boolean longPress) {
		return option(key, longPress).getValue();
	}
}
