/*
 * A ViewFlipper that brings pages in with zoom animations. nextPage adds the given view and flips
 * to it; prePage adds a view, flips to it and then drops the first child. All six animations are
 * loaded, but only the two zoom ones are ever applied.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.calnera.book.R;

public class DownChapterDownView extends ViewFlipper {

	private View outerChildView = null;
	private Animation left_in;
	private Animation left_out;
	private Animation right_in;
	private Animation right_out;
	private Animation zoom_in;
	private Animation zoom_out;
	private Context context;

	public DownChapterDownView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public DownChapterDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		left_in = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
		left_out = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
		right_in = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
		right_out = AnimationUtils
				.loadAnimation(context, R.anim.push_right_out);
		zoom_in = AnimationUtils.loadAnimation(context, R.anim.anim_zoom_in);
		zoom_out = AnimationUtils.loadAnimation(context, R.anim.anim_zoom_out);
	}

	public void nextPage(View v) {
		// Animates by default.
		nextPage(v,true);
	}

	public void nextPage(View v, boolean hasAnimation) {
		if (null != v) {
			// When false, whatever animations were set last stay in place.
			if(hasAnimation){
				setInAnimation(zoom_in);
				setOutAnimation(zoom_out);
			}
			// After the first page has been shown, v is detached from this flipper before it is
			// added, so passing a view that is already a child re-adds it at the end instead of
			// adding it twice.
			if (outerChildView != null) {
				removeView(v);
			}
			outerChildView = v;
			addView(v);
			// showNext displays the child after the current one; when the current page was the
			// last child, that is v.
			showNext();
		}
	}

	public void prePage(View v) {
		setInAnimation(zoom_in);
		setOutAnimation(zoom_out);
		addView(v);
		showNext();
		// Removing child 0 after the flip keeps the flipper small. With children [old, new], it
		// ends holding only [new].
		removeViewAt(0);
	}
}
