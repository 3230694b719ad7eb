/*
 * A full-screen dialog for sending feedback, with title and content fields and send and cancel
 * buttons. Send joins the two fields into one message and rejects it only when both are empty. It
 * then disables the button, appends the app version name and sends the message through
 * ContentService.addFeedback. Cancel just dismisses the dialog.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.calnera.book.R;

import java.io.IOException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CommitSuggestDialog extends Dialog implements View.OnClickListener {

	private Button cancelBtn, updateBtn;
	private Context context;
	private EditText editTitle, editContent;

	/**
	 * Created in the constructor before initView, so it exists whenever the send button can be
	 * clicked.
	 */
	private ContentService cs;

	private String content;

	public CommitSuggestDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		cs = new ContentService(context);
		initView();
	}

	public CommitSuggestDialog(Context context) {
		super(context, R.style.updatecomment_dialog_style);
		this.context = context;
		cs = new ContentService(context);
		initView();
	}

	private void initView() {
		// On Android, requestWindowFeature must run before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.commit_suggest_dialog);

		updateBtn = (Button) findViewById(R.id.sendbtn);
		updateBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.cancelbtn);
		cancelBtn.setOnClickListener(this);

		editTitle = (EditText) findViewById(R.id.suggesttitle);
		editContent = (EditText) findViewById(R.id.suggestcontent);

		LinearLayout layoutRoot = (LinearLayout) findViewById(R.id.layout_root);
		// Makes the root background partly transparent, using the 0.75 factor.
		layoutRoot.getBackground().setAlpha(AndroidUtils.getAlpha(0.75));

		// The current window attributes are copied so that only the width and height change,
		// letting the dialog fill the screen.
		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == updateBtn.getId()) {
			// The colon is always present; title "Bug" with empty content gives "Bug:".
			content = editTitle.getText().toString() + ":"
					+ editContent.getText().toString();
			// The message is rejected only when both fields are empty; one non-empty field is
			// enough to send.
			if (editTitle.length() == 0 && editContent.length() == 0) {
				Toast.makeText(context, "提交内容不能为空！", 300).show();
			} else {
				// The send runs off the UI thread; its reply's toast and the dismiss are posted back
				// to it. A failed send counts as a refused one.
				updateBtn.setEnabled(false);
				new Thread(new Runnable() {
					public void run() {
						// Stays -1 if an exception is caught before addFeedback returns.
						int state = -1;
						try {
							try {
								PackageManager manager = context.getPackageManager();
								PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
								String version = info.versionName;
								// If the package lookup fails, the content is sent without the
								// version suffix.
								content = content + "【来自android客户端，当前系统版本号为："+version+"】";
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							// A state of 0 means success; any other value means failure.
							state = cs.addFeedback(content);
						} catch (UnknownHostException e) {
							e.printStackTrace();
						} catch (ErrorMsgException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						final int reply = state;
						// Posting through the button runs the toast and dismiss on the UI thread;
						// the button is not re-enabled because the dialog closes.
						updateBtn.post(new Runnable() {
							public void run() {
								if (reply == 0) {
									Toast.makeText(context, "提交成功！", 300)
											.show();
								} else {
									Toast.makeText(context, "提交失败！", 300).show();
								}
								dismiss();
							}
						});
					}
				}).start();
			}
		} else if (v.getId() == cancelBtn.getId()) {
			this.dismiss();
		}

	}
}
