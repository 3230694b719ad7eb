package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;

/** The main frame's menu screens: settings, the help centre and system help, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class SettingsHelpFeedbackTest {
	private FrameActivity frame;

	@Before
	public void setUp() throws Exception {
		FrameTesting.prepare();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		frame = FrameTesting.startToFrame();
	}

	/** Chooses the frame menu's item with this title and starts the screen it asks for. */
	private <T extends Activity> T fromMenu(String title, Class<T> screen) {
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Menu menu = shadowOf((Activity) frame).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				shadowOf((Activity) frame).clickMenuItem(menu.getItem(i).getItemId());
			}
		}
		return FrameTesting.next(screen);
	}

	@Test
	public void settingsKeepTheirSwitchesAndClearDataAsksFirst() throws Exception {
		SystemSettingActivity settings = fromMenu("设置", SystemSettingActivity.class);
		CheckBox cover = (CheckBox) settings.findViewById(R.id.system_isAllowPic);
		CheckBox wifi = (CheckBox) settings.findViewById(R.id.system_isOpenWifi);
		assertTrue(cover.isChecked());
		assertFalse(wifi.isChecked());
		cover.performClick();
		wifi.performClick();
		settings.findViewById(R.id.backTo).performClick();
		assertTrue(settings.isFinishing());

		settings = fromMenu("设置", SystemSettingActivity.class);
		assertFalse(((CheckBox) settings.findViewById(R.id.system_isAllowPic)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.system_isOpenWifi)).isChecked());
		MoreBookActivity more = Robolectric.buildActivity(MoreBookActivity.class).setup().get();
		ListView books = (ListView) more.findViewById(R.id.list_content);
		FrameTesting.waitFor("more books", () -> books.getAdapter() != null && books.getAdapter().getCount() > 0);
		assertEquals(View.GONE, books.getAdapter().getView(0, null, books).findViewById(R.id.picLayout).getVisibility());

		File cached = new File(GlobalConstants.CACHE_PATH, "cached.txt");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.clearBtn).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要清除缓存数据吗？", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
		ask.findViewById(R.id.btn_cancal).performClick();
		assertTrue(cached.exists());
		settings.findViewById(R.id.clearBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertFalse(cached.exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpCentreTopicsOpenTheirTextsAndSystemHelpShows() {
		HelpCenterActivity help = fromMenu(app().getString(R.string.more_help), HelpCenterActivity.class);
		int[] topics = { R.id.helpcenter_help1, R.id.helpcenter_help2, R.id.helpcenter_help3 };
		int[] titles = { R.string.helpcenter_title1, R.string.helpcenter_title2, R.string.helpcenter_title3 };
		int[] texts = { R.string.helpcenter_content1, R.string.helpcenter_content2, R.string.helpcenter_content3 };
		for (int i = 0; i < topics.length; i++) {
			help.findViewById(topics[i]).performClick();
			HelpCenterSubActivity sub = FrameTesting.next(HelpCenterSubActivity.class);
			assertEquals(app().getString(titles[i]), ((TextView) sub.findViewById(R.id.help_title)).getText().toString());
			assertEquals(app().getString(texts[i]), ((TextView) sub.findViewById(R.id.help_content)).getText().toString());
		}

		SystemHelpActivity about = fromMenu(app().getString(R.string.more_about), SystemHelpActivity.class);
		about.findViewById(R.id.readbook_return).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackRefusesAnEmptyTextAndSendsOneTheServerKeeps() throws Exception {
		CommitSuggestActivity feedback = fromMenu(app().getString(R.string.more_feedback), CommitSuggestActivity.class);
		EditText text = (EditText) feedback.findViewById(R.id.commentcontent);
		text.setText("   ");
		feedback.findViewById(R.id.btn_commit).performClick();
		assertEquals("发表内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(BookServer.feedbacks().isEmpty());

		text.setText("翻页太慢");
		feedback.findViewById(R.id.btn_commit).performClick();
		FrameTesting.waitFor("feedback sent", () -> "发表成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, BookServer.feedbacks().size());
		assertTrue(BookServer.feedbacks().get(0).startsWith("翻页太慢【来自android客户端"));
		assertTrue(feedback.isFinishing());
	}
}
