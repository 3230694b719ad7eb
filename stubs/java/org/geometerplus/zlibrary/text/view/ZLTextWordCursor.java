// Plain stand-in of the outside text engine: a movable place in a text model.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public final class ZLTextWordCursor extends ZLTextPosition {
	private ZLTextModel myModel;

	ZLTextWordCursor() {
	}

	public ZLTextWordCursor(ZLTextWordCursor cursor) {
		myModel = cursor.myModel;
		moveTo(cursor.myParagraph, cursor.myElement, cursor.myChar);
	}

	public ZLTextModel getModel() {
		return myModel;
	}

	void setModel(ZLTextModel model) {
		myModel = model;
		moveTo(0, 0, 0);
	}

	void moveTo(int paragraph, int element, int charIndex) {
		myParagraph = paragraph;
		myElement = element;
		myChar = charIndex;
	}

	public void moveToParagraphStart() {
		myElement = 0;
		myChar = 0;
	}
}
