/*
 * Settings screen with two checkboxes kept in SystemSettingSharedPreferencesUtils: a boolean under
 * isCheckedCover and a "yes"/"no" string under isAllowWifi. onCreate builds the preferences
 * helper, then runs initView, then initData. initData has to come after initView because it sets
 * the checked state of the views that initView looks up. Every later toggle is written back at
 * once in onCheckedChanged.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.ui.view.TimerManager;
import com.calnera.book.R;

public class SystemSettingActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
     private Button backTo;
     private CheckBox system_isAllowPic;
	 private boolean isAllowPic = false;
	 private byte selected = 0;
	 private TimerManager timerManager = null;
	 private CheckBox system_isOpenWifi;
	 private SystemSettingSharedPreferencesUtils sssp;
	 private TextView clearBtn;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             sssp= new SystemSettingSharedPreferencesUtils(this);
             setContentView(R.layout.system_setting_act);
             initView();
             initData();
     }
     public void initView(){
    	 system_isAllowPic = (CheckBox)findViewById(R.id.system_isAllowPic);
    	 system_isOpenWifi = (CheckBox)findViewById(R.id.system_isOpenWifi);
    	 backTo = (Button)findViewById(R.id.backTo);
    	 clearBtn = (TextView)findViewById(R.id.clearBtn);
    	 backTo.setOnClickListener(this);
    	 // Listeners are attached before initData runs, so any setChecked there that changes a box
    	 // also goes through onCheckedChanged and stores the value again.
    	 system_isAllowPic.setOnCheckedChangeListener(this);
    	 system_isOpenWifi.setOnCheckedChangeListener(this);
    	 clearBtn.setOnClickListener(this);
     }
     public void initData(){
    	 // Defaults to checked when the key has never been saved.
    	 isAllowPic = sssp.readBool("isCheckedCover", true);
    	 system_isAllowPic.setChecked(isAllowPic);
    	 // Anything other than exactly "yes", including a missing value, leaves the Wi-Fi box
    	 // unchecked.
    	 String state = sssp.readStr("isAllowWifi");
    	 if(state!=null){
    		 if(state.equals("yes")){
    			 system_isOpenWifi.setChecked(true);
    		 }else{
    			 system_isOpenWifi.setChecked(false);
    		 }
    	 }else{
    		 system_isOpenWifi.setChecked(false);
    	 }
     }
	@Override
	public void onClick(View v) {
    if(v==backTo){
    	   this.finish();
       }else if(v==clearBtn){
    	   // Clearing is handed to CommonDialog, and this screen stays open.
    	   CommonDialog.showClearDataDialog(this);
       }
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView==system_isAllowPic){
			sssp.saveBool("isCheckedCover", isChecked);
		}else if(buttonView==system_isOpenWifi){
			if(isChecked){
				sssp.saveStr("isAllowWifi", "yes");
			}else{
				sssp.saveStr("isAllowWifi", "no");
			}
		}
		// Setting the state the box already has does not call the listener again, so this line
		// does not recurse.
		buttonView.setChecked(isChecked);
	}
}
