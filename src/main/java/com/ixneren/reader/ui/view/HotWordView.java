/*
 * Lays out a list of hot-word labels in wrapped rows, centers each row horizontally, and opens the
 * search result screen when a word is tapped. setData replaces the children with one styled text
 * label per word. onMeasure walks the visible children to count wrapped rows and stores the
 * tallest child height plus vertical spacing in line_height. onLayout reuses that value as the
 * fixed row pitch while it groups consecutive children into rows, then centers and places each
 * row.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.ui.SearchActivity;
import com.ixneren.reader.ui.SearchResultActivity;
import com.calnera.book.R;

import java.util.List;
import java.util.Random;

public class HotWordView extends ViewGroup {

	public static final int DEFAULT_HORIZONTAL_SPACING = 5;
	public static final int DEFAULT_VERTICAL_SPACING = 5;
	/**
	 * The effective gaps in pixels are 8 between labels in a row and 6 added to each row's height.
	 */
	private int horizontalSpacing = DEFAULT_HORIZONTAL_SPACING + 3;
	private int verticalSpacing = DEFAULT_VERTICAL_SPACING + 1;

	private int line_height;

	public HotWordView(Context context) {
		super(context);
	}

	public HotWordView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	SearchActivity mOwnActivity;
	public void setActivity(SearchActivity activty){
		 mOwnActivity = activty;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is always the full size from the spec, whatever its mode, so the view takes all
		// the width it is offered.
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
				- getPaddingRight();
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
				- getPaddingBottom();
		int count = getChildCount();
		int line_height = 0;

		int xpos = getPaddingLeft();
		int ypos = 0;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Measure child
				child.measure(MeasureSpec.makeMeasureSpec(
						LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT,
								MeasureSpec.UNSPECIFIED));
				int childw = child.getMeasuredWidth();
				// line_height is the maximum over all visible children, not per row, so every row
				// gets the same height.
				line_height = Math.max(line_height, child.getMeasuredHeight()
						+ verticalSpacing);

				// Wrap example: available width 300, spacing 8 and three 100-wide labels starting
				// at x 0. The first two give 108 and 216, which fit, but the third gives 324 >
				// 300, so ypos advances one row.
				if (xpos + childw + horizontalSpacing > width) {
					xpos = getPaddingLeft() + horizontalSpacing;
					ypos += line_height;

					xpos += horizontalSpacing + childw;
				} else {
					xpos += horizontalSpacing + childw;
				}
			}
		}
		this.line_height = line_height;

		// Unspecified height takes the content height, ypos plus one row. At-most takes the
		// smaller of content and available height. Exact keeps the available height.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = ypos + line_height;

		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			if (ypos + line_height < height) {
				height = ypos + line_height;

			}
		}
		setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
				height + getPaddingTop() + getPaddingBottom());
		Log.e("VIEW_V", "onMeasure end...");
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children without params get 1x1 params, but setData always passes explicit wrap-content
		// params.
		return new LayoutParams(1, 1);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// The parameter type is already LayoutParams, so any non-null params pass this check.
		return p instanceof LayoutParams;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		final int count = getChildCount();
		final int width = right - left - getPaddingLeft() - getPaddingRight();

		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		// cell start index at display
		int startId = 0;
		// display cell count
		int cellCount = 0;
		// all cell width
		int totalWidth = 0;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final int childw = child.getMeasuredWidth();

				// When the next child would overflow, the pending row is centered and placed. That
				// row starts at startId, spans cellCount children and is totalWidth wide. The
				// current child then begins the next row.
				if (xpos + childw + horizontalSpacing > width) {
					// Centering example: width 300 with two 100-wide cells and spacing 8 gives
					// totalWidth 216, so the row starts at paddingLeft + 42.
					xpos = getPaddingLeft() + (width - totalWidth) / 2;
					for (int c = 0; c < cellCount; c++) {
						// Cells are fetched by index from startId, so a row is treated as a run of
						// consecutive child indices.
						View cView = getChildAt(c + startId);
						int cw = cView.getMeasuredWidth();
						int ch = cView.getMeasuredHeight();
						cView.layout(xpos, ypos, xpos + cw, ypos + ch);
						xpos += horizontalSpacing + cw;
					}

					xpos = getPaddingLeft() + childw + horizontalSpacing;
					// Rows advance by the line_height saved in onMeasure, so placement relies on a
					// measure pass having run first.
					ypos += line_height;

					startId = i;
					cellCount = 1;
					totalWidth = childw + horizontalSpacing;
				} else {
					xpos += horizontalSpacing + childw;
					totalWidth += horizontalSpacing + childw;
					cellCount++;
				}
				
			}
		}
		// The loop never places the last row, so it is placed here. With no visible children,
		// nothing is laid out.
		if (cellCount > 0) {
			xpos = getPaddingLeft() + (width - totalWidth) / 2;
			for (int c = 0; c < cellCount; c++) {
				View cView = getChildAt(c + startId);
				int cw = cView.getMeasuredWidth();
				int ch = cView.getMeasuredHeight();
				cView.layout(xpos, ypos, xpos + cw, ypos + ch);
				xpos += horizontalSpacing + cw;
			}
		}
		Log.e("VIEW_V", "onLayout end...");
	}
	
	public void setData(List<String> hotWords) {
		// Old labels are removed first, so each call replaces the whole word set. Labels keep the
		// list's order.
		removeAllViews();
		for (int i=0; i<hotWords.size(); i++) {
			HotWordText text = new HotWordText(getContext());
			text.setData(hotWords.get(i));
			addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}
	
	private static class HotWordText extends TextView {
		private String mHotWord;
		private static int[] bgColorList = {R.drawable.btn_share1, R.drawable.btn_share2, R.drawable.btn_share3, R.drawable.btn_share4
			,R.drawable.btn_share5, R.drawable.btn_share6, R.drawable.btn_share7, R.drawable.btn_share8};
			SearchActivity mOwnActivity;
		
		public HotWordText(Context context) {
			super(context);
		}
		
		public void setData(String text) {
			new Random(System.currentTimeMillis());
			mHotWord = text;
			setText(text);
			setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			setGravity(Gravity.CENTER);
			// Padding is 30 pixels horizontally and 5 vertically. The text size 18 is in scaled
			// pixels, the TextView default unit.
			setPadding(30, 5, 30, 5);
			setTextColor(Color.WHITE);
			setTextSize(18);
			// A tap starts SearchResultActivity from this label's context, with the word in the
			// "key_word" extra.
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), SearchResultActivity.class);
					intent.putExtra("key_word", mHotWord);
					getContext().startActivity(intent);
				}
			});
		}
	}
}
