// Plain stand-in of the outside text engine: the text of a book as a list of paragraphs, each with a kind (0 text, 1 title).
package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;

public final class ZLTextModel {
	private final ArrayList<char[]> myTexts = new ArrayList<char[]>();
	private final ArrayList<Byte> myKinds = new ArrayList<Byte>();

	public synchronized void addParagraph(byte kind, char[] text) {
		myKinds.add(kind);
		myTexts.add(text);
	}

	public synchronized int getParagraphsNumber() {
		return myTexts.size();
	}

	public synchronized char[] getParagraphText(int index) {
		return myTexts.get(index);
	}

	public synchronized byte getParagraphKind(int index) {
		return myKinds.get(index);
	}

	public synchronized void clear() {
		myTexts.clear();
		myKinds.clear();
	}
}
