package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static com.ixneren.reader.ui.FrameTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.db.DBUtils;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.formats.m17k.ChapterPreLoader;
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

/** The chapter download screen: its choices, the download with its progress, reading offline, what it refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class ChapterDownloadTest {

	@Before
	public void setUp() {
		FrameTesting.prepare();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// nothing of these books kept by an earlier test
		for (String bookId : List.of("1002", "1004", "1005", "1006", "1007", "1008")) {
			File[] files = new File(GlobalConstants.BOOK_PATH, bookId).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
		}
	}

	/** The book page's download button: the book id and its Bookbase. */
	private static ChapterDownloadActivity fromBookPage(String bookId, String name) throws InterruptedException {
		Bookbase book = new Bookbase();
		book.setBookId(bookId);
		book.setBookName(name);
		return open(new Intent(app(), ChapterDownloadActivity.class).putExtra("bookId", bookId).putExtra("book", book));
	}

	private static ChapterDownloadActivity open(Intent intent) throws InterruptedException {
		ChapterDownloadActivity screen = Robolectric.buildActivity(ChapterDownloadActivity.class, intent).setup().get();
		waitFor("chapters loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	private static List<String> selected(ChapterDownloadActivity screen) {
		List<String> ids = new ArrayList<String>();
		for (Chapter c : ReflectionHelpers.<List<Chapter>>getField(screen, "selectedChapter")) {
			ids.add(c.getId() + ":" + c.getPrice());
		}
		return ids;
	}

	private static int mark(ChapterDownloadActivity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static File saved(String bookId, String chapterId) {
		return new File(Chapter.getSaveFilePlainTextPath(bookId, chapterId));
	}

	@Test
	public void eachChoiceSelectsWhatItSaysInVolumeOrderWithTheChargedChaptersPriced() throws Exception {
		ChapterDownloadActivity screen = fromBookPage("1005", "倾城之恋");
		assertEquals("倾城之恋", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		// two volumes of three; the first two chapters are free, the others cost 3
		List<String> all = List.of("100501:0", "100502:0", "100503:3", "100504:3", "100505:3", "100506:3");
		int[] rows = { R.id.re_checked1, R.id.re_checked2, R.id.re_checked3 };
		int[] marks = { R.id.iv_checked1, R.id.iv_checked2, R.id.iv_checked3 };
		for (int i = 0; i < rows.length; i++) {
			screen.findViewById(rows[i]).performClick();
			// the first 100, the first 1000, all: the book has fewer
			assertEquals(all, selected(screen));
			for (int m = 0; m < marks.length; m++) {
				assertEquals(m == i ? R.drawable.volume_check : R.drawable.volume_uncheck, mark(screen, marks[m]));
			}
		}
	}

	@Test
	public void downloadStoresTheChaptersShowsProgressOnTheScreenAndShelfAndPutsTheBookOnTheShelf() throws Exception {
		ChapterDownloadActivity screen = fromBookPage("1006", "春风十里");
		Object lock = ReflectionHelpers.getField(GlobalApp.getInstance().getChapterDownloadManager(), "lockObj");
		Button download = (Button) screen.findViewById(R.id.btn_download);
		BookShelfActivity shelf;
		// holding the manager's lock keeps the finished task listed (as while downloading) until released
		synchronized (lock) {
			screen.findViewById(R.id.re_checked3).performClick();
			download.performClick();
			assertTrue(screen.isFinishing());
			FrameActivity frame = FrameTesting.next(FrameActivity.class);
			shelf = (BookShelfActivity) FrameTesting.currentTab(frame);
			waitFor("stored", () -> saved("1006", "100604").exists());
			assertEquals(" 下载中...", download.getText().toString());
			ProgressBar progress = (ProgressBar) shelfItem(shelf).findViewById(R.id.download_progress_bar);
			assertEquals(View.VISIBLE, progress.getVisibility());
			assertEquals(4, progress.getMax());
		}
		waitFor("done", () -> "下载".equals(download.getText().toString()));
		waitFor("shelf says so", () -> "《春风十里》下载完成".equals(ShadowToast.getTextOfLatestToast()));
		for (String id : List.of("100601", "100602", "100603", "100604")) {
			assertTrue(id, saved("1006", id).length() > 0);
		}
		View item = shelfItem(shelf);
		assertEquals("春风十里", ((TextView) item.findViewById(R.id.txt_book_name)).getText().toString());
		assertEquals(View.GONE, item.findViewById(R.id.download_progress_bar).getVisibility());
		assertNotNull(DBUtils.getIntstance(app()).bookShelfDelegate.getBook("1006"));
		// opened again, the screen marks each choice whose last chapter is stored as done
		ChapterDownloadActivity again = fromBookPage("1006", "春风十里");
		for (int done : new int[] { R.id.tv_down_ok1, R.id.tv_down_ok2, R.id.tv_down_ok3 }) {
			assertEquals(View.VISIBLE, again.findViewById(done).getVisibility());
		}
		assertEquals(View.GONE, again.findViewById(R.id.iv_checked3).getVisibility());
	}

	private static View shelfItem(BookShelfActivity shelf) throws InterruptedException {
		ListView list = (ListView) shelf.findViewById(R.id.content_list_view);
		waitFor("shelf loaded", () -> list.getAdapter().getCount() > 0);
		return ((ViewGroup) list.getAdapter().getView(0, null, list)).findViewById(R.id.v_shelf_book1);
	}

	@Test
	public void aBookDownloadedFromItsPageOpensFromTheShelfWithTheServerStopped() throws Exception {
		ChapterDownloadActivity screen = fromBookPage("1008", "长安月下");
		screen.findViewById(R.id.re_checked3).performClick();
		screen.findViewById(R.id.btn_download).performClick();
		waitFor("done", () -> "下载".equals(((Button) screen.findViewById(R.id.btn_download)).getText().toString()));
		assertTrue(saved("1008", "100803").exists());

		BookServer.setDown();
		ChapterPreLoader.deleteInstance();
		shadowOf(app()).clearNextStartedActivities();
		shelfItem((BookShelfActivity) FrameTesting.currentTab(FrameTesting.startToFrame())).performClick();
		ReadActivity reader = FrameTesting.next(ReadActivity.class);
		waitFor("read offline", () -> "100801".equals(ReadTesting.shownChapter()));
		for (int i = 0; i < 20 && "100801".equals(ReadTesting.shownChapter()); i++) {
			ReadTesting.tapEdge(reader, true);
		}
		waitFor("the next downloaded chapter", () -> "100802".equals(ReadTesting.shownChapter()));
	}

	@Test
	public void chargedChaptersAreNotStoredAndAnEmptyChoiceIsRefused() throws Exception {
		ChapterDownloadActivity screen = fromBookPage("1002", "星河帝尊");
		screen.findViewById(R.id.btn_download).performClick();
		assertEquals("亲!请选择要下载的章节", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.re_checked3).performClick();
		screen.findViewById(R.id.btn_download).performClick();
		waitFor("done", () -> "下载".equals(((Button) screen.findViewById(R.id.btn_download)).getText().toString()));
		// 100201 and 100202 are free; the server sells the four others, and billing answers unpaid
		assertTrue(saved("1002", "100202").exists());
		for (String id : List.of("100203", "100204", "100205", "100206")) {
			assertFalse(id, saved("1002", id).exists());
		}
	}

	@Test
	public void aSecondBookDownloadsBesideTheFirstAndEachIsReportedDoneOnce() throws Exception {
		List<String> done = new ArrayList<String>();
		MessageCenter.addNewObserver(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 517) {
					done.add((String) msg.obj);
				}
			}
		});
		ChapterDownloadManager manager = GlobalApp.getInstance().getChapterDownloadManager();
		// held, the lock keeps each finished task listed, so the first is still running when the second is added
		synchronized (ReflectionHelpers.getField(manager, "lockObj")) {
			for (String[] book : new String[][] { { "1004", "职场风云", "100404" }, { "1007", "凤鸣九天", "100702" } }) {
				ChapterDownloadActivity screen = fromBookPage(book[0], book[1]);
				screen.findViewById(R.id.re_checked3).performClick();
				screen.findViewById(R.id.btn_download).performClick();
				waitFor(book[0] + " stored", () -> saved(book[0], book[2]).exists());
			}
		}
		waitFor("both done", () -> !manager.isDownloading());
		shadowOf(Looper.getMainLooper()).idle();
		// both end at once when the lock is released, in either order
		done.sort(null);
		assertEquals(List.of("1004", "1007"), done);
	}
}
