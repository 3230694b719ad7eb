// Plain stand-in of the outside text engine: the View that paints the application's current view, sends it taps,
// and runs the action bound to a pressed key.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;

public class ZLAndroidWidget extends View implements ZLViewWidget {
	public ZLAndroidWidget(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	public ZLAndroidWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusableInTouchMode(true);
	}

	public ZLAndroidWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusableInTouchMode(true);
	}

	public void reset() {
		postInvalidate();
	}

	public void repaint() {
		postInvalidate();
	}

	private static ZLView view() {
		final ZLApplication application = ZLApplication.Instance();
		return application != null ? application.getCurrentView() : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final ZLView view = view();
		if (view != null) {
			view.paint(canvas, getWidth(), getHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final ZLView view = view();
		if (event.getAction() == MotionEvent.ACTION_UP && view != null) {
			view.onFingerTap(event);
		}
		return true;
	}

	private static String binding(int keyCode) {
		final ZLApplication application = ZLApplication.Instance();
		final String id = application != null ? application.keyBindings().getBinding(keyCode, false) : null;
		return id == null || "none".equals(id) ? null : id;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final String id = binding(keyCode);
		if (id == null) {
			return false;
		}
		ZLApplication.Instance().doAction(id);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return binding(keyCode) != null;
	}
}
