package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.waitFor;
import static com.ixneren.reader.ui.ReadTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

import java.time.Duration;

import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import bookserver.BookServer;

/** The read menu and the read settings screen: what is chosen shows on the page and is kept. */
@Config(qualifiers = "w320dp-h360dp") // a chapter of the server is two pages or more
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReadMenuTest {
	private ActivityController<ReadActivity> controller;
	private ReadActivity activity;

	@Before
	public void setUp() throws Exception {
		BookServer.start();
		controller = openChapter("1004", "100401");
		activity = controller.get();
		waitFor("chapter 1 shown", () -> "100401".equals(shownChapter()));
	}

	private View popup() {
		return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Closes an open menu (as a touch outside it does) and opens the menu with a tap in the middle of the page. */
	private GridView menu() {
		PopupWindow open = shadowOf(activity.getApplication()).getLatestPopupWindow();
		if (open != null && open.isShowing()) {
			open.dismiss();
		}
		View page = page(activity);
		tap(activity, page.getWidth() / 2, page.getHeight() / 2);
		assertTrue(activity.isShowingPopupWindow());
		return popup().findViewById(R.id.gridview);
	}

	private void menuItem(int position) {
		GridView grid = menu();
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private static boolean hasColor(Bitmap bmp, int color) {
		for (int x = 0; x < bmp.getWidth(); ++x)
			for (int y = 0; y < bmp.getHeight(); ++y)
				if (bmp.getPixel(x, y) == color)
					return true;
		return false;
	}

	@Test
	public void menuChangesShowOnPageAndAreKept() throws Exception {
		final String page = pageText(activity);
		final int size = ZLTextStyleCollection.Instance().getBaseStyle().getFontSize();
		menuItem(0); // font size
		popup().findViewById(R.id.txt_font_increase).performClick();
		assertEquals("当前字号：" + (size + 1), ((TextView) popup().findViewById(R.id.txt_font_tip)).getText().toString());
		String larger = pageText(activity);
		assertTrue(larger.length() < page.length() && page.startsWith(larger.substring(0, larger.length() - 2)));
		popup().findViewById(R.id.txt_font_decrease).performClick();
		assertEquals(page, pageText(activity));

		menuItem(1); // background style
		popup().findViewById(R.id.btn_classic).performClick();
		assertTrue(hasColor(paint(activity), Color.rgb(114, 68, 35)));

		menuItem(2); // brightness
		((SeekBar) popup().findViewById(R.id.seekbar)).setProgress(40);
		assertFalse(((CheckBox) popup().findViewById(R.id.read_use_system_default)).isChecked());
		assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

		menuItem(6); // jump by percent: to the end of the book
		SeekBar jump = popup().findViewById(R.id.seekbar);
		jump.setProgress(jump.getMax());
		shadowOf(jump).getOnSeekBarChangeListener().onStopTrackingTouch(jump);
		waitFor("last chapter", () -> "100404".equals(shownChapter()));

		menuItem(5); // orientation
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

		ReadSettingsSharedPreferencesUtils kept = new ReadSettingsSharedPreferencesUtils(activity);
		assertEquals(ReadSettingsSharedPreferencesUtils.READWALLPAPER_BG4, kept.getReadWallpaper());
		assertFalse(kept.getAutoReadLight());
		assertEquals("screenOrientationLandscape", kept.getOrientation());
		assertEquals(size, ZLTextStyleCollection.Instance().getBaseStyle().getFontSize());
		// the menu names the orientation to switch back to; switching back turns the screen again
		GridView grid = menu();
		assertEquals("竖屏", ((TextView) grid.getAdapter().getView(5, null, grid).findViewById(R.id.item_text)).getText().toString());
		grid.performItemClick(null, 5, 5);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		// the reader left and the book opened again: the brightness chosen is back, on the screen and in the panel
		controller.pause().stop().destroy();
		controller = openChapter("1004", "100401");
		activity = controller.get();
		waitFor("book opened again", () -> shownChapter() != null);
		assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		menuItem(2);
		assertEquals(40, ((SeekBar) popup().findViewById(R.id.seekbar)).getProgress());
	}

	@Test
	public void settingsScreenKeepsWhatIsChosen() throws Exception {
		menuItem(7);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ReadSettingActivity.class.getName(), intent.getComponent().getClassName());
		ReadSettingActivity settings = Robolectric.buildActivity(ReadSettingActivity.class, intent).setup().get();
		settings.findViewById(R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_slide).performClick();
		settings.findViewById(R.id.reader_setting_volume_key_open).performClick();
		settings.findViewById(R.id.reader_setting_dialog_middle_screen_protect_5_min).performClick();
		settings.onBackPressed();
		assertTrue(settings.isFinishing());

		settings = Robolectric.buildActivity(ReadSettingActivity.class, intent).setup().get();
		for (int id : new int[] { R.id.reader_setting_dialog_middle_turnpage_animation_style_cursor_slide,
				R.id.reader_setting_volume_key_open, R.id.reader_setting_dialog_middle_screen_protect_5_min }) {
			assertTrue(((RadioButton) settings.findViewById(id)).isChecked());
		}
		// back in the reader: the volume key turns the page, and the screen stays on for 5 minutes
		controller.pause().resume();
		String before = pageText(activity);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertNotEquals(before, pageText(activity));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		settings.findViewById(R.id.reader_setting_volume_key_close).performClick();
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
	}
}
