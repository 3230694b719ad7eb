/*
 * A list footer with a label and a progress spinner. showProgressDialog shows the spinner with
 * "加载中...", and hideProgressDialog hides it and shows "加载更多". isLoading reads the spinner's
 * visibility, so callers can check it before starting another load.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnera.book.R;

public class CommonLoadMoreView extends LinearLayout {

	private Context mContext;
	private TextView mTitleName;
	/**
	 * While empty, the layout's own label text is kept.
	 */
	private String msg = "";
	private ProgressBar pb;

	public CommonLoadMoreView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public CommonLoadMoreView(Context context,String msg) {
		super(context);
		mContext = context;
		this.msg = msg;
		initView();
	}
	
	public CommonLoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public void setMessage(String msg) {
		this.msg = msg;
		// The new message is applied at once.
		initValue();
	}

	private void initView() {
		View v = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.load_data_tip_layout, this, true);
		mTitleName = (TextView) v.findViewById(R.id.txt_msg);
		pb = (ProgressBar) v.findViewById(R.id.pb);
		initValue();
	}

	public void showProgressDialog() {
		pb.setVisibility(View.VISIBLE);
		mTitleName.setText("加载中...");
	}

	public void hideProgressDialog() {
		pb.setVisibility(View.GONE);
		mTitleName.setText("加载更多");
	}

	private void initValue() {
		// A null or empty message leaves the current label unchanged.
		if (mTitleName != null && msg != null && !"".equals(msg)) {
			mTitleName.setText(msg);
		}
	}
	
	public boolean isLoading() {
		// There is no separate flag; the loading state is the spinner's visibility.
		return pb.getVisibility() == View.VISIBLE;
	}
}
