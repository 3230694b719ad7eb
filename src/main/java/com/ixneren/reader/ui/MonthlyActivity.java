package com.ixneren.reader.ui;

import com.calnera.book.R;

/**
 * 包月充值(charge_monthly_layout)
 */
public class MonthlyActivity extends SimpleBackActivity {

	public MonthlyActivity() {
		super(R.layout.charge_monthly_layout);
	}
}
