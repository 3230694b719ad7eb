package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.util.PayCenter;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.BookCardChargeResult;
import com.ixneren.readerapi.entity.Order;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.NetworkUtil;
import com.calnera.book.R;

/**
 * 选择充值方式(charger_type_select_layout): 每种方式打开它的充值界面, 读书卡在对话框中充值
 */
public class ChargeTypeActivity extends Activity {

	private static final int TYPE_ALIPAY = 0;
	private static final int TYPE_RDO = 1;
	private static final int TYPE_SMS = 2;
	private static final int TYPE_MOBILECARD = 3;
	private static final int TYPE_BOOKCARD = 4;

	private static final String[] TYPE_NAMES = { "支付宝", "话费充值", "短信充值", "充值卡", "读书卡" };
	private static final int[] TYPE_ICONS = { R.drawable.icon_pay_mode_alipay, R.drawable.icon_pay_mode_rdo,
			R.drawable.icon_pay_mode_sms, R.drawable.icon_pay_mode_chongzhika, R.drawable.icon_pay_mode_dushuka };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.charger_type_select_layout);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.pay_mode_list);
		gridView.setAdapter(new PayModeAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openChargeType(position);
			}
		});
	}

	private void openChargeType(int type) {
		Intent intent = null;
		if (type == TYPE_ALIPAY) {
			intent = new Intent(this, AliChargeStep1Activity.class);
			intent.putExtra("order_data", newOrder(PayCenter.PAY_TYPE_ALIPAY));
		} else if (type == TYPE_RDO) {
			intent = new Intent(this, RDOChargeStep1Activity.class);
			intent.putExtra("order_data", newOrder(PayCenter.PAY_TYPE_RDO));
		} else if (type == TYPE_SMS) {
			// 移动用户用移动的短信充值, 其他运营商的用户用电信/联通的
			if (NetworkUtil.getImsiType(this) == NetworkUtil.TYPE_YIDONG) {
				intent = new Intent(this, SMSChargeActivity.class);
			} else {
				intent = new Intent(this, SMSDianxinChargeActivity.class);
			}
		} else if (type == TYPE_MOBILECARD) {
			intent = new Intent(this, MobileCardChargeActivity.class);
		} else if (type == TYPE_BOOKCARD) {
			showBookCardDialog();
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	private Order newOrder(String payType) {
		Order order = new Order();
		order.type = payType;
		return order;
	}

	private void showBookCardDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bookcard_pay_dialog);
		final EditText inputBookCard = (EditText) dialog.findViewById(R.id.input_bookcard);
		dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cardNo = inputBookCard.getText().toString().trim();
				if (cardNo.length() == 0) {
					Toast.makeText(ChargeTypeActivity.this, "读书卡卡号不能为空", Toast.LENGTH_SHORT).show();
				} else {
					dialog.dismiss();
					new BookCardChargeTask(cardNo).execute("");
				}
			}
		});
		dialog.findViewById(R.id.btn_cancal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 提交读书卡充值
	 */
	private class BookCardChargeTask extends AsyncTask<String, String, BookCardChargeResult> {
		private String cardNo;
		private String errorMsg;
		private ProgressDialog pd;

		BookCardChargeTask(String cardNo) {
			this.cardNo = cardNo;
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(ChargeTypeActivity.this);
			pd.setMessage("正在充值...");
			pd.show();
		}

		@Override
		protected BookCardChargeResult doInBackground(String... params) {
			try {
				return new ContentService(ChargeTypeActivity.this).chargeBookCard(cardNo);
			} catch (ErrorMsgException e) {
				errorMsg = e.getLocalizedMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(BookCardChargeResult result) {
			pd.dismiss();
			if (result != null && result.getResultCode() == 0) {
				AccountUtils.setNeedRefresh(true);
				Toast.makeText(ChargeTypeActivity.this, "充值成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ChargeTypeActivity.this, result != null ? result.getErrorMsg() : errorMsg,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class PayModeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return TYPE_NAMES.length;
		}

		@Override
		public String getItem(int position) {
			return TYPE_NAMES[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ChargeTypeActivity.this).inflate(R.layout.pay_mode_item_layout, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.itemImage)).setImageResource(TYPE_ICONS[position]);
			((TextView) convertView.findViewById(R.id.txt_title)).setText(getItem(position));
			return convertView;
		}
	}
}
