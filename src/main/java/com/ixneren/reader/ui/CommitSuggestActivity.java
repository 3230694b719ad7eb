/*
 * Collects feedback text typed by the user and submits it to the server. A click on the commit
 * button hides the keyboard and trims the text. It then appends a tag holding the app's version
 * name and, if the device is online, starts UpdateFeedBack; the back button just closes the
 * screen. UpdateFeedBack shows a cancellable progress dialog and calls ContentService.addFeedback
 * off the UI thread, and the activity finishes only when that call returns 0.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;

import java.io.IOException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CommitSuggestActivity  extends Activity implements View.OnClickListener{
	private Button backTo;
	private Button btn_commit;
	private EditText editContent;
	private TextView  comment_title;
	private TextView  commentcontent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatecomment_act);
		backTo = (Button)findViewById(R.id.backTo);
		backTo.setOnClickListener(this);
		btn_commit = (Button)findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		// editContent and commentcontent both look up R.id.commentcontent, so they point at the
		// same view: its text is read through one and its hint is set through the other.
		editContent = (EditText)findViewById(R.id.commentcontent);
		comment_title = (TextView)findViewById(R.id.comment_title);
		comment_title.setText("意见反馈");
		commentcontent = (TextView) findViewById(R.id.commentcontent);
		commentcontent.setHint("请输入反馈内容");
	}

	public void onClick(View v) {
		// 点击按钮隐藏输入法
		if(v == btn_commit) {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow((editContent).getWindowToken(),  
			         InputMethodManager.HIDE_NOT_ALWAYS);
			
			// Trimming makes input of only spaces or line breaks count as empty, so it takes the
			// empty-content branch below.
			String content = editContent.getText().toString().trim();
			String versionName = "";
			// If the package lookup fails, versionName stays empty and the tag is still appended,
			// just without a version.
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// 发表评论
			if(content != null && content.length() > 0) {
				content += "【来自android客户端，当前系统版本号为：" + versionName + "】";
				// Checked before starting the task so that the offline case gets an immediate
				// toast and no progress dialog.
				if(!AndroidUtils.isOnline(this)) {
					Toast.makeText(this, "没有网络连接、请检查手机网络设置。", 300).show();
					return;
				}
				new UpdateFeedBack(content).execute("");
			} else {
				Toast.makeText(this, "发表内容不能为空", 500).show();
				return;
			}
		}else if (v == backTo) {
			CommitSuggestActivity.this.finish();
		}
	}
	
	/**
	 * Holds the finished feedback text from the constructor; the String passed to execute is not
	 * read.
	 */
	private class UpdateFeedBack extends AsyncTask<String, Integer, Boolean> {
		private String comment = "";
		private ProgressDialog mProgressDialog = null;
		
		public UpdateFeedBack(String comment) {
			this.comment = comment;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(CommitSuggestActivity.this);
			mProgressDialog.setMessage("正在提交内容...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// result stays false when offline, when addFeedback returns anything but 0, or when
			// one of the caught exceptions is thrown; only ret == 0 counts as success.
			boolean result = false;
			try {
				// Connectivity is checked again on the background thread, and if it is now offline
				// the task returns false without calling the service.
				if (AndroidUtils.isOnline(CommitSuggestActivity.this)) {
					int ret = new ContentService(CommitSuggestActivity.this).addFeedback(comment);
					if(ret == 0)
						result = true;
					else {
						// Toasts must be shown on the UI thread
						CommitSuggestActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(CommitSuggestActivity.this, "没有网络连接、请检查手机网络设置。", 500).show();
							}
						});
					}
				}

			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (ErrorMsgException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Any exception from cancel is swallowed so that the result toast below still shows.
			try {
				mProgressDialog.cancel();
			} catch (Exception e) {
			}
			// Only success closes the screen; on failure it stays open with the typed text in
			// place for another try.
			if (result) {
				Toast.makeText(CommitSuggestActivity.this, "发表成功！", 300).show();
				CommitSuggestActivity.this.finish();
			} else {
				Toast.makeText(CommitSuggestActivity.this, "发表失败！", 300).show();
			}
		}
	}
}
