/*
 * Runs an SMS top-up flow inside one activity by swapping layouts with setContentView. Each init
 * method inflates a new layout, finds its views again and attaches a fresh click listener. The
 * main charge view checks the typed number and starts getOrderNoTask, which runs the order request
 * off the UI thread. On success it opens the messaging app with the body and destination returned
 * by the server; on failure it shows a retry view. The fields kb and mobileNo carry the chosen
 * amount code and last accepted number from one view to the next.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.ui.view.MyRadioButton;
import com.ixneren.reader.ui.view.MyRadioGroup;
import com.ixneren.reader.util.DataValidityTool;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.mobclick.android.MobclickAgent;
import com.calnera.book.R;

public class SMSChargeActivity extends Activity {

	/**
	 * Destination of the SMS composed in the order confirmation view, and the second value
	 * formatted into its tip text.
	 */
	public static final String DEST_MOBILE_NO = "10658000000";

	/**
	 * Amount code taken from the checked radio button and passed to getOrderNoTask and to the
	 * analytics event. The charge handler sets it to "2" or "10", and CheckTokenIdAsyncTask sets
	 * it to "100" or "500". It starts empty, so the first charge view preselects the 500 option.
	 */
	String kb = "";
	/**
	 * A single group for the activity; each initSMSChargeView call adds that call's newly inflated
	 * buttons to it.
	 */
	MyRadioGroup rg = new MyRadioGroup();
	MyRadioButton type100Radio;
	MyRadioButton type500Radio;

	/**
	 * Number last accepted in the bind-mobile view; it refills that view's field when the view is
	 * shown again.
	 */
	String mobileNo = "";
	String orderNo = "";
	private SystemSettingSharedPreferencesUtils ssp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ssp = new SystemSettingSharedPreferencesUtils(this);
		initSMSChargeView();
	}

	/**
	 * Every call replaces the whole view tree, so the views are looked up again and the selection
	 * is restored from kb, which keeps the previous request's choice.
	 */
	private void initSMSChargeView() {
		setContentView(R.layout.charge_sms_layout);

		TextView tv = (TextView) findViewById(R.id.txt_charge_tip);
		String strChargeTip = "<p>充值说明：</p>" +
				"1.本系统仅支持移动手机卡进行充值。<br/><br/>2.充值完成后建议您前往[帐户]页面查看金额到帐情况。<br/><br/>" +
				"3.当网络不稳定时金额到帐可能会延迟3-5分钟。<br/><br/> 4.本次交易由示例书城旗下示例文学网代为收取。<br/>";
		tv.setText(Html.fromHtml(strChargeTip));


		final String text = "本系统仅支持<font color=\"#FF0000\">中国移动</font>号码";

		final View backBtn = findViewById(R.id.btn_back);
		final Button getOrderNoBtn = (Button) findViewById(R.id.btn_send);
		final Button monthlyBtn = (Button) findViewById(R.id.btn_monthly);
		TextView txtBalance = (TextView) findViewById(R.id.txt_balance);
		final TextView txtMobileNo = (TextView) findViewById(R.id.txt_mobile);
		// Prefills the bound number, because the send handler only proceeds when the typed text
		// equals it exactly.
		if(AccountUtils.getTelNumber() != null) {
			txtMobileNo.setText(AccountUtils.getTelNumber());
		}
		TextView txtView2 = (TextView) findViewById(R.id.textView2);
		txtView2.setText(Html.fromHtml(text));

		type100Radio = (MyRadioButton) findViewById(R.id.radio_btn_100);
		type500Radio = (MyRadioButton) findViewById(R.id.radio_btn_500);
		type100Radio.setTitle(R.string.sms_charge_type100);
		type500Radio.setTitle(R.string.sms_charge_type500);
		rg.addButton(type100Radio);
		rg.addButton(type500Radio);

		// "2" means the 100 option was used last; any other value, including the initial empty
		// string, selects 500.
		if (kb.equals("2")) {
			rg.setChecked(type100Radio);
		} else {
			rg.setChecked(type500Radio);
		}
		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == getOrderNoBtn) {
					// If neither id matches the checked id, kb keeps its earlier value.
					if(type100Radio.getId() == rg.getCheckRadioButtonId()){
						kb="2" ;
					} else if(type500Radio.getId() == rg.getCheckRadioButtonId()){
						kb="10";
					}

					String strMobile = txtMobileNo.getText().toString();

					if(!DataValidityTool.isMobileNO(strMobile)){//检查手机号格式
						Toast.makeText(SMSChargeActivity.this,"手机号码格式不正确",Toast.LENGTH_SHORT).show();
					}else{
						// For example, bound "13800000000" and typed "13800000001" shows the
						// mismatch toast and makes no request.
						if (AccountUtils.getTelNumber() != null && strMobile.equals(AccountUtils.getTelNumber())){
							new getOrderNoTask(kb, strMobile).execute();
						}else {
							Toast.makeText(SMSChargeActivity.this,"当前手机号和你绑定的手机号不一致！",Toast.LENGTH_SHORT).show();
						}
					}



				}else if(v == backBtn) {
					SMSChargeActivity.this.finish();
				} else if (v == monthlyBtn) {
					Intent intent = new Intent(SMSChargeActivity.this,MonthlyActivity.class);
					startActivity(intent);
				}
			}
		};
		backBtn.setOnClickListener(l);
		getOrderNoBtn.setOnClickListener(l);
		monthlyBtn.setOnClickListener(l);

		// Leaves the greeting blank when the user name is empty; otherwise it greets the user by
		// name and asks for an amount.
		txtBalance.setText( AccountUtils.getUserName().equals("") ? "" : ("亲爱的"+AccountUtils.getUserName() + ",请选择充值金额"));

	}

	/**
	 * Retry screen; phoneNum is the number from the failed attempt, so a retry reuses it without
	 * validating it again.
	 */
	private void initSMSFailedMessageView(final String phoneNum) {
		setContentView(R.layout.charge_get_order_failed_layout);
		final Button btnReGetOrder = (Button)findViewById(R.id.btn_re_get_order);
		final View backBtn = findViewById(R.id.btn_back);
		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == btnReGetOrder){
					initSMSChargeView();
					// Connectivity is checked before a new request; offline, only a toast appears
					// over the charge view just restored.
					if (AndroidUtils.isOnline(getApplicationContext())){
						new getOrderNoTask(kb, phoneNum).execute();
						initSMSChargeView();
					} else {
						Toast.makeText(getApplicationContext(), "网络不可用,请检查手机网络设置.",
								Toast.LENGTH_SHORT).show();
					}
				}else if(v == backBtn){
					initSMSChargeView();
				}
			}
		};
		btnReGetOrder.setOnClickListener(l);
		backBtn.setOnClickListener(l);
	}

	/**
	 * The code sent is goodsId, a literal "0", then orderNo; for example "12" and "345" give
	 * "120345". That code and DEST_MOBILE_NO fill the two placeholders of the string resource.
	 */
	private void initSMSOrderMessageView(final String goodsId, final String orderNo) {
		setContentView(R.layout.charge_get_order_ok_layout);
		TextView tipMsg = (TextView) findViewById(R.id.txt_get_order_ok);
		String strDesc = getString(R.string.sms_order_success);
		Spanned strSpan = Html.fromHtml(String.format(strDesc, goodsId+"0"+ orderNo, DEST_MOBILE_NO));
		tipMsg.setText(strSpan);
		final Button sendSmsBtn = (Button)findViewById(R.id.btn_send_sms);
		final Button backBtn = (Button) findViewById(R.id.back_btn);

		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == sendSmsBtn){
					// Logs the current kb as the event value. ACTION_SENDTO with an smsto URI
					// opens a prefilled composer, and the user still sends the message.
					MobclickAgent.onEvent(SMSChargeActivity.this,"SMSCharge",kb);
					Uri smsToUri = Uri.parse("smsto:" + DEST_MOBILE_NO);
					Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
					intent.putExtra("sms_body", goodsId+"0"+ orderNo);
					startActivity(intent);
				} else if(v == backBtn) {
					// Back leads to the bind-mobile view, not to the charge view.
					initInputMobileNoView();
				}
			}
		};
		sendSmsBtn.setOnClickListener(l);
		backBtn.setOnClickListener(l);
	}


	private void processTokenExpired() {
		Toast.makeText(SMSChargeActivity.this,"用户名无效或登录已过期,请重新登录!",Toast.LENGTH_LONG).show();
	}

	/**
	 * Checks only local account state with no network call: logged in and a non-empty user name.
	 * On success it just sets kb from the checked radio button; otherwise it shows the expiry
	 * toast.
	 */
	class CheckTokenIdAsyncTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result){
				if (AccountUtils.isLogined()){
					if(type100Radio.getId() == rg.getCheckRadioButtonId())
						kb ="100";
					else if(type500Radio.getId() == rg.getCheckRadioButtonId())
						kb = "500";
				} else {
					processTokenExpired();
				}
			} else {
				processTokenExpired();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean tokenIdIsValided = false;
			if(AccountUtils.isLogined()){
				if (AccountUtils.getUserName().equals("")){
					tokenIdIsValided = false;
				} else {
					tokenIdIsValided = true;
				}
			}
			return tokenIdIsValided;
		}

	}


	/**
	 * Requests an order for one amount code and number while a progress dialog is shown. The
	 * returned array holds the SMS body at index 0 and the destination number at index 1.
	 */
	public class getOrderNoTask extends AsyncTask<Integer, String, String[]> {
		ProgressDialog pd = null;
		/**
		 * The task keeps its own copies, so a later change to the activity's kb does not change a
		 * request that is running.
		 */
		private String kb;
		private String phoneNum;
		private String errorMsg = "";

		public getOrderNoTask(String kb, String phoneNum) {
			this.kb = kb;
			this.phoneNum = phoneNum;
			// The dialog is created in the constructor, so the task must be built on the UI thread
			// while the activity is alive.
			pd = new ProgressDialog(SMSChargeActivity.this);
			pd.setMessage("正在请求订单..");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}


		@Override
		protected String[] doInBackground(Integer... params) {
			String[] orderInfo = null;
			try {
				// If the number cannot be saved, the user is sent to edit their profile and this
				// activity finishes. orderInfo stays null in that case.
				if(!AccountUtils.saveTelephoneNumber(SMSChargeActivity.this, phoneNum)) {
					// a Toast must be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(SMSChargeActivity.this, "手机号码未绑定，请在“个人资料修改”中绑定手机号码", Toast.LENGTH_SHORT).show();
						}
					});
					// Opens the profile editor with the modify flag set, and finishes this
					// activity.
					Intent intent = new Intent(SMSChargeActivity.this, UserRegisterActivity.class);
					intent.putExtra(AccountUtils.MODIFY_USER_INFO, true);
					startActivity(intent);
					finish();
				} else {
					// The value returned by getIMEI is sent in the parameter named imsi, together
					// with the amount code and the number.
					String imsi = AndroidUtils.getIMEI(SMSChargeActivity.this);
					orderInfo = AccountUtils.getSmsOrderInfo(SMSChargeActivity.this,kb, phoneNum,imsi);
				}
			}catch (ErrorMsgException e) {
				// The server's message is kept for onPostExecute. Other exceptions are only
				// printed, which leaves errorMsg empty and orderInfo null.
				errorMsg = e.getLocalizedMessage();
			}catch(Exception e){
				e.printStackTrace();
			}
			return orderInfo;
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			try{
				// dismiss can throw if the dialog's window is already gone; ignoring that lets the
				// result still be handled.
				pd.dismiss();
			}catch(Exception e){}
			
			// Success needs a non-null result and no error message. The account is then marked for
			// refresh before the composer opens.
			if (result != null && (errorMsg == null || errorMsg.equals(""))) {
				AccountUtils.setNeedRefresh(true);
				Uri smsToUri = Uri.parse("smsto:" + result[1]);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", result[0]);
				startActivity(intent);
			}else{
				// A null result with no message, for example after a generic exception, goes
				// straight to the retry view with no toast.
				if (errorMsg != null && !errorMsg.equals("")){
					Toast.makeText(SMSChargeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
				initSMSFailedMessageView(phoneNum);
			}
			
		}
	}

	/**
	 * Bind-mobile screen: it checks the format, hides the keyboard and checks connectivity. It
	 * then saves the number in mobileNo and runs CheckTokenIdAsyncTask.
	 */
	private void initInputMobileNoView() {
		setContentView(R.layout.account_bind_mobile_layout);

		final Button backBtn = (Button)findViewById(R.id.btn_back);
		final Button getOrderNoBtn = (Button)findViewById(R.id.btn_getorderNo);
		final TextView txtMobileNo = (TextView) findViewById(R.id.txt_mobile);
		txtMobileNo.setText(mobileNo);
		TextView tv = (TextView) findViewById(R.id.txt_tip);
		String strChargeTip = "<p>充值说明：</p>" +
				"1.运营商将从您支付的费用中收取50%的服务费，与示例文学网无关。<br/>" +
				"2.为了保证充值的安全性，手机充值每个号码每天最多只能充值2次。<br/>" +
				"3.充值完成后建议您前往我的账户页面查看金额到账情况。<br/>" +
				"4.当网络不稳定时金额到账可能会延迟3-5分钟。<br/>";
		tv.setText(Html.fromHtml(strChargeTip));
		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == getOrderNoBtn) {
					String strMobile = txtMobileNo.getText().toString();
					if(!DataValidityTool.isMobileNO(strMobile)){//检查手机号格式
						Toast.makeText(SMSChargeActivity.this,"手机号码格式不正确",Toast.LENGTH_SHORT).show();
					}else{
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						// HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it
						// explicitly; the back path passes 0, which hides it in any case.
						imm.hideSoftInputFromWindow(txtMobileNo.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						if (AndroidUtils.isOnline(getApplicationContext())){
							mobileNo = strMobile;
							new CheckTokenIdAsyncTask().execute("");
						} else {
							Toast.makeText(getApplicationContext(), "网络不可用,请检查手机网络设置.",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if(v == backBtn) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtMobileNo.getWindowToken(), 0);
					initSMSChargeView();
				}
			}
		};
		backBtn.setOnClickListener(l);
		getOrderNoBtn.setOnClickListener(l);
	}
}
