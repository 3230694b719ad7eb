// Plain stand-in of the outside text engine: bookmark helpers.
package org.geometerplus.fbreader.library;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

public final class Bookmark {
	/** Up to maxChars of the text from the cursor on, paragraphs joined by a space. */
	public static String createBookmarkText(ZLTextWordCursor cursor, int maxChars) {
		final ZLTextModel model = cursor.getModel();
		final StringBuilder text = new StringBuilder();
		int offset = cursor.getElementIndex();
		for (int p = cursor.getParagraphIndex(); p < model.getParagraphsNumber() && text.length() < maxChars; ++p, offset = 0) {
			final char[] paragraph = model.getParagraphText(p);
			if (offset < paragraph.length) {
				text.append(paragraph, offset, paragraph.length - offset).append(' ');
			}
		}
		return text.substring(0, Math.min(maxChars, text.length())).trim();
	}
}
