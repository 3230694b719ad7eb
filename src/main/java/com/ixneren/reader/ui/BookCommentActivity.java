/*
 * Lets the user write a comment on the book whose id arrives as the "bookId" intent extra, and
 * submit it. A click on the commit button hides the keyboard and checks the input before starting
 * an UpdateComment task. That task shows a progress dialog, sends a short title and the tagged
 * text through ContentService.addComments, then reports the outcome. The outcome goes to a toast
 * and to the shared flag KConstants.isSendSuccess.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixneren.reader.common.KConstants;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

import java.io.IOException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class BookCommentActivity extends Activity implements View.OnClickListener{
	private Button backTo;
	private EditText editContent;
	private Button btn_commit;
	
	/**
	 * Read once in onCreate; a null or empty value blocks every submission with a toast.
	 */
	private String bookId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatecomment_act);
		//获得传递过来的值
		bookId = getIntent().getStringExtra("bookId");		
		backTo = (Button) findViewById(R.id.backTo);
		backTo.setOnClickListener(this);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		editContent = (EditText) findViewById(R.id.commentcontent);		
	}

	@Override
	public void onClick(View v) {
		if (v == btn_commit) {
			InputMethodManager imm=(InputMethodManager)
			getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editContent.getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
			// Trimming makes whitespace-only input count as empty, so it is rejected before the id
			// and network checks run.
			String content = editContent.getText().toString().trim();
			if (content != null && content.length() > 0) {
				if (bookId == null || bookId.equals("")) {
					Toast.makeText(this, "bookId不能为空！", 500).show();
				} else {
					if (AndroidUtils.isOnline(this)) {
						// Each valid click starts a new task with its own copies of the id and
						// text.
						new UpdateComment(bookId, content).execute("");
					} else {
						Toast.makeText(this, "没有网络连接、请检查手机网络设置。", 300).show();
					}
				}
			} else {
				Toast.makeText(this, "评论内容不能为空", 500).show();
			}
		} else if (v == backTo) {
			finish();
		}
	}

	/**
	 * Runs the upload off the UI thread, with a cancelable, indeterminate dialog shown from
	 * onPreExecute until onPostExecute.
	 */
	private class UpdateComment extends AsyncTask<String, Integer, Boolean> {
		private ProgressDialog mProgressDialog = null;
		private String bookId = null;
		private String comment;

		public UpdateComment(String bookId, String comment) {
			LogUtil.d(BookCommentActivity.this, "UpdateComment in thread bookId = " + bookId);
			this.bookId = bookId;
			this.comment = comment;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(BookCommentActivity.this);
			mProgressDialog.setMessage("正在提交评论...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean success = false;
			try {
				String uploadContent = comment;
				String title = "";
				// The title is at most the first five characters; for example "Great book" gives
				// "Great", while "Nice" stays "Nice".
				if (uploadContent.length() <= 5) {
					title = uploadContent;
				} else {
					title = uploadContent.substring(0, 5);
				}
				// The client tag is appended only after the title is taken, so it never appears in
				// the title.
				uploadContent += "\n(来自Android客户端)";
				ContentService service = new ContentService(BookCommentActivity.this);
				int iStatus = service.addComments(bookId, title, uploadContent);
				// Only status 0 counts as success; any other status, or any caught exception,
				// leaves the result false.
				if (iStatus == 0) {
					success = true;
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
			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Any exception from cancelling the dialog is ignored, so the result is still
			// reported.
			try {
				mProgressDialog.cancel();
			} catch (Exception e) {
			}
			StringBuffer commentSatus = new StringBuffer("发表评论");
			if (result) {
				commentSatus.append("成功");
				// Success closes the screen and sets the shared flag to true; failure keeps the
				// screen open and sets it to false.
				finish();
				KConstants.isSendSuccess = true;
			} else{
				commentSatus.append("失败");
				KConstants.isSendSuccess = false;
			}
			Toast toast = Toast.makeText(BookCommentActivity.this,commentSatus.toString(), 500);
			toast.show();
		}
	}
}
