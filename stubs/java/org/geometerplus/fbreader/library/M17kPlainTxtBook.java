// Plain stand-in of the outside text engine: a book of the app's chapter files (ZL17KPlainTxtFile), read by the
// project's MTxtNovelReader. A stored position is tagged with the chapter being read.
package org.geometerplus.fbreader.library;

import com.ixneren.readerapi.entity.Chapter;

import org.geometerplus.fbreader.formats.m17k.MTxtNovelReader;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public final class M17kPlainTxtBook extends ReadBook {
	private MTxtNovelReader myReader;

	public M17kPlainTxtBook(ZLFile file) {
		super(file);
	}

	public String getBookId() {
		return ((ZL17KPlainTxtFile) File).getBookId();
	}

	public MTxtNovelReader getReader() {
		return myReader;
	}

	public void setReader(MTxtNovelReader reader) {
		myReader = reader;
	}

	/** An untagged position is tagged with the reading chapter's id; with no chapter known it is not stored. */
	@Override
	public void storePosition(ZLTextPosition position) {
		String tag = position != null ? position.getTag() : null;
		if (tag == null) {
			final Chapter chapter = myReader != null ? myReader.getReadingChapter() : null;
			if (chapter == null) {
				return;
			}
			tag = chapter.getId();
		}
		storePosition(position, tag);
	}
}
