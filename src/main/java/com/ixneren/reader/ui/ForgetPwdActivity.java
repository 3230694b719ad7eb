package com.ixneren.reader.ui;

import com.calnera.book.R;

/**
 * 找回帐号或密码(account_forget_pwd_layout)
 */
public class ForgetPwdActivity extends SimpleBackActivity {

	public ForgetPwdActivity() {
		super(R.layout.account_forget_pwd_layout);
	}
}
