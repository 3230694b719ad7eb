/*
 * Shows one help topic chosen by the "subinfo" extra. initData maps "help1" to "help3" to a title
 * string and an HTML content string, rendered with Html.fromHtml. As in the help list, being
 * offline only triggers a toast.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;

public class HelpCenterSubActivity extends Activity implements View.OnClickListener {
	private TextView titleTxt;
	private TextView contentTxt;
	private Button backTo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcenter_sub_act);
		if (!isOnline()) {
			Toast.makeText(HelpCenterSubActivity.this, "没有网络连接、请检查手机网络设置。",
					Toast.LENGTH_SHORT).show();
		}
		// getExtras() is null when the activity starts without extras, and this line then throws,
		// so callers must pass a bundle; the subinfo value itself may be null.
		String info =getIntent().getExtras().getString("subinfo");
		// initView must run before initData, which writes into the text views that initView finds.
		initView();
		initData(info);
	}
	
	public boolean isOnline() {
		return AndroidUtils.isOnline(this);
	}
	
	public void initView(){
		titleTxt=(TextView)findViewById(R.id.help_title);
		contentTxt=(TextView)findViewById(R.id.help_content);
		backTo = (Button) findViewById(R.id.backTo);
		backTo.setOnClickListener(this);
	}
	public void initData(String info){
		// Null or unknown values match no branch and leave the layout's own text in both views.
		if (info!=null&&info.equals("help1")) {
			titleTxt.setText(getResources().getString(R.string.helpcenter_title1));
			contentTxt.setText(Html.fromHtml(getString(R.string.helpcenter_content1)));
		}else if (info!=null&&info.equals("help2")) {
			titleTxt.setText(getResources().getString(R.string.helpcenter_title2));
			contentTxt.setText(Html.fromHtml(getString(R.string.helpcenter_content2)));
		}else if (info!=null&&info.equals("help3")) {
			titleTxt.setText(getResources().getString(R.string.helpcenter_title3));
			contentTxt.setText(Html.fromHtml(getString(R.string.helpcenter_content3)));
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so the click always comes from it.
		if (v==backTo) {
			finish();
		}

		
	}
	
	
}
