/*
 * Shows a full-screen, untitled dialog where the reader types a title and body for a comment on
 * one book, then posts it off the UI thread. The Update button checks that both fields are
 * non-empty before it starts an UpdateComment task. The task appends a client tag to the body and
 * calls ContentService.addComments with the stored book id. When the task finishes, the dialog is
 * dismissed and a toast reports success or failure. The book id comes from the constructor or
 * setBookId and must be set before Update is pressed, because each task captures it when it is
 * created.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

import java.io.IOException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ReadCommentDialog extends Dialog implements android.view.View.OnClickListener {
	
	private EditText editTitle;
	private EditText editContent;
	private Context context;
	private Button updateBtn;
	private Button cancelBtn;
	/**
	 * Copied into each UpdateComment when that task is built, so a later setBookId only affects
	 * comments submitted after it.
	 */
	private String bookId;
	
	public ReadCommentDialog(Context context, String bookId) {
		super(context, R.style.updatecomment_dialog_style);
		this.bookId = bookId;
		this.context = context;
		LogUtil.d(context, "UpdateCommentDialog bookId = "+ bookId);
		this.initView();
	}
	
	/**
	 * Leaves bookId null until setBookId supplies one.
	 */
	public ReadCommentDialog(Context context) {
		super(context, R.style.updatecomment_dialog_style);
		this.context = context;
		LogUtil.d(context, "UpdateCommentDialog bookId = "+ bookId);
		this.initView();
	}
	
	public ReadCommentDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initView();
	}
	
	
	/**
	 * Must run before any other view access: it inflates the layout that the buttons and text
	 * fields are looked up from, wires both buttons to this dialog's onClick, and stretches the
	 * window to fill the screen.
	 */
	private void initView(){
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.update_read_comment_dialog);
		updateBtn = (Button)findViewById(R.id.updatebtn);
		updateBtn.setOnClickListener(this);
		cancelBtn = (Button)findViewById(R.id.cancelbtn);
		cancelBtn.setOnClickListener(this);
		
		editTitle = (EditText)findViewById(R.id.commenttitle);
		editContent = (EditText)findViewById(R.id.commentcontent);
		
		LinearLayout layoutRoot = (LinearLayout) findViewById(R.id.layout_root);
		// Makes the root background partly transparent, using the alpha level
		// AndroidUtils.getAlpha derives from 0.75.
		layoutRoot.getBackground().setAlpha(AndroidUtils.getAlpha(0.75));
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the current attributes first keeps the theme's other window settings; only width
		// and height are overridden below.
		lp.copyFrom(getWindow().getAttributes());
		
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		
		getWindow().setAttributes(lp);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == updateBtn.getId()){			
			String title = editTitle.getText().toString();
			String content = editContent.getText().toString();
			// getText().toString() yields a String here, so the effective test is that both fields
			// hold at least one character; input made only of spaces still passes.
			if(title != null && title.length() > 0 
					&& content != null && content.length() > 0){
				// Each valid click starts a new task; doInBackground ignores the argument passed
				// to execute.
				new UpdateComment(bookId, title, content).execute("");
			}else{
				Toast.makeText(context, "评论标题或内容不能为空", 500).show();
			}
		}else if(v.getId() == cancelBtn.getId()){
			this.dismiss();
		}
	}
	
	private class UpdateComment extends AsyncTask<String, Integer, Boolean>{
		private String title;
		private String comment;
		private String bookId;
		
		public UpdateComment(String bookId, String title, String comment){
			LogUtil.d(context, "UpdateComment in thread bookId = "+ bookId);
			this.bookId = bookId;
			this.comment = comment;
			this.title = title;
		}
		
		@Override
		protected Boolean doInBackground(String... args) {
			boolean result = false;
			try {
				// Runs on the background thread and appends the suffix to the task's own field
				// before sending.
				comment += "\n(来自Android客户端)";
				int ret = new ContentService(context).addComments(bookId, title, comment);
				// Only a return code of 0 counts as success; any other code, or any of the caught
				// exceptions, leaves result false.
				if(ret == 0){
					result = true;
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
			// Runs on the UI thread; the dialog is dismissed whether posting succeeded or failed,
			// then the toast says which.
			ReadCommentDialog.this.dismiss();
			StringBuffer commentSatus = new StringBuffer("发布评论");
			if(result){
				commentSatus.append("成功");
			}else{
				commentSatus.append("失败");
			}
			
			Toast.makeText(context, commentSatus.toString(), 500).show();
			
		}
		
	}
	
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}
}
