package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.util.MessageCenter;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main frame's keys (back, menu), its menu items, the tab and message rules it rests on, and clicked push messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class FrameMenuTest {
	private FrameActivity frame;

	@Before
	public void setUp() throws Exception {
		FrameTesting.prepare();
		frame = FrameTesting.startToFrame();
	}

	private static void press(FrameActivity frame, int key) {
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
	}

	@Test
	public void backAsksToExitAndOnlyConfirmingExits() {
		press(frame, KeyEvent.KEYCODE_BACK);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("确定要退出吗？", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
		ask.findViewById(R.id.btn_cancal).performClick();
		assertFalse(ask.isShowing());
		assertFalse(frame.isFinishing());

		press(frame, KeyEvent.KEYCODE_BACK);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(frame.isFinishing());
	}

	@Test
	public void menuKeyShowsSettingsExitAndTheFourScreensEachOpening() {
		press(frame, KeyEvent.KEYCODE_MENU);
		Menu menu = shadowOf((Activity) frame).getOptionsMenu();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		assertEquals(List.of("设置", "退出", app().getString(R.string.account), app().getString(R.string.more_feedback),
				app().getString(R.string.more_help), app().getString(R.string.more_about)), titles);

		Class<?>[] opens = { SystemSettingActivity.class, null, AccountActivity.class, CommitSuggestActivity.class,
				HelpCenterActivity.class, SystemHelpActivity.class };
		for (int i = 0; i < opens.length; i++) {
			shadowOf((Activity) frame).clickMenuItem(menu.getItem(i).getItemId());
			Intent started = shadowOf(app()).getNextStartedActivity();
			if (opens[i] == null) {
				assertEquals(null, started);
				Dialog ask = ShadowDialog.getLatestDialog();
				assertEquals("确定要退出吗？", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
				ask.findViewById(R.id.btn_cancal).performClick();
			} else {
				assertEquals(opens[i].getName(), started.getComponent().getClassName());
			}
		}
		assertFalse(frame.isFinishing());
	}

	@Test
	public void tabFromIntentAndMessagesPickScreens() {
		frame.onNewIntent(new Intent().putExtra("tab_activity_id", TabHomeActivity.class.getSimpleName()));
		assertTrue(FrameTesting.currentTab(frame) instanceof TabHomeActivity);
		press(frame, KeyEvent.KEYCODE_MENU);
		assertEquals("刷新", shadowOf((Activity) frame).getOptionsMenu().getItem(0).getTitle().toString());

		frame.onNewIntent(new Intent());
		assertTrue(FrameTesting.currentTab(frame) instanceof TabHomeActivity);

		Message back = Message.obtain();
		back.what = 1032;
		MessageCenter.broadcast(back);
		assertTrue(FrameTesting.currentTab(frame) instanceof BookShelfActivity);

		Message open = Message.obtain();
		open.what = 1040;
		open.obj = "http://m.example.com/page";
		MessageCenter.broadcast(open);
		FrameTesting.currentTab(frame);
		Intent web = shadowOf(app()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.example.com/page", web.getStringExtra("url"));
	}

	@Test
	public void clickedPushMessagesOpenTheirUrlInTheWebView() {
		UmengNotificationClickHandler push = PushAgent.getInstance(app()).getNotificationClickHandler();
		UMessage message = new UMessage();
		message.url = "http://m.example.com/push";
		push.openActivity(app(), message);
		Intent web = shadowOf(app()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.example.com/push", web.getStringExtra("url"));
		assertFalse(Robolectric.buildActivity(WebViewActivity.class, web).setup().get().isFinishing());

		// a custom action: its "url" extra, through the frame
		message.extra = Map.of("url", "http://m.example.com/custom");
		push.dealWithCustomAction(app(), message);
		FrameTesting.currentTab(frame);
		assertEquals("http://m.example.com/custom", shadowOf(app()).getNextStartedActivity().getStringExtra("url"));
	}
}
