package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static com.ixneren.reader.ui.FrameTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.ui.view.BookMarkListContentView;
import com.ixneren.reader.ui.view.ChapterContentView;
import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.network.ContentService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The book's directory (volumes and chapters) and its bookmark list, opened from the book page. */
@Config(qualifiers = "w320dp-h360dp", shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class,
		FrameTesting.RealTabSpec.class, FrameTesting.NoSandbox.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

	@Before
	public void setUp() {
		FrameTesting.prepare();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The directory as the book page's button opens it. */
	static ChapterContentActivity openDirectory(String bookId) throws Exception {
		BookPageTest.openPage(bookId).findViewById(R.id.bookintroduction_btn_dir).performClick();
		Intent dir = shadowOf(app()).getNextStartedActivity();
		assertEquals(ChapterContentActivity.class.getName(), dir.getComponent().getClassName());
		assertEquals(bookId, dir.getStringExtra("bookId"));
		return Robolectric.buildActivity(ChapterContentActivity.class, dir).setup().get();
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static ListView list(ChapterContentActivity a, Class<? extends View> view) {
		return (ListView) find(a.getWindow().getDecorView(), view).findViewById(R.id.chaptercontent_chapterlist);
	}

	/** A row as the list shows it: the volume name, or the chapter title with "free" when its flag shows. */
	static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		if (row.findViewById(R.id.volumeLayout).getVisibility() == View.VISIBLE) {
			return ((TextView) row.findViewById(R.id.txt_volumename)).getText().toString();
		}
		return ((TextView) row.findViewById(R.id.chapterlist_chaptertitle)).getText()
				+ (row.findViewById(R.id.txt_is_free_flag).getVisibility() == View.VISIBLE ? " free" : "");
	}

	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void directoryListsVolumesAndChaptersAndOpensFreeDownloadedAndChargedOnes() throws Exception {
		// chapter 5 (charged) is already downloaded
		File saved = new File(Chapter.getSaveFilePlainTextPath("1001", "100105"));
		saved.getParentFile().mkdirs();
		Files.write(saved.toPath(), "第5章\r\n正文".getBytes(StandardCharsets.UTF_8));
		ListView list = list(openDirectory("1001"), ChapterContentView.class);
		waitFor("directory", () -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
		String[] rows = { "第1卷", "第1章 free", "第2章 free", "第3章 free", "第2卷", "第4章", "第5章", "第6章" };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], row(list, i));
		}

		tap(list, 5); // charged: the buy screen
		Intent buy = BookPageTest.started();
		assertEquals(BuyBookActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("100104", ((Chapter) buy.getSerializableExtra("pay_chapter_data")).getId());
		assertEquals("1001", ((Bookbase) buy.getSerializableExtra("book_data")).getBookId());

		for (int position : new int[] { 1, 6 }) { // free, and charged but downloaded: the reader
			tap(list, position);
			Intent read = BookPageTest.started();
			assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
			ReadIntent chapter = (ReadIntent) read.getSerializableExtra("ChapterIntent");
			assertEquals(position == 1 ? "100101" : "100105", chapter.getChapterId());
			assertEquals(SOURCE_TYPE.ST_BOOKDIRECTORY, chapter.getSourceType());
			assertEquals("1001", chapter.getShelfBook().getBookId());
		}
	}

	@Test
	public void onlyTheTrialChaptersAreMarkedFree() throws Exception {
		ListView list = list(openDirectory("1005"), ChapterContentView.class); // 2 of 6 free
		waitFor("directory", () -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
		assertEquals("第2章 free", row(list, 2));
		assertEquals("第3章", row(list, 3));
		ListView all = list(openDirectory("1004"), ChapterContentView.class); // all free, no trial
		waitFor("directory", () -> all.getAdapter() != null && all.getAdapter().getCount() == 6);
		assertEquals("第1章", row(all, 1));
	}

	@Test
	public void bookmarkListShowsTheReadersBookmarksOpensOneAndDeletesOne() throws Exception {
		ReadActivity reader = ReadTesting.openChapter("1004", "100401").get();
		waitFor("chapter 1 shown", () -> "100401".equals(ReadTesting.shownChapter()));
		reader.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = shadowOf(reader.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btn_bookmark).performClick();
		waitFor("bookmark added", () -> "书签添加成功！".equals(ShadowToast.getTextOfLatestToast()));
		menu.dismiss();
		BookMark mark = new ContentService(app()).getBookMarkList("1004").get(0);

		ChapterContentActivity dir = Robolectric.buildActivity(ChapterContentActivity.class,
				new Intent(app(), ChapterContentActivity.class).putExtra("bookId", "1004").putExtra("bookName", "职场风云")
						.putExtra("higherName", "职场风云")).setup().get();
		ListView marks = list(dir, BookMarkListContentView.class);
		waitFor("bookmarks", () -> marks.getAdapter().getCount() == 1);
		View row = marks.getAdapter().getView(0, null, marks);
		assertEquals(mark.getChapterTitle(), ((TextView) row.findViewById(R.id.mark_chapter_title)).getText().toString());
		assertEquals(BookMarkListContentView.replaceBlank(mark.getBookMarkContent()),
				((TextView) row.findViewById(R.id.mark_content)).getText().toString());

		tap(marks, 0);
		Intent read = BookPageTest.started();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		ReadIntent at = (ReadIntent) read.getSerializableExtra("ChapterIntent");
		assertEquals("100401", at.getChapterId());
		assertEquals(mark.getParagraph(), at.getStartPosition().getParagraph());

		marks.getOnItemLongClickListener().onItemLongClick(marks, row, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("请确认删除书签", ((TextView) confirm.findViewById(R.id.tv_open_info1)).getText().toString());
		confirm.findViewById(R.id.btn_yes).performClick();
		assertEquals(0, marks.getAdapter().getCount());
		assertEquals(0, new ContentService(app()).getBookMarkList("1004").size());
	}
}
