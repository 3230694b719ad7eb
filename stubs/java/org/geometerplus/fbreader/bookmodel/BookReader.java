// Plain stand-in of the outside text engine: what a format plugin calls to write paragraphs into a BookModel.
// A paragraph's kind is 1 (title) inside enterTitle/exitTitle, otherwise the kind last pushed (0 = text).
package org.geometerplus.fbreader.bookmodel;

import java.util.ArrayDeque;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public final class BookReader {
	public final BookModel Model;
	private ZLTextModel myTextModel;
	private final ArrayDeque<Byte> myKinds = new ArrayDeque<Byte>();
	private final StringBuilder myParagraph = new StringBuilder();
	private boolean myInTitle, myInited;
	private byte myKind;

	public BookReader(BookModel model) {
		Model = model;
	}

	/** Starts writing the model's text anew (not inited: its first text line is indented again). */
	public void setMainTextModel() {
		myTextModel = Model.getTextModel();
		myInited = false;
	}

	public void pushKind(byte kind) {
		myKinds.push(kind);
	}

	public void popKind() {
		myKinds.poll();
	}

	public void enterTitle() {
		myInTitle = true;
	}

	public void exitTitle() {
		myInTitle = false;
	}

	public void beginParagraph() {
		beginParagraph(myInTitle ? 1 : myKinds.isEmpty() ? 0 : myKinds.peek());
	}

	public void beginParagraph(byte kind) {
		myKind = kind;
		myParagraph.setLength(0);
	}

	public void addData(char[] data) {
		myParagraph.append(data);
	}

	public void addFixedHSpace(short length) {
		for (int i = 0; i < length; ++i) {
			myParagraph.append(' ');
		}
	}

	public void endParagraph() {
		final char[] text = new char[myParagraph.length()];
		myParagraph.getChars(0, text.length, text, 0);
		myTextModel.addParagraph(myKind, text);
		myParagraph.setLength(0);
	}

	public boolean IsInited() {
		return myInited;
	}

	public void setInited(boolean inited) {
		myInited = inited;
	}
}
