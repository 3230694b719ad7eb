// Plain stand-in of the outside text engine: a book and its text model.
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public final class BookModel {
	public final ReadBook Book;
	private final ZLTextModel myTextModel = new ZLTextModel();

	public BookModel(ReadBook book) {
		Book = book;
	}

	public ZLTextModel getTextModel() {
		return myTextModel;
	}

	/** Empties the text model (the same object stays in use). */
	public void reset() {
		myTextModel.clear();
	}
}
