/*
 * Compound view that inflates the radio_btn layout into itself and shows a checked or unchecked
 * image beside a title. Checked state lives only in isChecked and changes only through setChecked.
 * The class does not react to clicks, so callers must toggle it.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnera.book.R;

public class MyRadioButton extends LinearLayout {

	private boolean isChecked;
	private Context mContext;

	private ImageView radioView;
	private TextView txtTitle;

	public MyRadioButton(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.radio_btn, this);

		radioView = (ImageView) findViewById(R.id.image_radio);
		txtTitle = (TextView) findViewById(R.id.txt_title);

		// Sets the unchecked image, so every instance starts unchecked with the field and the icon
		// in agreement.
		setChecked(false);
	}

	/**
	 * title is a string resource id, passed to the TextView overload that resolves resources.
	 */
	public void setTitle(int title) {
		txtTitle.setText(title);
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		if (isChecked) {
			radioView.setImageResource(R.drawable.sms_charge_radio_checked);
		} else {
			radioView.setImageResource(R.drawable.sms_charge_radio_unchecked);
		}
	}

	public boolean isChecked() {
		return this.isChecked;
	}
}
