/*
 * Second step of the top-up flow, where the user picks an amount from a fixed grid, each amount
 * shown with its coin value. When PayCenter.rdoIsNeedPhoneNum is false, the phone field and the
 * change button are hidden and the number is not checked. A tap validates the number if needed,
 * writes the phone and the chosen amount into the order from the intent, and forwards everything
 * to step 3.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.view.MyGridView;
import com.ixneren.reader.util.DataValidityTool;
import com.ixneren.reader.util.PayCenter;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Order;
import com.calnera.book.R;

/**
 * 充值中心选择充值金额界面
 *
 */
public class RDOChargeStep2Activity extends Activity {
	private MyGridAdapter adapter;
	private TextView txtPhoneNum;
	private Button btnChagePhoneNum;
	private MyGridView myGridView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rdo_charge_step_2_act);
		initView();
	}
	
	private void initView(){
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		txtPhoneNum = (TextView)findViewById(R.id.txt_phone);
		
		btnChagePhoneNum = (Button)findViewById(R.id.btn_change_phone);
		btnChagePhoneNum.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Lets the user edit the number shown from step 1.
				txtPhoneNum.setEnabled(true);
				txtPhoneNum.requestFocus();
			}
		});
		if(!PayCenter.rdoIsNeedPhoneNum(getApplicationContext())){
			txtPhoneNum.setVisibility(View.GONE);
			btnChagePhoneNum.setVisibility(View.GONE);
		}
		myGridView = (MyGridView)findViewById(R.id.pay_mode_list);
		adapter = new MyGridAdapter();
		myGridView.setAdapter(adapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The same emptiness and format rules as step 1, applied only when a number is
				// required.
				if(PayCenter.rdoIsNeedPhoneNum(getApplicationContext())){
					String phoneNum = txtPhoneNum.getText().toString().trim();
					if(phoneNum==null||phoneNum.length()==0){
						Toast.makeText(RDOChargeStep2Activity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!DataValidityTool.isMobileNO(phoneNum)){
						Toast.makeText(RDOChargeStep2Activity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				Intent intent = new Intent(RDOChargeStep2Activity.this,RDOChargeStep3Activity.class);
				Bookbase bookData = (Bookbase)getIntent().getSerializableExtra("book_data");
				BookPayMode payMode = (BookPayMode)getIntent().getSerializableExtra("pay_mode_data");
				Order mOrder = (Order)getIntent().getSerializableExtra("order_data");
				// The number is copied into the order even when the field is hidden, in which case
				// it still holds the value set from the incoming order.
				mOrder.phoneNumber = txtPhoneNum.getText().toString().trim();
				// The chosen face value in yuan, taken from the amounts array.
				mOrder.amount = adapter.getItem(position);
				intent.putExtra("pay_mode_data", payMode);
				intent.putExtra("book_data", bookData);
				intent.putExtra("order_data", mOrder);
				startActivity(intent);
				RDOChargeStep2Activity.this.finish();
				
			}
		});
		
		// The field is filled from the incoming order after the listeners are set; with the field
		// hidden, the value is still carried forward on tap.
		adapter.notifyDataSetChanged();
		Order mOrder = (Order)getIntent().getSerializableExtra("order_data");
		txtPhoneNum.setText(mOrder.phoneNumber);
	}
	
	private class MyGridAdapter extends BaseAdapter{
		
		/**
		 * Face values in yuan; the position in the grid indexes this array directly.
		 */
		private int[] amounts ={2,4,6,16,18};
	

		public int getCount() {
			return amounts.length;
		}

		public Integer getItem(int position) {
			return amounts[position];
		}

		/**
		 * Every row reports id 0; the click handler uses position, not id.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			int amount = getItem(position);
			if(convertView == null)
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rdo_charge_mode_item_layout, null);
			TextView txtAmount = (TextView)convertView.findViewById(R.id.txt_title1);
			TextView txtTitle = (TextView)convertView.findViewById(R.id.txt_title);
			txtAmount.setText(amount+"元");
			// Coins are 50 per yuan, so 6 yuan shows 300 and 18 shows 900.
			txtTitle.setText((amount*50)+"铜币");
			return convertView;
		}
	}

}
