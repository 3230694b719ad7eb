package com.ixneren.reader.ui.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组MyRadioButton, 同时只有一个被选中
 */
public class MyRadioGroup {

	private List<MyRadioButton> buttons = new ArrayList<MyRadioButton>();

	private MyRadioButton checkedButton = null;

	/**
	 * 加入一个按钮; 点击它时选中它
	 */
	public void addButton(final MyRadioButton button) {
		if (buttons.contains(button)) {
			return;
		}
		buttons.add(button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(button);
			}
		});
	}

	/**
	 * 选中button, 其余的取消选中
	 */
	public void setChecked(MyRadioButton button) {
		for (MyRadioButton b : buttons) {
			b.setChecked(b == button);
		}
		checkedButton = button;
	}

	/**
	 * 选中按钮的id; 没有选中时为View.NO_ID
	 */
	public int getCheckRadioButtonId() {
		return checkedButton == null ? View.NO_ID : checkedButton.getId();
	}
}
