/*
 * Shows a list of recommended books fetched in the background, or a no-network view when the
 * device is offline. onCreate checks connectivity first and only then starts GetDataAsyncTask,
 * whose books go to initBookConentView to fill the list. The bookId from the launching intent is
 * kept in strBookId and exposed through its getter and setter.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ixneren.reader.ui.view.RankingContentAdapter;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

public class MoreBookActivity extends Activity {

	GetDataAsyncTask task = null;
	private String strBookId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_book_act);
		
		strBookId=getIntent().getStringExtra("bookId");
		
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				MoreBookActivity.this.finish();
			}
			
		});
		// When offline, no request is made and the list is hidden in favour of the no-network
		// view.
		if (AndroidUtils.isOnline(getApplicationContext()))
		{
			findViewById(R.id.system_nonetwork).setVisibility(View.GONE);
			task=new GetDataAsyncTask();
			task.execute("");
		}
		else
		{
			findViewById(R.id.list_content).setVisibility(View.GONE);
			findViewById(R.id.system_nonetwork).setVisibility(View.VISIBLE);
		}
	}

	private class GetDataAsyncTask extends AsyncTask<String, String, Boolean>
	{

		private ProgressDialog pd;
		private String errMsg;
		/**
		 * Filled on the worker thread and read in onPostExecute after the task completes.
		 */
		private List<Bookbase> books=new ArrayList<Bookbase>();
		
		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(MoreBookActivity.this);
			pd.setMessage("正在加载数据..");
			pd.setCancelable(true);
			pd.setIndeterminate(true);
			
			pd.show();
		}
		
		@Override
		protected Boolean doInBackground(String... params) 
		{
			// Any failure gives false, and only an ErrorMsgException supplies a message.
			boolean bRet = false;
			try
			{
				books.addAll(new ContentService(MoreBookActivity.this).getTuiJianBooksList());
				
				bRet = true;
			}
			catch(ErrorMsgException e)
			{
				errMsg = e.getLocalizedMessage();
				bRet = false;
			}
			catch(Exception e) 
			{
				bRet = false;
			}
			return bRet;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			// Dismissal errors are swallowed and pd is cleared, so this and onCancelled each
			// dismiss the dialog at most once.
			if (pd != null)
			{
				try
				{
					pd.dismiss();
				}
				catch(Exception e)
				{
					
				}
				pd = null;
			}
			// A cancelled task shows the failure toast instead of the list.
			if (result && !isCancelled())
			{
				initBookConentView(books);
			}
			else
			{	// Toast失败信息
				// Falls back to a fixed message when the error gave no text.
				if (errMsg == null || errMsg.equals(""))
				{
					errMsg = "获取数据失败!".intern();
				}
				Toast.makeText(MoreBookActivity.this, errMsg, Toast.LENGTH_SHORT).show();
			}
			
		}
		
		@Override
		protected void onCancelled() 
		{
			if (pd != null)
			{
				try
				{
					pd.dismiss();
				}
				catch(Exception e)
				{
					
				}
				pd = null;
			}
		}
	}
	
	private void initBookConentView(List<Bookbase> books)
	{
		RankingContentAdapter adapter = new RankingContentAdapter(this, books,true);
		
		ListView contentList = (ListView)findViewById(R.id.list_content);
		contentList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	public void setStrBookId(String strBookId)
	{
		this.strBookId = strBookId;
	}
	
	public String getStrBookId()
	{
		return strBookId;
	}
}
