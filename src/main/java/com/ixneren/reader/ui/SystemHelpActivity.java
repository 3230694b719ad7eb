/*
 * Shows a static help screen whose return button closes the activity.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calnera.book.R;

public class SystemHelpActivity extends Activity{
	private Button readbook_return;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_help_act);	
		readbook_return=(Button)findViewById(R.id.readbook_return);
		readbook_return.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				finish();
			}
			
		});
	}

}
