// Plain stand-in of the outside text engine: the stand-in does not hyphenate, so loading a language does nothing.
package org.geometerplus.zlibrary.text.hyphenation;

public final class ZLTextHyphenator {
	private static final ZLTextHyphenator ourInstance = new ZLTextHyphenator();

	public static ZLTextHyphenator Instance() {
		return ourInstance;
	}

	public void load(String language) {
	}
}
