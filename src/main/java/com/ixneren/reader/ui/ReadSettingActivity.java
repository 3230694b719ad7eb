/*
 * A full-screen reader settings screen that shows a version line and three radio groups: page-turn
 * animation, volume-key page flipping and screen sleep timeout. Each group is first checked to
 * match the value read from ReadSettingsSharedPreferencesUtils. Only then is a listener attached,
 * which writes every new choice straight back through the same helper. Leaving with the system
 * back key returns ReadActivity.RESULT_REPAINT to the caller, while the on-screen back button just
 * finishes.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneren.reader.common.KConstants;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;
import com.ixneren.readerapi.network.UrlManager;
import com.calnera.book.R;

import org.geometerplus.zlibrary.core.view.ZLView;

public class ReadSettingActivity extends Activity {
	/**
	 * Created at the start of onCreate, because initView both reads the current settings and saves
	 * changes through it.
	 */
	private ReadSettingsSharedPreferencesUtils rssp;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rssp = new ReadSettingsSharedPreferencesUtils(ReadSettingActivity.this);
		// The window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.reader_setting_dialog);
		// The outer catch handles a NameNotFoundException from getPackageInfo. A failure in the
		// metadata lookup is rethrown unchecked instead, so it is not caught here.
		try {
			PackageManager pm = getPackageManager();
			String msg = null;
			try {
				ApplicationInfo ai = pm.getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
				if (ai != null && ai.metaData != null) {
					// Concatenating with "" turns a missing UMENG_CHANNEL entry into the text
					// "null". msg also stays null, and prints as "null", when there is no metadata
					// bundle.
					msg = ai.metaData.get("UMENG_CHANNEL")+"";
				}
			} catch (PackageManager.NameNotFoundException e) {
				throw new RuntimeException(
						"Could not read the name in the manifest file.", e);
			}
			
			String version = getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
			TextView tv = (TextView) findViewById(R.id.version);
			// Shown as the version name, UrlManager.CNID and the channel text, joined by hyphens.
			tv.setText("版本：" + version + "-" + UrlManager.CNID + "-" + msg);
			tv.setVisibility(View.VISIBLE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		initView();
		sp = getSharedPreferences(KConstants.COSTOM_COLOR, Context.MODE_PRIVATE);
	}
	SharedPreferences sp;

	private void initView() {
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		final RadioGroup turnPageGroup = (RadioGroup) findViewById(R.id.reader_setting_dialog_middle_turnpage_animation_style);
		// The button is checked before any listener is attached, so restoring the saved state does
		// not trigger a save.
		ZLView.Animation flipType = rssp.getFlipAnimation();
		if (flipType == ZLView.Animation.slide) {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_slide);
			checkBox.setChecked(true);
		} else if (flipType == ZLView.Animation.shift) {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical);
			checkBox.setChecked(true);
		} else if (flipType == ZLView.Animation.curl) {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_page);
			checkBox.setChecked(true);
		} else {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_none);
			checkBox.setChecked(true);
		}
		turnPageGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (checkedId == R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_page) {
							rssp.saveFlipAnimation(ZLView.Animation.curl);
						} else if (checkedId == R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_slide) {
							rssp.saveFlipAnimation(ZLView.Animation.slide);
						} else if (checkedId == R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_vertical) {
							rssp.saveFlipAnimation(ZLView.Animation.shift);
						} else {
							rssp.saveFlipAnimation(ZLView.Animation.none);
						}
					}

				});

		final RadioGroup volumeKeyGroup = (RadioGroup) findViewById(R.id.reader_setting_volume_key);
		boolean isKeyFlip = rssp.getIsKeyFlip();
			
	    // Restored before volumeKeyGroup gets its listener, for the same reason as the animation
	    // group.
	    if (isKeyFlip) {
	    	RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_volume_key_open);
	    	checkBox.setChecked(true);
		} else {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_volume_key_close);
	    	checkBox.setChecked(true);
		}
		volumeKeyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.reader_setting_volume_key_close) {
					rssp.saveIsKeyFlip(false);
				} else if (checkedId == R.id.reader_setting_volume_key_open) {
					rssp.saveIsKeyFlip(true);
				}
			}
		});
		
		// Timeouts are stored in milliseconds and match the button ids: 60000 is 1 min, 180000 is
		// 3, 300000 is 5 and 600000 is 10. Integer.MAX_VALUE selects "none". Any other stored
		// value leaves every button in the group unchecked.
		int sleepTime = rssp.getSleepTime();
		if (sleepTime == 60000) {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_dialog_middle_screen_protect_1_min);
			checkBox.setChecked(true);
		} else if (sleepTime == 180000) {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_dialog_middle_screen_protect_3_min);
			checkBox.setChecked(true);
		} else if (sleepTime == 300000) {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_dialog_middle_screen_protect_5_min);
			checkBox.setChecked(true);
		} else if (sleepTime == 600000) {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_dialog_middle_screen_protect_10_min);
			checkBox.setChecked(true);
		} else if (sleepTime == Integer.MAX_VALUE) {
			RadioButton checkBox = (RadioButton) findViewById(R.id.reader_setting_dialog_middle_screen_protect_none);
			checkBox.setChecked(true);
		}
		final RadioGroup screenProtectGroup = (RadioGroup) findViewById(R.id.reader_setting_dialog_middle_screen_protect);
		// The listener is attached only after the initial check above, so opening the screen does
		// not rewrite the stored timeout.
		screenProtectGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (checkedId == R.id.reader_setting_dialog_middle_screen_protect_1_min) {
							rssp.saveSleepTime(60000);

						} else if (checkedId == R.id.reader_setting_dialog_middle_screen_protect_3_min) {
							rssp.saveSleepTime(180000);
						} else if (checkedId == R.id.reader_setting_dialog_middle_screen_protect_5_min) {
							rssp.saveSleepTime(300000);
						} else if (checkedId == R.id.reader_setting_dialog_middle_screen_protect_10_min) {
							rssp.saveSleepTime(600000);
						} else
							rssp.saveSleepTime(Integer.MAX_VALUE);

					}
				});
	}

	/**
	 * Sets ReadActivity.RESULT_REPAINT before finishing. The btn_back listener finishes without
	 * setting a result, so the two exits report different results.
	 */
	@Override
	public void onBackPressed() {
		setResult(ReadActivity.RESULT_REPAINT);
		finish();
	}

}
