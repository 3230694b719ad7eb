// Plain stand-in of the outside text engine: an RGB colour.
package org.geometerplus.zlibrary.core.util;

public final class ZLColor {
	public final short Red, Green, Blue;

	public ZLColor(int r, int g, int b) {
		Red = (short)(r & 0xFF);
		Green = (short)(g & 0xFF);
		Blue = (short)(b & 0xFF);
	}

	public ZLColor(int rgb) {
		this(rgb >> 16, rgb >> 8, rgb);
	}

	public int intValue() {
		return (Red << 16) + (Green << 8) + Blue;
	}
}
