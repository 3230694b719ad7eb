/*
 * Final step of the top-up flow: shows the amount to pay and submits the order through
 * PayCenter.buyBook on confirm. The result comes back asynchronously as a message to
 * mChagerHandler, which is registered with MessageCenter while the activity exists. Either result
 * code shows a toast and closes the screen.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.PayCenter;
import com.ixneren.readerapi.entity.Order;
import com.calnera.book.R;

/**
 * 充值中心确认支付界面
 *
 */
public class RDOChargeStep3Activity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rdo_charge_step_3_act);
		initView();
		// Registered after setup so payment results reach this screen; onDestroy removes it again.
		MessageCenter.addNewObserver(mChagerHandler);
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops MessageCenter from keeping a handler for a
		// finished activity.
		MessageCenter.removeObserver(mChagerHandler);
		super.onDestroy();
	}



	private void initView(){
		TextView txtTip = (TextView) findViewById(R.id.txt_tip);
		Order mOrder = (Order)getIntent().getSerializableExtra("order_data");
		// Rendered with Html.fromHtml so only the amount appears in red, between black text.
		String strTip = "<font color=\"#000000\">本次支付</font><font color=\"#FF0000\">"+mOrder.amount+"</font><font color=\"#000000\">元，点击确认提交即同意完成此次交易。返回或取消本次充值不扣费。您是否确认支付？</font>";
		txtTip.setText(Html.fromHtml(strTip));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The order is read again from the intent on each click, so repeated taps submit
				// the same order.
				Order mOrder = (Order)getIntent().getSerializableExtra("order_data");
				PayCenter pc = new PayCenter(RDOChargeStep3Activity.this);
				pc.buyBook(mOrder);
			}
		});
	}
	private Handler mChagerHandler = new Handler(){

		// Message codes other than the two handled ones are ignored and the screen stays open.
		public void handleMessage(Message msg) {
			// 272: 支付成功, 256: 支付失败
			if(msg.what==272){
				Toast.makeText(RDOChargeStep3Activity.this, "支付成功！", Toast.LENGTH_SHORT).show();
				RDOChargeStep3Activity.this.finish();
			}else if(msg.what==256){
				Toast.makeText(RDOChargeStep3Activity.this, "支付失败！", Toast.LENGTH_SHORT).show();
				RDOChargeStep3Activity.this.finish();
			}
		};
	};

}
