package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixneren.readerapi.content.AccountUtils;
import com.calnera.book.R;

/**
 * 找回帐号或密码: 显示本机保存的帐号和密码(account_forget_pwd_layout)
 */
public class ForgetPwdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_forget_pwd_layout);

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		SharedPreferences sp = getSharedPreferences(AccountUtils.SAVED_USER_INFO, MODE_PRIVATE);
		String savedName = sp.getString("name", null);
		TextView txtTip = (TextView) findViewById(R.id.txt_tip);
		if (savedName == null || savedName.equals("")) {
			txtTip.setText("本机没有保存的账号");
		} else {
			txtTip.setText("本机保存的账号如下:");
			((TextView) findViewById(R.id.txt_username)).setText("账号:" + savedName);
			((TextView) findViewById(R.id.txt_password)).setText("密码:" + sp.getString("password", ""));
		}
	}
}
