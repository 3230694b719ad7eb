package com.ixneren.reader.ui;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 带页面统计的Activity: 显示和离开时通知统计(MobclickAgent)
 */
public class AnalyticsSupportedActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		// 统计出错不影响界面
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
		}
	}
}
