package com.ixneren.reader.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixneren.reader.ui.FrameActivity;

/**
 * FrameActivity的广播: "com.refresh.more" 刷新"更多"标签的提示, "com.booshelf.backroot" 回到书架页
 */
public class MoreBroadCast extends BroadcastReceiver {

	private FrameActivity activity;

	public MoreBroadCast(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.refresh.more".equals(action)) {
			activity.setMoreVisible();
		} else if ("com.booshelf.backroot".equals(action)) {
			activity.getTabHost().setCurrentTab(0);
		}
	}
}
