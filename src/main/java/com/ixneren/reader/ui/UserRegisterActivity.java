package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.util.DataValidityTool;
import com.ixneren.readerapi.content.AccountUtils;
import com.calnera.book.R;

/**
 * 注册帐号; 带AccountUtils.MODIFY_USER_INFO为true时修改帐号信息(account_register_layout)
 */
public class UserRegisterActivity extends Activity {

	private boolean isModify;

	private TextView txtUserName;
	private TextView txtPwd;
	private TextView txtPwdConfirm;
	private TextView txtEmail;
	private TextView txtPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_register_layout);
		isModify = getIntent().getBooleanExtra(AccountUtils.MODIFY_USER_INFO, false);

		txtUserName = (TextView) findViewById(R.id.txt_username);
		txtPwd = (TextView) findViewById(R.id.txt_password);
		txtPwdConfirm = (TextView) findViewById(R.id.txt_password_confirm);
		txtEmail = (TextView) findViewById(R.id.txt_email);
		txtPhone = (TextView) findViewById(R.id.txt_phone_number);

		if (isModify) {
			((TextView) findViewById(R.id.title)).setText("修改资料");
			txtUserName.setText(AccountUtils.getUserName());
			txtPwd.setText(AccountUtils.getUserPwd());
			txtPwdConfirm.setText(AccountUtils.getUserPwd());
			txtEmail.setText(AccountUtils.getEmail());
			txtPhone.setText(AccountUtils.getTelNumber());
		}

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btn_register).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = txtUserName.getText().toString().trim();
				String pwd = txtPwd.getText().toString();
				String phone = txtPhone.getText().toString().trim();
				if (name.equals("") || pwd.equals("")) {
					Toast.makeText(UserRegisterActivity.this, "用户名和密码不能为空！", Toast.LENGTH_SHORT).show();
				} else if (!pwd.equals(txtPwdConfirm.getText().toString())) {
					Toast.makeText(UserRegisterActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				} else if (!phone.equals("") && !DataValidityTool.isMobileNO(phone)) {
					Toast.makeText(UserRegisterActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				} else {
					new RegModifyAsyncTask(name, pwd, txtEmail.getText().toString().trim(), phone).execute("");
				}
			}
		});
	}

	private class RegModifyAsyncTask extends AsyncTask<String, String, String[]> {
		ProgressDialog pd = null;

		private String userName;
		private String pwd;
		private String email;
		private String phone;

		private RegModifyAsyncTask(String userName, String pwd, String email, String phone) {
			this.userName = userName;
			this.pwd = pwd;
			this.email = email;
			this.phone = phone;
			pd = new ProgressDialog(UserRegisterActivity.this);
			pd.setMessage("正在提交..");
		}

		@Override
		protected void onPreExecute() {
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected String[] doInBackground(String... params) {
			return AccountUtils.regModifyUser(UserRegisterActivity.this, userName, pwd, email, phone);
		}

		@Override
		protected void onPostExecute(String[] result) {
			try {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
			} catch (Exception e) { }
			if (result[0].equals("0")) {
				Toast.makeText(UserRegisterActivity.this, isModify ? "修改成功" : "注册成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				String errorMsg = result[1];
				if (errorMsg == null || errorMsg.equals("")) {
					errorMsg = isModify ? "修改失败,请稍后重试" : "注册失败,请稍后重试";
				}
				Toast.makeText(UserRegisterActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
