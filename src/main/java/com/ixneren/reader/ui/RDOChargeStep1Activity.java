/*
 * First step of the phone-billed top-up flow, where the user enters the phone number. The field is
 * prefilled from the account. On send, the number must be non-empty and pass
 * DataValidityTool.isMobileNO. The book, pay mode and order extras are then forwarded to step 2,
 * with the number written into the order.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.util.DataValidityTool;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Order;
import com.calnera.book.R;

/***
 * 充值中心填写手机号码
 *
 */
public class RDOChargeStep1Activity extends Activity {
	private TextView txtPhoneNum;// 手机号码
	private Button btnSend;// 发送按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rdo_charge_step_1_act);
		initView();
	}
	
	private void initView(){
		txtPhoneNum = (TextView)findViewById(R.id.txt_phone);
		// Prefills the field only when the account holds a number.
		if(AccountUtils.getTelNumber()!=null){
			txtPhoneNum.setText(AccountUtils.getTelNumber());
		}
		btnSend = (Button)findViewById(R.id.btn_send);
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String phoneNum = txtPhoneNum.getText().toString().trim();
				// trim never returns null, so in practice only the empty check applies.
				if(phoneNum==null||phoneNum.length()==0){
					Toast.makeText(RDOChargeStep1Activity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!DataValidityTool.isMobileNO(phoneNum)){
					Toast.makeText(RDOChargeStep1Activity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(RDOChargeStep1Activity.this,RDOChargeStep2Activity.class);
					Bookbase bookData = (Bookbase)getIntent().getSerializableExtra("book_data");
					BookPayMode payMode = (BookPayMode)getIntent().getSerializableExtra("pay_mode_data");
					Order mOrder = (Order)getIntent().getSerializableExtra("order_data");
					// The order arrives serialized in the intent, so this change reaches step 2
					// only because the order is put back into the new intent.
					mOrder.phoneNumber = txtPhoneNum.getText().toString().trim();
					intent.putExtra("pay_mode_data", payMode);
					intent.putExtra("book_data", bookData);
					intent.putExtra("order_data", mOrder);
					startActivity(intent);
					// Finishing here keeps this step off the back stack once step 2 opens.
					RDOChargeStep1Activity.this.finish();
				}
				
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

}
