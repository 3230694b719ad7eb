/*
 * Inflates the no-network layout into itself and forwards taps on its retry button to a single
 * registered doRefreshListener.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calnera.book.R;

public class NoNetwokView extends LinearLayout {

	private doRefreshListener mListener = null;

	public NoNetwokView(Context context) {
		super(context);
		initView();
	}

	public NoNetwokView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public interface doRefreshListener {
		public void doRefresh();
	}

	public void setListener(doRefreshListener l) {
		mListener = l;
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.no_netwrok, this);
		findViewById(R.id.btn_retry).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry taps do nothing until a listener is set. setListener replaces any earlier
				// listener, and passing null clears it.
				if (mListener != null) {
					mListener.doRefresh();
				}
			}
		});
	}
}
