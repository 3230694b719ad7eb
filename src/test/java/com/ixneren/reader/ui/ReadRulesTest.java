package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.waitFor;
import static com.ixneren.reader.ui.ReadTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.calnera.book.R;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Chapter;

import org.geometerplus.fbreader.formats.m17k.ChapterPayUtil;
import org.geometerplus.fbreader.formats.m17k.MTxtNovelReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import bookserver.BookServer;

/** The rules reading rests on: where a book's chapters end, and which chapters need paying first. */
@Config(qualifiers = "w320dp-h360dp") // a chapter of the server is two pages or more
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReadRulesTest {
	@Before
	public void setUp() {
		BookServer.start();
	}

	@Test
	public void chaptersEndAtTheBookEndsAndMapToPercents() throws Exception {
		ReadActivity activity = openChapter("1004", "100404").get();
		waitFor("last chapter shown", () -> "100404".equals(shownChapter()));
		MTxtNovelReader reader = reader();
		assertFalse(reader.hasNextChapter());
		assertEquals(100, reader.getReadPercent());
		String last;
		do { // past the last page of the last chapter the page stays
			last = pageText(activity);
			tapEdge(activity, true);
		} while (!last.equals(pageText(activity)));
		assertEquals("100404", shownChapter());

		assertEquals("100401", reader.getChapterByPercent(0).getId());
		assertEquals("100402", reader.getChapterByPercent(50).getId());
		assertEquals("100404", reader.getChapterByPercent(100).getId());
		// an unknown chapter id opens the first chapter, which has none before it
		assertEquals("100401", reader.gotoChapterById("999999").getId());
		assertFalse(reader.hasPreviousChapter());
		assertEquals(25, reader.getReadPercent());
	}

	@Test
	public void batteryLevelPicksTheImageOfItsTenths() {
		openChapter("1004", "100401");
		// 25% is two tenths: battery2, not battery10 (full), whose id sorts before it
		assertTrue(ReadRenderSetting.getInstance().getBatteryBitmapByLevel(25)
				.sameAs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.battery2)));
	}

	@Test
	public void chargedChapterNeedsPayingUnlessDownloaded() throws Exception {
		Chapter charged = new Chapter();
		charged.setId("100304");
		assertFalse(ChapterPayUtil.isFree(RuntimeEnvironment.getApplication(), "1003", charged));
		charged.setIsFree(true);
		assertTrue(ChapterPayUtil.isFree(RuntimeEnvironment.getApplication(), "1003", charged));

		// a whole-book charge: the buy screen opens at once, and the reader left unpaid closes
		ActivityController<ReadActivity> controller = openChapter("1003", "100304");
		ReadActivity activity = controller.get();
		waitFor("buy screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(BuyBookActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(2, ((BookPayMode) buy.getSerializableExtra("pay_mode")).mode);
		controller.pause().resume();
		assertTrue(activity.isFinishing());

		// a free chapter once read is on the device, and counts as free without asking the server
		openChapter("1003", "100301");
		waitFor("free chapter shown", () -> "100301".equals(shownChapter()));
		Chapter read = new Chapter();
		read.setId("100301");
		assertTrue(ChapterPayUtil.isFree(RuntimeEnvironment.getApplication(), "1003", read));
	}
}
