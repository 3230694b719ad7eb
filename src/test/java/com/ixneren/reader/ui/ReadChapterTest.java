package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.waitFor;
import static com.ixneren.reader.ui.ReadTesting.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.calnera.book.R;
import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ContentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;

/** Reading a book of the server in ReadActivity, opened as the book page and the directory open it. */
@Config(qualifiers = "w320dp-h360dp") // a chapter of the server is two pages or more
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReadChapterTest {
	@Before
	public void setUp() {
		BookServer.start();
	}

	@Test
	public void freeChapterShowsAndEdgeTapsTurnPagesAndChapters() throws Exception {
		ReadActivity activity = openChapter("1004", "100402").get();
		waitFor("chapter 2 shown", () -> "100402".equals(shownChapter()));
		List<String> pages = new ArrayList<>(List.of(pageText(activity)));
		assertTrue(pages.get(0), pages.get(0).startsWith("第2章\n") && pages.get(0).contains("《职场风云》第2章。"));
		// the right edge turns the pages of the chapter, then opens the next chapter at its start
		String page;
		tapEdge(activity, true);
		while ("100402".equals(shownChapter()) && !(page = pageText(activity)).equals(pages.get(pages.size() - 1))) {
			pages.add(page);
			tapEdge(activity, true);
		}
		waitFor("chapter 3 shown", () -> "100403".equals(shownChapter()));
		assertTrue(pages.size() > 1);
		assertTrue(pageText(activity).startsWith("第3章\n"));
		// the left edge goes back through the same pages, and before the first into the previous chapter
		for (int i = pages.size() - 1; i >= 0; --i) {
			tapEdge(activity, false);
			waitFor("chapter 2 again", () -> "100402".equals(shownChapter()));
			assertEquals(pages.get(i), pageText(activity));
		}
		tapEdge(activity, false);
		waitFor("chapter 1 shown", () -> "100401".equals(shownChapter()));
	}

	@Test
	public void chargedChapterShowsBuyPromptNotText() throws Exception {
		ReadActivity activity = openChapter("1001", "100104").get();
		waitFor("pay mask", () -> !blank(paint(activity)));
		assertNull("no text shown", shownChapter());
		assertFalse(Chapter.hasDownload("1001", "100104"));
		// the mask's button (below the chapter name and the note, two lines on this page) opens the buy screen for this chapter
		ReadRenderSetting r = ReadRenderSetting.getInstance();
		int top = r.getVipChapterTopMargin() + r.getVipChapterTitleFontSize() + 4 * r.getVipChatperDescFontSize();
		tap(activity, page(activity).getWidth() / 2, top + r.getPaySingleChapterButtonBmp().getHeight() / 2);
		waitFor("buy screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(BuyBookActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("100104", ((Chapter) buy.getSerializableExtra("pay_chapter_data")).getId());
	}

	@Test
	public void bookmarkIsKeptOncePerPageAndReopensItsPage() throws Exception {
		ReadActivity activity = openChapter("1004", "100401").get();
		waitFor("chapter 1 shown", () -> "100401".equals(shownChapter()));
		tapEdge(activity, true);
		String shown = pageText(activity);
		int paragraph = app().BookTextView.getStartCursor().getParagraphIndex();
		addBookmark(activity);
		addBookmark(activity); // the same page again: not kept twice
		List<BookMark> marks = new ContentService(activity).getBookMarkList("1004");
		assertEquals(1, marks.size());
		BookMark mark = marks.get(0);
		assertEquals("100401", mark.getChapterId());
		assertEquals(paragraph, mark.getParagraph());
		assertTrue(mark.getBookMarkContent().trim().startsWith(shown.split("\n")[0].trim()));
		tapEdge(activity, false);
		addBookmark(activity); // another page: a second mark
		assertEquals(2, new ContentService(activity).getBookMarkList("1004").size());

		// opened from the bookmark list, the book starts at the marked page
		ReadActivity reopened = openChapter("1004", "100401", mark).get();
		waitFor("the marked page shown", () -> shown.equals(pageText(reopened)));
	}

	private static boolean blank(Bitmap page) {
		int[] pixels = new int[page.getWidth() * page.getHeight()];
		page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
		return Arrays.stream(pixels).allMatch(p -> p == pixels[0]);
	}

	/** The bookmark button of the read menu (opened with the menu key, closed after by a touch outside it). */
	private static void addBookmark(ReadActivity activity) throws Exception {
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btn_bookmark).performClick();
		waitFor("bookmark added", () -> "书签添加成功！".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		menu.dismiss();
	}
}
