/*
 * Shows one line of text inflated from a layout as a single entry; setText keeps the string and
 * shows it in the inner TextView.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnera.book.R;

public class AutoCompleteTextItem extends LinearLayout {
	private Context context; // 上下文环境

	private TextView autocompletetext;
	private String text;

	public AutoCompleteTextItem(Context context) {
		super(context);
		this.context = context;
		initView();

	}

	public AutoCompleteTextItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * The inner TextView must be found here, because setText writes to it and would fail if it
	 * were not set.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.autocompleteitem, this, true);
		autocompletetext = (TextView) findViewById(R.id.autocompletetext);
	}

	/**
	 * 属性数据
	 */
	public void setText(String text) {
		// The string is kept in a field as well as being shown on screen.
		this.text = text;
		autocompletetext.setText(text);
	}

}
