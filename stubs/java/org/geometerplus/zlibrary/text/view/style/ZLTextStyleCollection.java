// Plain stand-in of the outside text engine: the text styles (only the base style is used).
package org.geometerplus.zlibrary.text.view.style;

public final class ZLTextStyleCollection {
	private static final ZLTextStyleCollection ourInstance = new ZLTextStyleCollection();
	private final ZLTextBaseStyle myBaseStyle = new ZLTextBaseStyle();

	public static ZLTextStyleCollection Instance() {
		return ourInstance;
	}

	public ZLTextBaseStyle getBaseStyle() {
		return myBaseStyle;
	}
}
