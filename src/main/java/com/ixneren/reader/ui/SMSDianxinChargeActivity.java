/*
 * Runs an SMS recharge screen: it shows amount options based on the carrier read from the IMSI,
 * checks the typed phone number, and asks the server for an order in a background task. The click
 * listener sets the shared kb field from the checked radio button and then starts getOrderNoTask.
 * A successful task hands the returned pair to sendSMS, whose broadcast receivers report send and
 * delivery results as toasts. A failed task swaps in a retry layout that reuses kb and the same
 * phone number, and leads back to the recharge layout.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.ui.view.MyRadioButton;
import com.ixneren.reader.ui.view.MyRadioGroup;
import com.ixneren.reader.util.DataValidityTool;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.NetworkUtil;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;

/**
 * 描述：订购短信
 *
 */
public class SMSDianxinChargeActivity extends Activity {
	private SystemSettingSharedPreferencesUtils ssp;
	/**
	 * These stay null unless the carrier branch in initSMSChargeView assigns them, so the click
	 * listener checks each one for null before comparing ids.
	 */
	MyRadioButton type100Radio, type250Radio, type500Radio, type1500Radio;
	/**
	 * 短信计费标识
	 */
	String kb = "";

	//选择按钮组
	MyRadioGroup rg = new MyRadioGroup();

	/**
	 * Kept as a field and reassigned each time initSMSChargeView rebuilds the layout, so the
	 * listener reads whatever the user has typed at click time.
	 */
	TextView txtMobileNo = null;

	/**
	 * 手机充值参数
	 */
	String mobileNo = "";
	String orderNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ssp = new SystemSettingSharedPreferencesUtils(this);
		// initSMSChargeView calls setContentView itself, so it must run before any view lookup in
		// this activity.
		initSMSChargeView();

		if (!AccountUtils.isLogined()) {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 描述：初始化充值视图
	 */
	private void initSMSChargeView() {
		String strChargeTip = "";

		// Each call replaces the whole content view, which is how the failure layout returns here
		// by calling this method again.
		setContentView(R.layout.charge_sms_dianxin_layout);

		//获取UI对象
		View backBtn = findViewById(R.id.btn_back);
		Button getOrderNoBtn = (Button) findViewById(R.id.btn_send);
		Button monthlyBtn = (Button) findViewById(R.id.btn_monthly);
		TextView txtBalance = (TextView) findViewById(R.id.txt_balance);
		txtMobileNo = (TextView) findViewById(R.id.txt_mobile);
		//获取手机号码
		if (AccountUtils.getTelNumber() != null) {
			txtMobileNo.setText(AccountUtils.getTelNumber());
		}

		String text = "仅支持<font color=\"#FF0000\">移动和电信</font>号码";
		// The mobile branch shows the 100 and 500 options with 100 checked. The telecom and unicom
		// branches are identical: 250, 500 and 1500 with 250 checked. Any other type adds no
		// buttons, so a click falls through to the default kb.
		if (NetworkUtil.TYPE_YIDONG == NetworkUtil.getImsiType(this)) {
			//移动客户
			type100Radio = (MyRadioButton) findViewById(R.id.radio_btn_100);
			type500Radio = (MyRadioButton) findViewById(R.id.radio_btn_500);

			type100Radio.setTitle(R.string.sms_charge_type100);
			type500Radio.setTitle(R.string.sms_charge_type500);
			type100Radio.setVisibility(View.VISIBLE);
			type500Radio.setVisibility(View.VISIBLE);
			rg.addButton(type100Radio);
			rg.addButton(type500Radio);
			rg.setChecked(type100Radio);
		} else if (NetworkUtil.TYPE_DIANXIN == NetworkUtil.getImsiType(this)) {
			//电信客户
			type250Radio = (MyRadioButton) findViewById(R.id.radio_btn_250);
			type500Radio = (MyRadioButton) findViewById(R.id.radio_btn_500);
			type1500Radio = (MyRadioButton) findViewById(R.id.radio_btn_1500);
			type250Radio.setVisibility(View.VISIBLE);
			type500Radio.setVisibility(View.VISIBLE);
			type1500Radio.setVisibility(View.VISIBLE);
			type250Radio.setTitle(R.string.sms_charge_type250);
			type500Radio.setTitle(R.string.sms_charge_type500);
			type1500Radio.setTitle(R.string.sms_charge_type1500);
			rg.addButton(type250Radio);
			rg.addButton(type500Radio);
			rg.addButton(type1500Radio);
			rg.setChecked(type250Radio);
		} else if (NetworkUtil.TYPE_LIANTONG == NetworkUtil.getImsiType(this)) {
			//联通客户
			type250Radio = (MyRadioButton) findViewById(R.id.radio_btn_250);
			type500Radio = (MyRadioButton) findViewById(R.id.radio_btn_500);
			type1500Radio = (MyRadioButton) findViewById(R.id.radio_btn_1500);
			type250Radio.setVisibility(View.VISIBLE);
			type500Radio.setVisibility(View.VISIBLE);
			type1500Radio.setVisibility(View.VISIBLE);
			type250Radio.setTitle(R.string.sms_charge_type250);
			type500Radio.setTitle(R.string.sms_charge_type500);
			type1500Radio.setTitle(R.string.sms_charge_type1500);
			rg.addButton(type250Radio);
			rg.addButton(type500Radio);
			rg.addButton(type1500Radio);
			rg.setChecked(type250Radio);
		}

		strChargeTip = "充值说明：<br/>1.充值完成后建议您前往[帐户]页面查看金额到帐情况。<br/>2.当网络不稳定时金额到帐可能会延迟5-10分钟。<br/>";

		TextView txtView2 = (TextView) findViewById(R.id.textView2);
		txtView2.setText(Html.fromHtml(text));

		TextView tv = (TextView) findViewById(R.id.txt_charge_tip);
		tv.setText(Html.fromHtml(strChargeTip));
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves three buttons, told apart by reference. The checked radio
				// maps to kb: 100 gives "2", 250 gives "5", 500 gives "10", 1500 gives "30". For
				// example, a telecom user who keeps the default selection sends "5".
				if (v == getOrderNoBtn) {
					//根据选中的金额确定计费标识
					if (type100Radio != null
							&& type100Radio.getId() == rg.getCheckRadioButtonId()) {
						kb = "2";
					} else if (type250Radio != null
							&& type250Radio.getId() == rg.getCheckRadioButtonId()) {
						kb = "5";
					} else if (type500Radio != null
							&& type500Radio.getId() == rg.getCheckRadioButtonId()) {
						kb = "10";
					} else if (type1500Radio != null
							&& type1500Radio.getId() == rg.getCheckRadioButtonId()) {
						kb = "30";
					} else {
						// Reached when no known radio button is checked, for example when the
						// carrier matched no branch and the group is empty.
						kb = "5";
					}

					String strMobile = txtMobileNo.getText().toString();
					// The number format is checked locally first. If the account already has a
					// bound number, the typed text must equal it exactly through String.equals.
					// With no bound number, the task runs and tries to bind the typed one.
					if (!DataValidityTool.isMobileNO(strMobile)) {
						Toast.makeText(SMSDianxinChargeActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
					} else {
						String tel=AccountUtils.getTelNumber();
						if (tel ==null) {
							new getOrderNoTask(kb, strMobile).execute();
						} else {
							if (strMobile.equals(tel)) {
								new getOrderNoTask(kb, strMobile).execute();
							} else {
								Toast.makeText(SMSDianxinChargeActivity.this, "当前手机号和您绑定的手机号不一致,请修改！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else if (v == backBtn) {
					SMSDianxinChargeActivity.this.finish();
				} else if (v == monthlyBtn) {
					Intent intent = new Intent(SMSDianxinChargeActivity.this, MonthlyActivity.class);
					startActivity(intent);
				}
			}
		};

		backBtn.setOnClickListener(l);
		getOrderNoBtn.setOnClickListener(l);
		monthlyBtn.setOnClickListener(l);
		// An empty user name leaves the greeting blank instead of showing a name.
		txtBalance.setText(AccountUtils.getUserName().equals("") ? ""
				: ("亲爱的" + AccountUtils.getUserName() + ",请选择充值金额"));
	}

	/**
	 * 描述：初始化获取订单失败视图
	 *
	 * @param phoneNum
	 */
	private void initSMSFailedMessageView(final String phoneNum) {
		// Replaces the recharge layout. Both of its buttons rebuild the recharge layout through
		// initSMSChargeView.
		setContentView(R.layout.charge_get_order_failed_layout);

		Button btnReGetOrder = (Button) findViewById(R.id.btn_re_get_order);
		View backBtn = findViewById(R.id.btn_back);

		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btnReGetOrder) {
					initSMSChargeView();

					// A retry reuses the kb field set by the last recharge click and the phoneNum
					// the failed task used, not the text currently in the mobile field.
					if (AndroidUtils.isOnline(getApplicationContext())) {
						new getOrderNoTask(kb, phoneNum).execute();
						initSMSChargeView();
					} else {
						Toast.makeText(getApplicationContext(), "网络不可用,请检查手机网络设置.", Toast.LENGTH_SHORT).show();
					}
				} else if (v == backBtn) {
					initSMSChargeView();
				}
			}
		};

		btnReGetOrder.setOnClickListener(l);
		backBtn.setOnClickListener(l);
	}

	/**
	 * 描述：发送短信
	 *
	 * @param phoneNumber
	 * @param message
	 */
	private void sendSMS(String phoneNumber, String message) {
		// These action strings tie the two PendingIntents to the two receivers registered below
		// through matching IntentFilters.
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("正在提交支付请求..");
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);
		//---when the SMS has been sent---
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only these four send errors produce a toast. A successful send shows nothing
				// here, and the progress dialog is dismissed only by the delivery receiver.
				switch (getResultCode()) {
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						Toast.makeText(getBaseContext(), "支付失败", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						Toast.makeText(getBaseContext(), "支付失败", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						Toast.makeText(getBaseContext(), "支付失败", Toast.LENGTH_SHORT).show();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						Toast.makeText(getBaseContext(), "支付失败", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}, new IntentFilter(SENT));
		//---when the SMS has been delivered---
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Exceptions from dismiss are swallowed, so the result toast below still appears.
				try {
					pd.dismiss();
				} catch (Exception e) {
				}
				// Result codes other than OK and CANCELED produce no toast.
				switch (getResultCode()) {
					case Activity.RESULT_OK:
						Toast.makeText(getBaseContext(), "支付请求已发送，稍后请刷新余额", Toast.LENGTH_SHORT).show();
						break;
					case Activity.RESULT_CANCELED:
						Toast.makeText(getBaseContext(), "请求失败", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}, new IntentFilter(DELIVERED));
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
		// The dialog is shown after the message is handed to SmsManager and stays up until the
		// delivery broadcast arrives.
		pd.show();
	}

	/**
	 * 描述：获取短信订单号的异步类
	 *
	 */
	public class getOrderNoTask extends AsyncTask<Integer, String, String[]> {

		ProgressDialog pd = null;
		private String kb;
		private String phoneNum;
		private String errorMsg = "";

		/**
		 * 描述：获取短信订单号的异步类的构造函数
		 *
		 * @param kb      kb 为计费标识
		 * @param phoneNum 手机号码
		 */
		public getOrderNoTask(String kb, String phoneNum) {
			super();
			this.kb = kb;
			this.phoneNum = phoneNum;
			// The dialog is built in the constructor, which runs in the click handlers on the UI
			// thread, and is shown in onPreExecute.
			pd = new ProgressDialog(SMSDianxinChargeActivity.this);
			pd.setMessage("正在请求订单..");

		}

		// 可以在这里做一些准备工作，如让程序进度球显示
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

		/**
		 * With no bound number, the task first tries to save the typed one. If that fails, it
		 * posts a toast to the UI thread, opens UserRegisterActivity in modify mode, finishes this
		 * activity and returns null. Otherwise it asks the server for order info using kb, the
		 * phone number and the device IMSI.
		 */
		@Override
		protected String[] doInBackground(Integer... params) {
			String[] orderInfo = null;
			try {
				if (AccountUtils.getTelNumber() == null) {
					if (!AccountUtils.saveTelephoneNumber(SMSDianxinChargeActivity.this, phoneNum)) {
						// Toast 只能在主线程显示
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(SMSDianxinChargeActivity.this, "手机号码未绑定，请在“个人资料修改”中绑定手机号码", Toast.LENGTH_SHORT).show();
							}
						});
						Intent intent = new Intent(SMSDianxinChargeActivity.this, UserRegisterActivity.class);
						intent.putExtra(AccountUtils.MODIFY_USER_INFO, true);
						startActivity(intent);
						finish();
						return orderInfo;
					}
				}

				final String imsi = AndroidUtils.getImsi(SMSDianxinChargeActivity.this);
				orderInfo = AccountUtils.getSmsOrderInfo(SMSDianxinChargeActivity.this, kb, phoneNum, imsi);
			} catch (ErrorMsgException e) {
				// The server's message is kept for onPostExecute. Other exceptions are only
				// printed, which leaves orderInfo null.
				errorMsg = e.getLocalizedMessage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return orderInfo;
		}

		// 这里的result就是上面doInBackground执行后的返回值，所以这里是字符串数组
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// A null result or a non-empty errorMsg leads to the failure view. For example, a null
			// result with an empty errorMsg shows the failure view with no toast. Otherwise,
			// element 1 is used as the destination number and element 0 as the message text.
			if (result == null || (errorMsg != null && !errorMsg.equals(""))) {
				if (errorMsg != null && !errorMsg.equals("")) {
					Toast.makeText(SMSDianxinChargeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
				initSMSFailedMessageView(phoneNum);
			} else {
				//发送订购短信
				sendSMS(result[1], result[0]);// 短信订购
			}
			// The request dialog is dismissed after either branch, and any exception from dismiss
			// is ignored.
			try {
				pd.dismiss();
			} catch (Exception e) {
			}
		}
	}

}
