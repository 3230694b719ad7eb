package com.ixneren.reader.ui;

import com.calnera.book.R;

/**
 * 选择充值方式(charger_type_select_layout)
 */
public class ChargeTypeActivity extends SimpleBackActivity {

	public ChargeTypeActivity() {
		super(R.layout.charger_type_select_layout);
	}
}
