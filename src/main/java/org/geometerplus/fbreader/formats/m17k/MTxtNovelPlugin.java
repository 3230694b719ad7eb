/*
 * Format plugin for books tagged "17kTN", whose files are ZL17KPlainTxtFile instances. It supplies
 * no annotation or cover, and takes the title from the file's book name. readModel wires an
 * MTxtNovelReader to the book and picks the chapter and position to open. It then loads that
 * chapter and stores the position for the book.
 */
package org.geometerplus.fbreader.formats.m17k;

import android.util.Log;

import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.network.ErrorMsgException;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.formats.JavaFormatPlugin;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.image.ZLImage;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class MTxtNovelPlugin extends JavaFormatPlugin {

	public MTxtNovelPlugin() {
		super("17kTN");
	}

	@Override
	public String readAnnotation(final ZLFile file) {
		return null;
	}

	@Override
	public ZLImage readCover(final ZLFile file) {
		return null;
	}

	@Override
	public boolean readMetaInfo(final ReadBook book) {
		final ZL17KPlainTxtFile file = (ZL17KPlainTxtFile) book.File;
		book.setTitle(file.getBookName());
		return true;
	}

	@Override
	public boolean readModel(final BookModel model) throws ErrorMsgException {
		final ZL17KPlainTxtFile txt17KFile = (ZL17KPlainTxtFile) model.Book.File;
		// Besides building the reader, readModel switches on the global auto-pay option for VIP
		// chapters every time a model is read.
		final MTxtNovelReader mReader = new MTxtNovelReader(txt17KFile.getBookId(),
				txt17KFile.getBookName(), model);
		((M17kPlainTxtBook) model.Book).setReader(mReader);
		((FBReaderApp) FBReaderApp.Instance()).IsAutoPayVIPChapter.setValue(true);
		ZLTextPosition lastReadPosition = null;
		String lastReadChapterId = null;
		// A bookmark on the file gives both the position and the chapter id. Failing that, the
		// book's stored position is used, and its tag serves as the chapter id. Without a stored
		// position, the file's own chapter id is opened.
		if (txt17KFile.isUsingStoredPosition()) {
			Log.d("VVVV", "txt17KFile.isUsingStoredPosition(): 1111 ");
			if (txt17KFile.getmBookMark() != null) {
				BookMark mark = txt17KFile.getmBookMark();
				Log.d("VVVV", "txt17KFile.isUsingStoredPosition(): 2222 mark info: "+mark.getParagraph()+" w:"+mark.getWord()+" char: "+mark.getCharIdx());
				// Bookmark paragraph, word and character indexes are narrowed to int.
				lastReadPosition = new ZLTextFixedPosition((int)mark.getParagraph(), (int)mark.getWord(), (int)mark.getCharIdx());
				lastReadChapterId = mark.getChapterId();
			} else{
				Log.d("VVVV", "txt17KFile.isUsingStoredPosition(): 3333 ");
				lastReadPosition = model.Book.getStoredPosition();
				if (lastReadPosition != null) {
					lastReadChapterId = lastReadPosition.getTag();
				}
			}
		} else {
			lastReadChapterId = txt17KFile.getChapterId();
		}
		// The chapter id may still be null here, when neither a bookmark nor a stored position
		// exists.
		mReader.readChapter(lastReadChapterId);
		Log.d("VVVV", "txt17KFile.isUsingStoredPosition(): "+txt17KFile.isUsingStoredPosition());
		// When no stored position is used, the view's start cursor is saved after the chapter is
		// read, so the opened chapter's start becomes the stored position. Otherwise
		// lastReadPosition is stored back, and it may be null.
		if(!txt17KFile.isUsingStoredPosition()){
			FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
			model.Book.storePosition(reader.BookTextView.getStartCursor());
		}else{
			model.Book.storePosition(lastReadPosition);
		}
		return true;
	}

}
