// Plain stand-in of the outside text engine: a book being read, with its title and stored reading position.
package org.geometerplus.fbreader.library;

import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class ReadBook {
	public final ZLFile File;
	private String myTitle;
	private ZLTextPosition myPosition;

	public ReadBook(ZLFile file) {
		File = file;
	}

	public String getTitle() {
		return myTitle;
	}

	public void setTitle(String title) {
		myTitle = title;
	}

	/** A stable id from the book's path. */
	public long getId() {
		return File.getPath().hashCode();
	}

	public String getLanguage() {
		return "zh";
	}

	public void reloadInfoFromDatabase() {
	}

	public ZLTextPosition getStoredPosition() {
		final SQLiteBooksDatabase db = SQLiteBooksDatabase.Instance();
		if (myPosition == null && db != null) {
			myPosition = db.getStoredPosition(File.getPath());
		}
		return myPosition;
	}

	/** Keeps a copy of the position, tagged with tag; a null position is not stored. */
	protected final void storePosition(ZLTextPosition position, String tag) {
		if (position == null) {
			return;
		}
		myPosition = new ZLTextFixedPosition(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
		myPosition.setTag(tag);
		final SQLiteBooksDatabase db = SQLiteBooksDatabase.Instance();
		if (db != null) {
			db.storePosition(File.getPath(), myPosition);
		}
	}

	public void storePosition(ZLTextPosition position) {
		storePosition(position, position != null ? position.getTag() : null);
	}
}
