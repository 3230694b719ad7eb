// Plain stand-in of the outside text engine: a place in the text. Paragraph = paragraph index, element = char
// offset in that paragraph, char = 0; the tag is the project's chapter id for a stored position.
package org.geometerplus.zlibrary.text.view;

public abstract class ZLTextPosition {
	int myParagraph, myElement, myChar;
	private String myTag;

	public final int getParagraphIndex() {
		return myParagraph;
	}

	public final int getElementIndex() {
		return myElement;
	}

	public final int getCharIndex() {
		return myChar;
	}

	public final String getTag() {
		return myTag;
	}

	public final void setTag(String tag) {
		myTag = tag;
	}
}
