// Plain stand-in of the outside text engine: something the view widget paints and sends taps to.
package org.geometerplus.zlibrary.core.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class ZLView {
	/** Page-turn animations (the stand-in turns pages without animation). */
	public enum Animation {
		none, curl, slide, shift
	}

	public abstract void paint(Canvas canvas, int width, int height);

	public abstract void onFingerTap(MotionEvent event);

	public abstract void turnPage(boolean forward);
}
