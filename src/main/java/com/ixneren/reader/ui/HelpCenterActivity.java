/*
 * Lists three help topics. Tapping one opens HelpCenterSubActivity with the extra "subinfo" set to
 * "help1", "help2" or "help3", which picks the title and text shown there. Having no network only
 * produces a short toast, and the screen is still built. The back key and the backTo button both
 * finish the activity.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;

public class HelpCenterActivity extends Activity implements  View.OnClickListener {
	private RelativeLayout helpcenter_help1;
	private RelativeLayout helpcenter_help2;
	private RelativeLayout helpcenter_help3;
	private Button backTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcenter_act);
		// Only warns; onCreate continues to initView whatever the result.
		if (!isOnline()) {
			Toast.makeText(HelpCenterActivity.this, "没有网络连接、请检查手机网络设置。",
					Toast.LENGTH_SHORT).show();
		}
		initView();
	}
	public boolean isOnline() {
		return AndroidUtils.isOnline(this);
	}

	public void initView() {
		helpcenter_help1 = (RelativeLayout)findViewById(R.id.helpcenter_help1);
		helpcenter_help2 = (RelativeLayout)findViewById(R.id.helpcenter_help2);
		helpcenter_help3 = (RelativeLayout)findViewById(R.id.helpcenter_help3);
		backTo = (Button) findViewById(R.id.backTo);
		// All four views share this activity as listener; onClick tells them apart by reference.
		backTo.setOnClickListener(this);
		helpcenter_help1.setOnClickListener(this);
		helpcenter_help2.setOnClickListener(this);
		helpcenter_help3.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// finish() runs on key down, and super.onKeyDown still gets the event afterwards.
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v==helpcenter_help1) {
			// The three rows build the same intent and differ only in the subinfo value, which
			// must match the strings checked in HelpCenterSubActivity.initData.
			Intent intent = new Intent(this,HelpCenterSubActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("subinfo", "help1");
			intent.putExtras(bundle);
			startActivity(intent);
		}else if (v==helpcenter_help2) {
			Intent intent = new Intent(this,HelpCenterSubActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("subinfo", "help2");
			intent.putExtras(bundle);
			startActivity(intent);
		}else if (v==helpcenter_help3) {
			Intent intent = new Intent(this,HelpCenterSubActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("subinfo", "help3");
			intent.putExtras(bundle);
			startActivity(intent);
		}else if (v==backTo) {
			finish();
		}
	}
}
