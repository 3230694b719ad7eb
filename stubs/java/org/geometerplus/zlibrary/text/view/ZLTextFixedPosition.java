// Plain stand-in of the outside text engine: a fixed place in the text.
package org.geometerplus.zlibrary.text.view;

public final class ZLTextFixedPosition extends ZLTextPosition {
	public ZLTextFixedPosition(int paragraphIndex, int elementIndex, int charIndex) {
		myParagraph = paragraphIndex;
		myElement = elementIndex;
		myChar = charIndex;
	}
}
