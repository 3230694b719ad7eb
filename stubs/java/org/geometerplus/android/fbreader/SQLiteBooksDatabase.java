// Plain stand-in of the outside text engine: the books database. The stand-in keeps only reading positions
// (paragraph, element, char, chapter tag) per book path, in SharedPreferences.
package org.geometerplus.android.fbreader;

import android.content.Context;
import android.content.SharedPreferences;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public final class SQLiteBooksDatabase {
	private static SQLiteBooksDatabase ourInstance;

	public static SQLiteBooksDatabase Instance() {
		return ourInstance;
	}

	private final SharedPreferences myPrefs;

	public SQLiteBooksDatabase(Context context, String name) {
		myPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		ourInstance = this;
	}

	public void storePosition(String bookPath, ZLTextPosition position) {
		myPrefs.edit().putString(bookPath, position.getParagraphIndex() + "," + position.getElementIndex() + ","
				+ position.getCharIndex() + "," + (position.getTag() != null ? position.getTag() : "")).apply();
	}

	public ZLTextPosition getStoredPosition(String bookPath) {
		final String value = myPrefs.getString(bookPath, null);
		if (value == null) {
			return null;
		}
		final String[] parts = value.split(",", 4);
		final ZLTextPosition position = new ZLTextFixedPosition(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		position.setTag(parts[3].length() > 0 ? parts[3] : null);
		return position;
	}
}
