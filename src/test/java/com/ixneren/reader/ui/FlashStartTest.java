package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static com.ixneren.reader.ui.FrameTesting.currentTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.UrlManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;

import bookserver.BookServer;

/** The app's start: splash, first-start guide, the main frame and its tabs, the update check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class FlashStartTest {
	@Before
	public void setUp() {
		FrameTesting.prepare();
	}

	@Test
	public void firstStartShowsSplashGuideThenShelfFrameWhoseTabsOpenTheirScreens() throws Exception {
		Activity flash = FrameTesting.launch();
		assertTrue(flash instanceof FlashActivity);
		ViewGroup splash = (ViewGroup) ((ViewGroup) flash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app().getString(R.string.app_name), ((TextView) splash.getChildAt(0)).getText().toString());
		assertNull(flash.findViewById(R.id.vPager));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ViewPager guide = (ViewPager) flash.findViewById(R.id.vPager);
		assertEquals(3, guide.getAdapter().getCount());
		guide.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		flash.findViewById(R.id.btn_goaoyou).performClick();
		assertTrue(flash.isFinishing());

		FrameActivity frame = FrameTesting.next(FrameActivity.class);
		TabWidget tabs = frame.getTabWidget();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabName)).getText().toString());
			assertEquals(i == 0, tabs.getChildTabViewAt(i).findViewById(R.id.tabsLayout).isSelected());
		}
		assertEquals(List.of("书架", "精品", "排行", "搜索"), titles);
		assertEquals(0, frame.getTabHost().getCurrentTab());
		assertTrue(currentTab(frame) instanceof BookShelfActivity);

		Class<?>[] screens = { TabHomeActivity.class, TabHomeRankActivity.class, SearchActivity.class, BookShelfActivity.class };
		for (int i = 0; i < screens.length; i++) {
			tabs.getChildTabViewAt((i + 1) % 4).performClick();
			assertEquals(screens[i], currentTab(frame).getClass());
			assertTrue(tabs.getChildTabViewAt((i + 1) % 4).findViewById(R.id.tabsLayout).isSelected());
		}
	}

	@Test
	public void newerServerVersionShowsTheUpdateDialog() throws Exception {
		BookServer.setVersionCode(2);
		FrameTesting.startToFrame();
		FrameTesting.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("自动更新", shadowOf(dialog).getTitle().toString());
		assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProgressDialog.getLatestDialog() instanceof ProgressDialog);
		File apk = new File(GlobalConstants.CACHE_PATH, UrlManager.CNID + ".apk");
		FrameTesting.waitFor("installer started", () -> shadowOf(app()).peekNextStartedActivity() != null
				&& Intent.ACTION_VIEW.equals(shadowOf(app()).peekNextStartedActivity().getAction()));
		Intent install = shadowOf(app()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void downloadEndingWithoutAFileStartsNoInstaller() {
		// the download service announces a failed download's end too
		app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void sameServerVersionShowsNothing() throws Exception {
		FrameActivity frame = FrameTesting.startToFrame();
		SystemSettingSharedPreferencesUtils prefs = new SystemSettingSharedPreferencesUtils(app());
		FrameTesting.waitFor("version checked", () -> !prefs.readBool("isHasNew", true));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(frame.isFinishing());
	}
}
