/*
 * Shows either a login screen or an account screen inside one activity, choosing between them on
 * every resume from the logged-in state that AccountUtils reports. The login screen prefills saved
 * credentials and can start a login, a normal registration, a quick registration or password
 * recovery. A quick registration shows the generated credentials and can log in with them straight
 * away. The account screen shows the user name, the balance and a version line, and links to
 * charging, profile editing, purchase history, balance refresh and logout. Network work runs in
 * three AsyncTasks, and each one swaps or refreshes the views on the UI thread once it finishes.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.view.EmailAutoCompleteTextView;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;

/**
 * No layout belongs to the activity for good: setContentView is called again on every switch, so
 * the view fields below point into whichever layout was inflated last.
 */
public class AccountActivity extends Activity {
	
	/**
	 * Set only by initAccountInfoView, so these stay null until the account layout has been shown
	 * once.
	 */
	private TextView txtUserName;
	
	private TextView txtBalance;
	
	private View vCharge;
	private View vModify;
	private View vPayed;
	private View btnLogout;
	private View vRefreshBalance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No layout is set here because onResume picks and inflates one, which rebuilds the screen
		// each time the activity comes back to the foreground.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Checked again on every resume, so a login or logout done in another activity shows up
		// when the user returns here.
		initView();
	} 
	
	/**
	 * Also called right after logout to switch this same activity to the login layout.
	 */
	private void initView() {
		if(!AccountUtils.isLogined()){
			showLoginView();
		}else{
			showAccountInfoView();
		}
	}
	
	/**
	 * Must run right after account_info_layout is inflated, because every lookup here resolves
	 * against that layout; initAccountData depends on txtUserName and txtBalance being bound here.
	 */
	private void initAccountInfoView(){
		txtUserName = (TextView) findViewById(R.id.txt_username);
		txtBalance = (TextView) findViewById(R.id.txt_balance);
		
		vCharge = findViewById(R.id.v_charge);
		vCharge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountActivity.this, ChargeTypeActivity.class);
				startActivity(intent);
			}
		});
		
		vModify = findViewById(R.id.v_modify);
		vModify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountActivity.this, UserRegisterActivity.class);
				// With this extra set, UserRegisterActivity is opened to edit the current account
				// rather than to register a new one.
				intent.putExtra(AccountUtils.MODIFY_USER_INFO, true);
				startActivity(intent);
			}
		});

		vPayed = findViewById(R.id.v_payed);
		vPayed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountActivity.this, PayedActivity.class);
				startActivity(intent);
			}
		});
		
		btnLogout = findViewById(R.id.v_exit);
		btnLogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountUtils.logout();
				Toast.makeText(AccountActivity.this, "退出成功!", Toast.LENGTH_SHORT).show();
				// logout has cleared the logged-in state, so initView now inflates the login
				// layout without leaving the activity.
				initView();
			}
		});
		
		
		// Holds the channel value from the manifest meta-data when one is present.
		Object ch=null;
		
		// 显示版本号、CNID 与渠道
		try {
			PackageManager packageManager =this.getPackageManager();
			try {
				// The GET_META_DATA flag is what makes appInfo.metaData get filled in.
				ApplicationInfo appInfo=packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					ch= appInfo.metaData.get("UMENG_CHANNEL");
				}
			} catch(PackageManager.NameNotFoundException e) {
				throw new RuntimeException("Could not read the name in the manifest file.",e);
			}
			String version=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			TextView verV=(TextView) findViewById(R.id.version);
			// The label puts the version name, UrlManager.CNID and the channel after the prefix,
			// joined by hyphens, e.g. version A, CNID B and channel C give 版本：A-B-C.
			verV.setText("版本："+version+"-"+UrlManager.CNID+"-"+ch.toString());
		} catch (PackageManager.NameNotFoundException e) {
			// Only getPackageInfo can reach this handler, because a failure of getApplicationInfo
			// is rethrown above as a RuntimeException.
			e.printStackTrace();
		}
		
		vRefreshBalance = findViewById(R.id.btn_refresh);
		vRefreshBalance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refreshing works by logging in again with the stored credentials, see
				// RrefreshAccountInfoAsyncTask.
				new RrefreshAccountInfoAsyncTask().execute("");
			}
		});
	}

	/**
	 * 设置账户信息
	 */
	public void initAccountData() {
		// Shows whatever name and amount AccountUtils holds from the last successful login, and is
		// called again after a refresh succeeds. The balance is built as HTML so the amount can be
		// red between two grey labels, e.g. amount 120 renders as 帐户余额：120铜币.
		txtUserName.setText(AccountUtils.getUserName());
        StringBuffer buffer=new StringBuffer();  
        buffer.append("<font color=\"#6A6A6A\">帐户余额：</font>");  
        buffer.append("<font color=\"#FF0000\">"+AccountUtils.getAmount()+"</font>");
        buffer.append("<font color=\"#6A6A6A\">铜币</font>"); 
		
		txtBalance.setText(Html.fromHtml(buffer.toString()));
	}

	private void showAccountInfoView() {
		// Inflating replaces the previous layout, so every view and listener has to be bound again
		// below, before initAccountData uses them.
		setContentView(R.layout.account_info_layout);
		
		initAccountInfoView();
		initAccountData();

		// An automatic refresh runs only while online and at most once per need-refresh flag,
		// since the flag is cleared before the task starts; a later resume will not repeat it.
		if(AccountUtils.isNeedRefresh() && AndroidUtils.isOnline(getApplicationContext())){
			AccountUtils.setNeedRefresh(false);
			new RrefreshAccountInfoAsyncTask().execute("");
		}
	}

	/**
	 * userInfo[0] is the new account name and userInfo[1] its password. Choosing login reuses them
	 * directly, while cancel closes the whole activity; setCancelable(false) forces one of those
	 * two choices.
	 */
	private void showFastRegInfo(final String[] userInfo) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					dialog.dismiss();
					new LoginAsyncTask(userInfo[0], userInfo[1]).execute("");
				} else if (which == DialogInterface.BUTTON_NEGATIVE) {
					dialog.dismiss();
					finish();
				}
            }
		};
    	new AlertDialog.Builder(AccountActivity.this)
        	.setMessage("\t注册成功\n\t您的初始账户信息如下:\n\t账号:"+userInfo[0]+"\n\t密码:"+userInfo[1]+"\n\t登录后请自行修改账户信息.")
            .setTitle("温馨提示：")
            .setPositiveButton("登录", listener)
            .setNegativeButton("取消", listener)
            .setCancelable(false)
            .show();
	}

	private void showLoginView() {
		setContentView(R.layout.account_login_layout);
		
		// This local shadows the txtUserName field, so the field keeps pointing at the account
		// layout's view, or stays null.
		final EmailAutoCompleteTextView txtUserName = (EmailAutoCompleteTextView) findViewById(R.id.txt_username);
		
		final TextView txtPwd = (TextView) findViewById(R.id.txt_pwd);
		
		// Any credentials saved under AccountUtils.SAVED_USER_INFO prefill the form; a missing key
		// leaves its field empty.
		SharedPreferences sp = getSharedPreferences(AccountUtils.SAVED_USER_INFO, MODE_PRIVATE);
		String savedName = sp.getString("name", null);
		if(savedName != null){
			txtUserName.setText(savedName);
		}
		
		String savedPwd = sp.getString("password", null);
		if(savedPwd != null){
			txtPwd.setText(savedPwd);
		}
		
		TextView vForgetPwd = (TextView) findViewById(R.id.get_pass_txt);
		vForgetPwd.setText(Html.fromHtml("<u>忘记账号或密码</u>"));
		vForgetPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountActivity.this, ForgetPwdActivity.class);
				startActivity(intent);
			}
		});
		
		Button btnRegister = (Button) findViewById(R.id.btn_register);
		btnRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountActivity.this, UserRegisterActivity.class);
				startActivity(intent);
			}
		});

		Button btnFastRegister = (Button) findViewById(R.id.btn_fast_register);
		btnFastRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new FastRegAsyncTask().execute("");
			}
		});

		Button btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty, though whitespace-only input still passes this
				// check.
				if (!txtUserName.getText().toString().equals("") && !txtPwd.getText().toString().equals("")) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard before the progress dialog appears.
					imm.hideSoftInputFromWindow(txtPwd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
					new LoginAsyncTask(txtUserName.getText().toString(), txtPwd.getText().toString()).execute("");
				} else {
					Toast.makeText(AccountActivity.this, "提交内容不能为空！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Runs AccountUtils.fastRegister off the UI thread and hands the generated credentials to
	 * showFastRegInfo.
	 */
	public class FastRegAsyncTask extends AsyncTask<String, String, String[]> {
		ProgressDialog pd = null;
		
		private String errorMsg;

		private FastRegAsyncTask() {
			pd = new ProgressDialog(AccountActivity.this);
			pd.setMessage("正在注册..");
		}

		@Override
		protected void onPreExecute() {
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected String[] doInBackground(String... params) {
			String[] bRet = AccountUtils.fastRegister(AccountActivity.this);
			// 失败时为{"1", 错误信息}
			if (bRet != null && bRet.length == 2) {
				errorMsg = bRet[1];
				bRet = null;
			}
			// A null return sends onPostExecute to the error toast; a null from fastRegister ends
			// there too, but with errorMsg never set.
			return bRet;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Any exception from dismissing is ignored so the result is still handled, and
			// clearing pd means the dialog is dismissed at most once.
			try {
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			} catch (Exception e) { }
			if (result != null) {
				Toast.makeText(AccountActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
				showFastRegInfo(result);
			} else {
				Toast.makeText(AccountActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Logs in with the given name and password, and on success switches this activity to the
	 * account layout in place.
	 */
	public class LoginAsyncTask extends AsyncTask<String, String, Boolean> {
		ProgressDialog pd = null;
		
		private String errorMsg;
		
		private String strPwd;

		private String userName;

		private LoginAsyncTask(String userName, String pwd) {
			this.userName = userName;
			this.strPwd = pwd;
			pd = new ProgressDialog(AccountActivity.this);
			pd.setMessage("正在登录..");
		}

		@Override
		protected void onPreExecute() {
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean bRet;
			try {
				bRet = AccountUtils.login(AccountActivity.this, userName, strPwd);
			} catch (ErrorMsgException e) {
				// The exception's message is kept for the toast; a plain false from login leaves
				// errorMsg null.
				errorMsg = e.getLocalizedMessage();
				bRet = false;
			}
			return bRet;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			} catch (Exception e) { }
			if (result) {
				Toast.makeText(AccountActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				showAccountInfoView();
			} else {
				// A missing or empty message falls back to a generic hint to check the account
				// name and password.
				if (errorMsg == null || errorMsg.equals("")) {
					errorMsg = "登录失败,请仔细检查帐户与密码是否输入正确！";
				}
				Toast.makeText(AccountActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Logs in again with the stored name and password to pull fresh account data. A failure stays
	 * silent, and only a success updates the labels.
	 */
	private class RrefreshAccountInfoAsyncTask extends AsyncTask<String, String, Boolean> {
		ProgressDialog pd = null;
		
		private String errorMsg;
		
		private RrefreshAccountInfoAsyncTask() {
			pd = new ProgressDialog(AccountActivity.this);
			pd.setMessage("正在刷新账户信息...");
		}

		@Override
		protected void onPreExecute() {
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean bRet;
			try {
				// Uses the name and password that AccountUtils kept from the last login.
				bRet = AccountUtils.login(AccountActivity.this, AccountUtils.getUserName(), AccountUtils.getUserPwd());
			} catch (ErrorMsgException e) {
				errorMsg = e.getLocalizedMessage();
				bRet = false;
			}
			return bRet;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
			if (pd != null) {
				pd.dismiss();
				pd = null;
			}
			} catch (Exception e) { }
			if (result) {
				// Only the name and balance labels change here; the layout is not inflated again.
				initAccountData();
			}
		}
	}
	
}
