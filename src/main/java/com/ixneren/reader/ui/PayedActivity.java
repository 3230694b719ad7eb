/*
 * Shows the books the current account has bought. onCreate builds the views and adapter, then
 * starts GetPayedListAsyncTask, which loads the list through AccountUtils off the main thread. On
 * success the list goes to the adapter before the adapter is attached to the ListView. On failure
 * a toast is shown instead.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ixneren.reader.ui.view.PayedBookAdapter;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.calnera.book.R;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;

/**
 * @category 个人账户已购书籍列表界面
 * 
 *
 */
public class PayedActivity extends Activity {

	private ListView payedList;
	private PayedBookAdapter listAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.account_payed_list_act);
		
		initView();
		new GetPayedListAsyncTask().execute(new String[]{""});
	}
	
	private void initView() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayedActivity.this.finish();
			}
		});
		
		payedList = (ListView)findViewById(R.id.content_list_view);
		listAdapter = new PayedBookAdapter(PayedActivity.this);
	}
	
	private class GetPayedListAsyncTask extends AsyncTask<String, String, List<Bookbase>> {

		ProgressDialog pd = null;
		/**
		 * Kept as the default text for I/O and JSON failures, and replaced by the server's message
		 * on an ErrorMsgException.
		 */
		private String errorMsg = "数据加载失败！";
		
		/**
		 * The dialog is built here, so the task must be created on the main thread, as onCreate
		 * does.
		 */
		private GetPayedListAsyncTask() {
			pd = new ProgressDialog(PayedActivity.this);
			pd.setMessage("正在获取已购买记录...");
		}
		
		@Override
		protected void onPreExecute() {
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected List<Bookbase> doInBackground(String... params) {
			List<Bookbase> list = null;
			try {
				// Null is returned on any caught exception, which onPostExecute treats as failure.
				list = AccountUtils.getPayedBookList(PayedActivity.this);
			} catch (ErrorMsgException e) {
				errorMsg = e.getLocalizedMessage();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<Bookbase> result) {
			// Errors while dismissing the dialog are logged rather than allowed to stop the list
			// update.
			try {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (result != null) {
				listAdapter.setBooks(result);
				// The adapter is attached only once it has books, so the list stays empty until
				// then.
				payedList.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
			} else if (errorMsg != null && errorMsg.length() > 0) {
				Toast.makeText(PayedActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

		}

	}

}
