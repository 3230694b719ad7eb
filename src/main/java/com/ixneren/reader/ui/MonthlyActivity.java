package com.ixneren.reader.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.Toast;

import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.PayCenter;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.Order;
import com.calnera.book.R;

/**
 * 包月充值(charge_monthly_layout): 选择包月时长(monthly_type_*), 通过计费中心话费支付
 */
public class MonthlyActivity extends Activity {

	/** 包月1/3/6/12个月的价格(元), 与monthly_type_*一致 */
	private static final int[] PRICES = { 5, 15, 30, 60 };

	private RadioButton[] radios;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.charge_monthly_layout);
		MessageCenter.addNewObserver(mChagerHandler);
		radios = new RadioButton[] { (RadioButton) findViewById(R.id.btn_radio_month1),
				(RadioButton) findViewById(R.id.btn_radio_month3), (RadioButton) findViewById(R.id.btn_radio_month6),
				(RadioButton) findViewById(R.id.btn_radio_month12) };
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < radios.length; i++) {
					if (radios[i].isChecked()) {
						Order order = new Order();
						order.type = PayCenter.PAY_TYPE_HFB;
						order.amount = PRICES[i];
						order.phoneNumber = AccountUtils.getTelNumber();
						new PayCenter(MonthlyActivity.this).buyBook(order);
						return;
					}
				}
				Toast.makeText(MonthlyActivity.this, "请选择包月时长", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		MessageCenter.removeObserver(mChagerHandler);
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler mChagerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 272: 支付成功, 256: 支付失败
			if (msg.what == 272) {
				Toast.makeText(MonthlyActivity.this, "包月成功！", Toast.LENGTH_SHORT).show();
				finish();
			} else if (msg.what == 256) {
				Toast.makeText(MonthlyActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
}
