// Plain stand-in of the outside text engine: the page colours. The wallpaper is an asset path (empty = plain white).
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.core.options.ZLColorOption;
import org.geometerplus.zlibrary.core.options.ZLStringOption;
import org.geometerplus.zlibrary.core.util.ZLColor;

public final class ColorProfile {
	public final ZLStringOption WallpaperOption = new ZLStringOption("Colors", "Wallpaper", "");
	public final ZLColorOption RegularTextOption = new ZLColorOption("Colors", "Text", new ZLColor(0, 0, 0));
}
