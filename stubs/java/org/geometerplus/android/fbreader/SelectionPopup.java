// Plain stand-in of the outside text engine: the text-selection popup (the stand-in never shows it).
package org.geometerplus.android.fbreader;

public final class SelectionPopup extends PopupPanel {
	@Override
	public String getId() {
		return "SelectionPopup";
	}

	public void move(int selectionStartY, int selectionEndY) {
	}
}
