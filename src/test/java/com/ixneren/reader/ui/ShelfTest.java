package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.db.DBUtils;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import bookserver.BookServer;

/** The shelf tab: its books, a book's tap and long press, the recommendation block and the notice line. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class ShelfTest {
	private DBUtils db;

	@Before
	public void setUp() {
		FrameTesting.prepare();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		db = DBUtils.getIntstance(app());
	}

	/** Puts books on the shelf as the book page does, the first newest. */
	private void addToShelf(String... idsAndNames) {
		for (int i = 0; i < idsAndNames.length; i += 2) {
			ShelfBook book = new ShelfBook();
			book.setBookId(idsAndNames[i]);
			book.setBookName(idsAndNames[i + 1]);
			book.setCreateDate(String.valueOf(100 - i));
			db.bookShelfDelegate.insertBook(book);
		}
	}

	private static BookShelfActivity shelf(FrameActivity frame) {
		return (BookShelfActivity) FrameTesting.currentTab(frame);
	}

	/** The shelf's row (three books a row) as its list shows it. */
	private static ViewGroup row(BookShelfActivity shelf, int position) throws InterruptedException {
		ListView list = (ListView) shelf.findViewById(R.id.content_list_view);
		FrameTesting.waitFor("shelf loaded", () -> list.getAdapter().getCount() > position);
		return (ViewGroup) list.getAdapter().getView(position, null, list);
	}

	private static String name(View item) {
		return ((TextView) item.findViewById(R.id.txt_book_name)).getText().toString();
	}

	@Test
	public void shelfListsItsBooksThreeARowWithCoverPlaceholderNameAndDownloadProgress() throws Exception {
		addToShelf("1001", "青云剑歌", "1003", "都市医神", "1005", "倾城之恋", "1002", "星河帝尊");
		// 1003 is downloading: none of its three chapters is in yet
		Map<String, ChapterDownloadManager.DownloadTask> tasks = ReflectionHelpers
				.getField(GlobalApp.getInstance().getChapterDownloadManager(), "downloadTaskMap");
		tasks.put("1003", new ChapterDownloadManager.DownloadTask("1003", Collections.nCopies(3, new Chapter())));
		BookShelfActivity shelf = shelf(FrameTesting.startToFrame());

		ViewGroup first = row(shelf, 0), second = row(shelf, 1);
		ListView list = (ListView) shelf.findViewById(R.id.content_list_view);
		assertEquals(2, list.getAdapter().getCount());
		// laid out on the screen beside the recommendation block
		FrameTesting.waitFor("a row on the screen", () -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
		View[] items = { first.findViewById(R.id.v_shelf_book1), first.findViewById(R.id.v_shelf_book2),
				first.findViewById(R.id.v_shelf_book3), second.findViewById(R.id.v_shelf_book1) };
		String[] names = { "青云剑歌", "都市医神", "倾城之恋", "星河帝尊" };
		for (int i = 0; i < items.length; i++) {
			assertEquals(names[i], name(items[i]));
			assertEquals(R.drawable.default_book_bg_small,
					shadowOf(items[i].findViewById(R.id.img_book_cover).getBackground()).getCreatedFromResId());
			ProgressBar progress = (ProgressBar) items[i].findViewById(R.id.download_progress_bar);
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, progress.getVisibility());
		}
		ProgressBar downloading = (ProgressBar) items[1].findViewById(R.id.download_progress_bar);
		assertEquals(3, downloading.getMax());
		assertEquals(0, downloading.getProgress());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.v_shelf_book2).getVisibility());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.v_shelf_book3).getVisibility());
		tasks.clear();
	}

	@Test
	public void tapOpensTheBookInTheReaderAndLongPressRemovesIt() throws Exception {
		addToShelf("1001", "青云剑歌", "1005", "倾城之恋");
		BookShelfActivity shelf = shelf(FrameTesting.startToFrame());
		View book = row(shelf, 0).findViewById(R.id.v_shelf_book1);

		book.performClick();
		Intent read = shadowOf(app()).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		ReadIntent chapter = (ReadIntent) read.getSerializableExtra("ChapterIntent");
		assertEquals("1001", chapter.getShelfBook().getBookId());
		assertEquals(SOURCE_TYPE.ST_BOOKINTRODUCTION, chapter.getSourceType());
		Robolectric.buildActivity(ReadActivity.class, read).setup();
		FrameTesting.waitFor("reading its first chapter", () -> "100101".equals(ReadTesting.shownChapter()));

		book.performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("青云剑歌", ((TextView) menu.findViewById(R.id.txt_bookname)).getText().toString());
		menu.findViewById(R.id.ll_delete_book).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("请确认将图书移出书架", ((TextView) confirm.findViewById(R.id.tv_open_info1)).getText().toString());
		confirm.findViewById(R.id.btn_yes).performClick();
		FrameTesting.waitFor("removed", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(db.bookShelfDelegate.getBook("1001"));
		assertEquals("倾城之恋", name(row(shelf, 0).findViewById(R.id.v_shelf_book1)));
		assertEquals(View.INVISIBLE, row(shelf, 0).findViewById(R.id.v_shelf_book2).getVisibility());
	}

	private static void texts(View v, List<String> out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void recommendationBlockListsTheServersBoutiqueBooks() throws Exception {
		BookShelfActivity shelf = shelf(FrameTesting.startToFrame());
		ViewGroup block = (ViewGroup) shelf.findViewById(R.id.content_view);
		FrameTesting.waitFor("recommendations", () -> block.getChildCount() == 2);
		List<String> shown = new ArrayList<String>();
		texts(block, shown);
		for (String s : List.of("精品推荐", "青云剑歌", "都市医神", "倾城之恋", "编辑力荐", "星河帝尊", "凤鸣九天", "长安月下")) {
			assertTrue(s + " in " + shown, shown.stream().anyMatch(t -> t.contains(s)));
		}
	}

	@Test
	public void noticeShowsTheServersNoticeAndABookIdOpensTheBookPage() throws Exception {
		BookShelfActivity shelf = shelf(FrameTesting.startToFrame());
		View notice = shelf.findViewById(R.id.v_notice);
		FrameTesting.waitFor("notice", () -> notice.getVisibility() == View.VISIBLE);
		assertEquals("新书《青云剑歌》上架，前三章免费阅读！",
				((TextView) shelf.findViewById(R.id.txt_notice_content)).getText().toString());
		notice.performClick();
		Intent[] page = new Intent[1];
		FrameTesting.waitFor("book page", () -> (page[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(BookIntroductionActivity.class.getName(), page[0].getComponent().getClassName());
		assertEquals("1001", page[0].getStringExtra("bookId"));
	}

	@Test
	public void noticeWithALinkOpensTheLink() throws Exception {
		BookServer.setNotice("http://m.example.com/act", "活动");
		BookShelfActivity shelf = shelf(FrameTesting.startToFrame());
		View notice = shelf.findViewById(R.id.v_notice);
		FrameTesting.waitFor("notice", () -> notice.getVisibility() == View.VISIBLE);
		notice.performClick();
		Intent link = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://m.example.com/act", link.getDataString());
	}
}
