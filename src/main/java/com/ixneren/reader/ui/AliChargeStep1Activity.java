/*
 * Lets the user pick a charge amount from a grid, then passes an Order taken from the launching
 * intent to PayCenter.buyBook. The order_data extra decides which set of amounts is offered, and
 * book_data, when present, fills in the book name and id. A handler is registered with
 * MessageCenter in onCreate and removed in onDestroy; payment results that reach it show a toast
 * and close the screen.
 */
package com.ixneren.reader.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.view.MyGridView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.PayCenter;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Order;
import com.calnera.book.R;

public class AliChargeStep1Activity extends Activity {
	
	private MyGridView myGridView;
	private MyGridAdapter adapter;
	
	/**
	 * The default amounts are in yuan, and the adapter shows each one as 100 coins per yuan.
	 */
	private int[] amounts = {5,10,30,50,70,100};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ali_charge_step_1_act);
		// Registered before the view is built and removed in onDestroy, so MessageCenter stops
		// holding this handler once the activity is destroyed.
		MessageCenter.addNewObserver(mChagerHandler);
		
		Order mOrder = (Order) getIntent().getSerializableExtra("order_data");
		// Only PAY_TYPE_ALIPAY keeps the first list and any other type gets the second; without an
		// order the default list stays.
		if(mOrder != null){
			if(mOrder.type.equals(PayCenter.PAY_TYPE_ALIPAY)){
				amounts = new int[]{5,10,30,50,70,100};
			}else{
				amounts = new int[]{2,4,6,8,10,12,16,18,20};
			}
		}
		
		initView();
	}
	
	@Override
	protected void onDestroy() {
		MessageCenter.removeObserver(mChagerHandler);
		super.onDestroy();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mChagerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 272 shows a success toast and 256 a failure toast, and both close the activity;
            // any other code is ignored.
            if (msg.what == 272) {
                // 支付成功后回调
            	Toast.makeText(AliChargeStep1Activity.this, "支付成功！", Toast.LENGTH_SHORT).show();
            	finish();
            }else if(msg.what == 256){
            	Toast.makeText(AliChargeStep1Activity.this, "支付失败！", Toast.LENGTH_SHORT).show();
            	finish();
            }
        }
    };
	
	private void initView() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AliChargeStep1Activity.this.finish();
			}
		});
		myGridView = (MyGridView) findViewById(R.id.pay_mode_list);
		adapter = new MyGridAdapter();
		myGridView.setAdapter(adapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bookbase bookData = (Bookbase) getIntent().getSerializableExtra("book_data");
				BookPayMode serializableExtra = (BookPayMode) getIntent().getSerializableExtra("pay_mode_data");
				Order mOrder = (Order) getIntent().getSerializableExtra("order_data");
				// Requires order_data to be present: the tapped amount, e.g. 30, is written into
				// the order before it is passed on.
				mOrder.amount = adapter.getItem(position);
				
				// Without book_data the order keeps whatever book fields it arrived with.
				if(bookData != null){
					mOrder.bookName = bookData.getBookName();
					mOrder.bookId = bookData.getBookId();
				}
				
				PayCenter pc = new PayCenter(AliChargeStep1Activity.this);
				pc.buyBook(mOrder);
			}
		});
		adapter.notifyDataSetChanged();
	}
	
	private class MyGridAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// Reads the field on every call, so the grid shows the list chosen in onCreate.
			return amounts.length;
		}

		@Override
		public Integer getItem(int position) {
			return amounts[position];
		}

		@Override
		public long getItemId(int position) {
			// Item ids are unused, so every item reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Integer amount = getItem(position);
			// Reuses the recycled row when the grid provides one, and otherwise inflates a new
			// row.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rdo_charge_mode_item_layout, null);
			}
			TextView txtAmount = (TextView) convertView.findViewById(R.id.txt_title1);
			TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
			
			txtAmount.setText(amount+"元");
			// Coins are 100 per yuan, e.g. 5 shows as 5元 above 500铜币.
			txtTitle.setText(amount*100+"铜币");
			
			return convertView;
		}
	}
	
}
