package com.ixneren.reader.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calnera.book.R;
import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;


import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.formats.m17k.MTxtNovelReader;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens ReadActivity as the app does and drives it: taps on the page, waits for loading, reads the shown page. */
final class ReadTesting {
	/** The intent the book page and the directory send: a ReadIntent under "ChapterIntent". */
	static ActivityController<ReadActivity> openChapter(String bookId, String chapterId) {
		return openChapter(bookId, chapterId, null);
	}

	/** The same from the bookmark list: the ReadIntent also carries the bookmark to start at. */
	static ActivityController<ReadActivity> openChapter(String bookId, String chapterId, BookMark start) {
		ShelfBook book = new ShelfBook();
		book.setBookId(bookId);
		book.setBookName("book" + bookId);
		ReadIntent read = new ReadIntent();
		read.setShelfBook(book);
		read.setChapterId(chapterId);
		read.setSourceType(SOURCE_TYPE.ST_BOOKDIRECTORY);
		read.setStartPosition(start);
		return open(new Intent().putExtra("ChapterIntent", read));
	}

	static ActivityController<ReadActivity> open(Intent intent) {
		return Robolectric.buildActivity(ReadActivity.class, intent).setup();
	}

	static FBReaderApp app() {
		return (FBReaderApp) FBReaderApp.Instance();
	}

	static MTxtNovelReader reader() {
		return app().Model != null && app().Model.Book instanceof M17kPlainTxtBook ? ((M17kPlainTxtBook) app().Model.Book).getReader() : null;
	}

	/** The id of the chapter being read, once its text is in the model. */
	static String shownChapter() {
		final MTxtNovelReader r = reader();
		return r == null || r.getReadingChapter() == null || app().BookTextView.getStartCursor().getModel() == null
				|| app().BookTextView.getStartCursor().getModel().getParagraphsNumber() == 0 ? null : r.getReadingChapter().getId();
	}

	static View page(ReadActivity activity) {
		return activity.findViewById(R.id.main_view);
	}

	/** Paints the page view as the screen would and returns the picture. */
	static Bitmap paint(ReadActivity activity) {
		final View v = page(activity);
		final Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		return bmp;
	}

	/** The text of the page painted last (between the view's start and end cursors). */
	static String pageText(ReadActivity activity) {
		paint(activity);
		final ZLTextWordCursor start = app().BookTextView.getStartCursor(), end = app().BookTextView.getEndCursor();
		final ZLTextModel model = start.getModel();
		final StringBuilder sb = new StringBuilder();
		if (model == null) { // the book is still opening
			return "";
		}
		for (int p = start.getParagraphIndex(); p <= end.getParagraphIndex() && p < model.getParagraphsNumber(); ++p) {
			final String text = new String(model.getParagraphText(p));
			sb.append(text, p == start.getParagraphIndex() ? start.getElementIndex() : 0,
					p == end.getParagraphIndex() ? Math.min(end.getElementIndex(), text.length()) : text.length()).append('\n');
		}
		return sb.toString();
	}

	/** A finger tap on the page view at (x, y), once the page is on the screen. */
	static void tap(ReadActivity activity, float x, float y) {
		paint(activity);
		final long t = SystemClock.uptimeMillis();
		final View v = page(activity);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap near the right (forward) or left (back) edge of the page. */
	static void tapEdge(ReadActivity activity, boolean forward) {
		final View v = page(activity);
		tap(activity, forward ? v.getWidth() - 10 : 10, v.getHeight() / 2);
	}
}
