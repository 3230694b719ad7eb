// Plain stand-in of the outside text engine: page-turn settings (kept; the stand-in turns pages without animation).
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.core.options.ZLBooleanOption;
import org.geometerplus.zlibrary.core.options.ZLEnumOption;
import org.geometerplus.zlibrary.core.view.ZLView;

public final class ScrollingPreferences {
	private static final ScrollingPreferences ourInstance = new ScrollingPreferences();

	public static ScrollingPreferences Instance() {
		return ourInstance;
	}

	public final ZLEnumOption<ZLView.Animation> AnimationOption = new ZLEnumOption<ZLView.Animation>("Scrolling", "Animation", ZLView.Animation.slide);
	public final ZLBooleanOption HorizontalOption = new ZLBooleanOption("Scrolling", "Horizontal", true);
}
