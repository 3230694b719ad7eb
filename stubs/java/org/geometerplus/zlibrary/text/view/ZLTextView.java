// Plain stand-in of the outside text engine: lays the text model out in lines (Paint.breakText) and pages (the lines
// that fit the height), paints the page that holds the start cursor and moves the cursors a page at a time.
package org.geometerplus.zlibrary.text.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.style.ZLTextBaseStyle;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;

public abstract class ZLTextView extends ZLView {
	protected final Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected int myHMargin = 20, myVMargin = 20;
	private final ZLTextWordCursor myStartCursor = new ZLTextWordCursor();
	private final ZLTextWordCursor myEndCursor = new ZLTextWordCursor();
	private ZLTextModel myModel;
	// a line is {paragraph, first char, end char}; a page is the index of its first line
	private final ArrayList<int[]> myLines = new ArrayList<int[]>();
	private final ArrayList<Integer> myPages = new ArrayList<Integer>();
	private int myWidth, myHeight;
	private boolean myLaidOut, myLastPageWanted, myShowLastPage;

	public synchronized void setModel(ZLTextModel model) {
		myModel = model;
		myStartCursor.setModel(model);
		myEndCursor.setModel(model);
		myLaidOut = false;
		myShowLastPage = model != null && myLastPageWanted;
		if (model != null) {
			myLastPageWanted = false;
		}
	}

	/** The next model set opens at its last page (for paging back into the previous chapter). */
	protected final synchronized void setLastPageWanted(boolean wanted) {
		myLastPageWanted = wanted;
	}

	public final ZLTextWordCursor getStartCursor() {
		return myStartCursor;
	}

	public final ZLTextWordCursor getEndCursor() {
		return myEndCursor;
	}

	public synchronized void gotoPosition(ZLTextPosition position) {
		if (position != null) {
			myStartCursor.moveTo(position.myParagraph, position.myElement, position.myChar);
		}
	}

	public synchronized void clearCaches() {
		myLaidOut = false;
	}

	public int getSelectionStartY() {
		return 0;
	}

	public int getSelectionEndY() {
		return 0;
	}

	@Override
	public synchronized void paint(Canvas canvas, int width, int height) {
		if (myModel == null) {
			return;
		}
		if (!myLaidOut || width != myWidth || height != myHeight) {
			layout(width, height);
		}
		if (myPages.isEmpty()) {
			return;
		}
		final int page = myShowLastPage ? myPages.size() - 1 : pageIndex();
		myShowLastPage = false;
		showPage(page);
		final int end = page + 1 < myPages.size() ? myPages.get(page + 1) : myLines.size();
		float y = myVMargin;
		for (int i = myPages.get(page); i < end; ++i) {
			final int[] line = myLines.get(i);
			y += font(myModel.getParagraphKind(line[0]));
			canvas.drawText(myModel.getParagraphText(line[0]), line[1], line[2] - line[1], myHMargin, y - myPaint.descent(), myPaint);
		}
	}

	/** Moves a page; false when the laid-out text has no page that way (a chapter end). */
	protected final synchronized boolean scrollPage(boolean forward) {
		if (myModel == null || myWidth == 0) {
			return true;
		}
		if (!myLaidOut) {
			layout(myWidth, myHeight);
		}
		final int page = pageIndex() + (forward ? 1 : -1);
		if (page < 0 || page >= myPages.size()) {
			return false;
		}
		showPage(page);
		return true;
	}

	/** Sets the paint for a paragraph kind (1 = title) and gives its line height. */
	private float font(byte kind) {
		final ZLTextBaseStyle style = ZLTextStyleCollection.Instance().getBaseStyle();
		final float size = style.getFontSize() * Resources.getSystem().getDisplayMetrics().density * (kind == 1 ? 1.3f : 1f);
		myPaint.setTextSize(size);
		myPaint.setFakeBoldText(kind == 1);
		return size * style.LineSpaceOption.getValue() / 10f;
	}

	private void layout(int width, int height) {
		myWidth = width;
		myHeight = height;
		myLaidOut = true;
		myLines.clear();
		myPages.clear();
		final float maxWidth = width - 2 * myHMargin, maxHeight = height - 2 * myVMargin;
		float y = 0;
		for (int p = 0; p < myModel.getParagraphsNumber(); ++p) {
			final char[] text = myModel.getParagraphText(p);
			final float lineHeight = font(myModel.getParagraphKind(p));
			int from = 0;
			do {
				int n = text.length == 0 ? 0 : Math.max(1, myPaint.breakText(text, from, text.length - from, maxWidth, null));
				// a Latin word cut at the line end moves to the next line
				if (from + n < text.length && latin(text[from + n]) && latin(text[from + n - 1])) {
					int s = from + n;
					while (s > from && text[s - 1] != ' ') {
						--s;
					}
					if (s > from) {
						n = s - from;
					}
				}
				if (myPages.isEmpty() || y + lineHeight > maxHeight) {
					myPages.add(myLines.size());
					y = 0;
				}
				myLines.add(new int[] { p, from, from + n });
				y += lineHeight;
				from += n;
			} while (from < text.length);
		}
	}

	private static boolean latin(char c) {
		return c < 128 && Character.isLetterOrDigit(c);
	}

	private int pageIndex() {
		int page = 0;
		for (int i = 1; i < myPages.size(); ++i) {
			final int[] line = myLines.get(myPages.get(i));
			if (line[0] > myStartCursor.myParagraph || line[0] == myStartCursor.myParagraph && line[1] > myStartCursor.myElement) {
				break;
			}
			page = i;
		}
		return page;
	}

	/** Puts the start cursor at the page's first line and the end cursor just past its last line. */
	private void showPage(int page) {
		final int[] first = myLines.get(myPages.get(page));
		myStartCursor.moveTo(first[0], first[1], 0);
		if (page + 1 < myPages.size()) {
			final int[] next = myLines.get(myPages.get(page + 1));
			myEndCursor.moveTo(next[0], next[1], 0);
		} else {
			final int[] last = myLines.get(myLines.size() - 1);
			myEndCursor.moveTo(last[0], last[2], 0);
		}
	}
}
