package com.ixneren.reader.ui;

import com.calnera.book.R;

/**
 * 注册帐号; 带AccountUtils.MODIFY_USER_INFO为true时修改帐号信息(account_register_layout)
 */
public class UserRegisterActivity extends SimpleBackActivity {

	public UserRegisterActivity() {
		super(R.layout.account_register_layout);
	}
}
