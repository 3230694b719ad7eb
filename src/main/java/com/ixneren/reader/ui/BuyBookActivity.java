/*
 * Shows a book's whole-book price and, when the pay button is pressed, sends a Huafubao pay
 * request built from that price, the current time and device identifiers. The activity is the
 * request's listener through onError and also handles the result in onActivityResult. On success
 * it builds an Order, and NotifyAsyncTask reports it to ContentService before opening ReadActivity
 * at the paid chapter. LoadDataTask is how other screens enter: it fetches the pay mode if none
 * was given, then starts this activity with the same extras keys that onCreate reads.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.view.BuyBookModeBatchView;
import com.ixneren.reader.util.PayCenter;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Order;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;
import com.umpay.huafubao.Huafubao;
import com.umpay.huafubao.HuafubaoListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BuyBookActivity extends Activity implements HuafubaoListener {

	/**
	 * Both payMode and bookData must be present for the price text and pay button to be set up.
	 */
	private BookPayMode payMode;
	private Bookbase bookData;
	
	private Chapter payChapter;

	private TextView txtBookName, txtPrice;
	private Button btnPay;
	
	/**
	 * Request parameters are kept as activity fields and overwritten on every pay click; merId is
	 * the only fixed one.
	 */
	String merIdEditText = "3090";
	String goodsIdEditText = "";
	String orderIdEditText = "";
	String merDateEditText = "";
	String amountEditText = "";
	String merPrivEditText = "";
	String expandEditText = "";
	String merDescEditText = "";
	
	Huafubao huafubao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_book_content_layout);

		// These keys match the extras put by LoadDataTask.onPostExecute.
		payMode = (BookPayMode) getIntent().getSerializableExtra("pay_mode");
		bookData = (Bookbase) getIntent().getSerializableExtra("book_data");
		payChapter = (Chapter) getIntent().getSerializableExtra("pay_chapter_data");
		
		initView();
	}

	private void initView() {
		// The back button is wired before the null check, so the screen can always be closed.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Without a book or pay mode, the price text, batch view and pay listener are all left
		// unset.
		if (bookData == null || payMode == null) {
			return;
		}

		txtBookName = (TextView) findViewById(R.id.txt_title);
		txtPrice = (TextView) findViewById(R.id.txt_price);

		txtBookName.setText("作品名称：" + bookData.getBookName());
		txtPrice.setText("全本价格：" + payMode.price + "元");
		BuyBookModeBatchView batchView = new BuyBookModeBatchView(this);
		batchView.setData(payMode, bookData, payChapter);
		((ViewGroup) findViewById(R.id.content_view)).addView(batchView);

		btnPay = (Button) findViewById(R.id.btn_pay);
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The price selects a goods id, and any price not listed falls back to "021". For
				// example, price 10 gives goodsId "102" and amount "1000".
				int amount = payMode.price;
				if (2 == amount) {
					goodsIdEditText = "021";
				}else if (4 == amount) {
					goodsIdEditText = "040";
				}else if (10 == amount) {
					goodsIdEditText = "102";
				}
				else if (20 == amount) {
					goodsIdEditText = "201";
				}

				else if (30 == amount) {
					goodsIdEditText = "302";
				} else {
					goodsIdEditText = "021";
				}
				amountEditText = amount * 100 + "";
				
				// merDate holds only the day, while orderId is the full timestamp to the second;
				// each comes from its own new Date().
				SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMdd");
				merDateEditText = sdf3.format(new Date());
				
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
			    orderIdEditText = sdf2.format(new Date());
				
				huafubao = new Huafubao(BuyBookActivity.this, BuyBookActivity.this);
				// The getImsi and getIMEI results are joined directly, with no separator.
				merPrivEditText = AndroidUtils.getImsi(BuyBookActivity.this) +AndroidUtils.getIMEI(BuyBookActivity.this);
				expandEditText = bookData.getBookId();
				merDescEditText = "您购买的图书为" + bookData.getBookName();
				Map<String, String> map = new HashMap<String, String>();
				map.put("merId", merIdEditText);
				map.put("goodsId", goodsIdEditText);				
				map.put("orderId", orderIdEditText);
				map.put("merDate", merDateEditText);
				map.put("amount", amountEditText);
				map.put("merPriv", merPrivEditText);
				map.put("expand", expandEditText);
				map.put("goodsInf", merDescEditText);
								
				huafubao.setRequest(map, false);
			}

		});
	} 

	@Override
	public boolean onError(int errorCode, String info) {
		// Codes 5, 6 and 7 show info in a dialog and return true. Codes 1, 2, 4 and any unlisted
		// code return false without a dialog.
		boolean errorFlag = false;
		switch (errorCode) {
		case 1:
			errorFlag = false;
			break;
		case 2:
			errorFlag = false;
			break;
		case 4:
			errorFlag = false;
			break;
		case 5:
			errorFlag = true;
			break;
		case 6:
			errorFlag = true;
			break;
		case 7:
			errorFlag = true;
			break;
		}
		if(errorFlag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("商户提示").setMessage(info).setPositiveButton("确定",null);
			builder.create().show();
		}
		return errorFlag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode 5554 is handled. A null data intent counts as a failure; otherwise the
		// boolean extra "succ" decides. The failure toast shows requestCode and resultCode.
		if (requestCode == 5554 && null != data) {
			boolean succ = data.getExtras().getBoolean("succ");
			if(succ){
				reportPaySuccessed();
			}else {
				Toast.makeText(this, "支付失败, 错误码：" + requestCode + ", " + resultCode, Toast.LENGTH_LONG).show();
			}
		} else if(requestCode == 5554) {
			Toast.makeText(this, "支付失败, 错误码：" + requestCode + ", " + resultCode, Toast.LENGTH_LONG).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理获取支付成功消息
	 */
	protected void reportPaySuccessed() {
		Log.d("BuyBookActivity", "MSG_PAY_SUCCESS...");
		// Both chapter ids are 0, and amount is the price as shown, unscaled; only needPayPrice in
		// NotifyAsyncTask is multiplied by 100.
		Order order = new Order();
		order.amount = payMode.price;
		order.type = PayCenter.PAY_TYPE_HFB;
		order.bookId = bookData.getBookId();
		order.beginChapterId = 0;
		order.endChapterId = 0;
		order.payMode = payMode.mode;
		order.phoneNumber = AccountUtils.getTelNumber();
		new NotifyAsyncTask(order, this).execute("");
	}

	/**
	 * This is a non-static inner class, so it can use the activity's getPackageManager, payChapter
	 * and startActivity.
	 */
	public class NotifyAsyncTask extends AsyncTask<String, String, String> {
		private Order order;
		private Context context;
		private ProgressDialog pd;

		private NotifyAsyncTask(Order order, Context context) {
			this.order = order;
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(context);
			pd.setMessage("支付成功，正在同步信息，请稍等...");
			pd.setCancelable(true);
			pd.show();
		}
	
		@Override
		protected String doInBackground(String... params) {
			try {
				PackageManager pm = getPackageManager();
				PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
				order.deviceId = AndroidUtils.getImsi(context) + AndroidUtils.getIMEI(context);
				order.version = pinfo.versionName;
				order.packageName = getPackageName();
				// The same order is reported twice, first with result 266 and then with 270. The
				// second report also carries needPayPrice, so amount 20 gives 2000. If the first
				// call throws ErrorMsgException, the second is skipped.
				order.result = 266;
				ContentService cs = new ContentService(context);
				cs.notifyBuyRecord(order);
				
				order.result = 270;
				order.needPayPrice = order.amount * 100;
				cs.notifyBuyRecord(order);
			} catch (ErrorMsgException e) {
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// It returns "ok" whatever was caught, so onPostExecute always takes the success path.
			return "ok";
		}
	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any exception from cancelling the dialog is ignored, so the reader still opens.
			try {
				pd.cancel();
			} catch (Exception e) {
			}
			new ReadIntent();
			Toast.makeText(BuyBookActivity.this, "支付成功", Toast.LENGTH_LONG).show();
			// This opens the reader at the paid chapter and closes the screen; payChapter must be
			// non-null here.
			Intent intent = setChapterIntent(payChapter.getId());
			startActivity(intent);
			finish();
		}
		
	}

	/**
	 * 设置启动本地阅读器的intent
	 */
	private Intent setChapterIntent(String chapterId) {
		// The ReadIntent is stored serialized under "ChapterIntent". It carries the chapter id,
		// the source type and a ShelfBook holding only the id and name.
		ReadIntent intent = new ReadIntent();
		intent.setChapterId(chapterId);		
		intent.setSourceType(SOURCE_TYPE.ST_BOOKDIRECTORY);
		Bundle bundle = new Bundle();
		Intent nextIntent = new Intent();   
		// With CLEAR_TOP, a ReadActivity already in the task is brought forward and the activities
		// above it are closed.
		nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  
				|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ShelfBook shelfBook = new ShelfBook();
		shelfBook.setBookId(bookData.getBookId());
		shelfBook.setBookName(bookData.getBookName());
		intent.setShelfBook(shelfBook);			
		bundle.putSerializable("ChapterIntent", intent);
		nextIntent.putExtras(bundle);           
		nextIntent.setClass(this, ReadActivity.class);
		
		return nextIntent;
	}

	/**
	 * It is static and holds the calling activity in mCtx; if bFinishedOnSuccess is set, it
	 * finishes that activity after starting this screen.
	 */
	public static class LoadDataTask extends AsyncTask<String, String, Boolean> {
		String errorMsg = "";
		private BookPayMode payMode;
		private Activity mCtx;
		private Bookbase book;
		private Chapter chapter;
		private boolean bFinishedOnSuccess;
		/**
		 * 数据载入过程中，显示不断旋转的圆圈
		 */
		private ProgressDialog mProgressDialog = null;
		private int balance;

		public LoadDataTask(Activity ctx, BookPayMode payMode, Bookbase book, Chapter chapter, boolean bFinishedOnSuccess) {
			mCtx = ctx;
			this.book = book;
			this.chapter = chapter;
			this.payMode = payMode;
			this.bFinishedOnSuccess = bFinishedOnSuccess;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// A supplied pay mode is used as is; otherwise one is fetched for the book id with 0
			// as the second argument. A failure is stored in errorMsg instead of being thrown, and
			// the result is always true.
			if(payMode == null) {
				try {
					ContentService cs = new ContentService(mCtx);
					payMode = cs.getBookPayMode(book.getBookId(), 0);
				} catch (Exception e2) {
					e2.printStackTrace();
					errorMsg = e2.getLocalizedMessage();
				}
			}
			return true;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(mCtx);
			mProgressDialog.setMessage("正在获取信息...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				mProgressDialog.cancel();
			} catch (Exception e) {
			}
			// A non-empty errorMsg shows only a toast. If the exception had a null message,
			// errorMsg is null and the launch still happens, with payMode possibly null.
			if(errorMsg != null && errorMsg.length() > 0) {
				Toast.makeText(mCtx.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
			} else {
				if(result) {
					Intent it = new Intent(mCtx, BuyBookActivity.class);
					it.putExtra("pay_mode", payMode);
					it.putExtra("book_data", book);
					it.putExtra("pay_chapter_data", chapter);
					it.putExtra("balance", balance);
					mCtx.startActivity(it);
					if(bFinishedOnSuccess) {
						mCtx.finish();
					}
				}
			}
		}
	}
}
