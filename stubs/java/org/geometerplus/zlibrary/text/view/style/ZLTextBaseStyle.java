// Plain stand-in of the outside text engine: the base text style. Font size is in dp; line space is in tenths
// of the font size.
package org.geometerplus.zlibrary.text.view.style;

import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;

public final class ZLTextBaseStyle {
	public final ZLIntegerRangeOption FontSizeOption = new ZLIntegerRangeOption("Style", "FontSize", 5, 72, 20);
	public final ZLIntegerRangeOption LineSpaceOption = new ZLIntegerRangeOption("Style", "LineSpace", 5, 20, 14);

	public int getFontSize() {
		return FontSizeOption.getValue();
	}
}
