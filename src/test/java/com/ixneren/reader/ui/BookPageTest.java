package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.ui.view.CommentListLayout;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.db.DBUtils;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.network.ContentService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;

/** The book page, opened as the lists open it: its details, recommended books and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class BookPageTest {

	@Before
	public void setUp() {
		FrameTesting.prepare();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AccountUtils.logout();
	}

	/** From the main frame: the shelf's notice line names the book, a tap opens its page. */
	static BookIntroductionActivity openPage(String bookId) throws Exception {
		BookServer.setNotice(bookId, "新书上架");
		BookShelfActivity shelf = (BookShelfActivity) FrameTesting.currentTab(FrameTesting.startToFrame());
		View notice = shelf.findViewById(R.id.v_notice);
		FrameTesting.waitFor("notice", () -> notice.getVisibility() == View.VISIBLE);
		notice.performClick();
		Intent[] page = new Intent[1];
		FrameTesting.waitFor("book page", () -> (page[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(BookIntroductionActivity.class.getName(), page[0].getComponent().getClassName());
		return Robolectric.buildActivity(BookIntroductionActivity.class, page[0]).setup().get();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The comment texts shown, in order. */
	static List<String> comments(BookIntroductionActivity page) {
		ViewGroup list = (CommentListLayout) page.findViewById(R.id.commentListLayout);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View content = list.getChildAt(i).findViewById(R.id.commentlist_content);
			if (content != null) {
				shown.add(((TextView) content).getText().toString());
			}
		}
		return shown;
	}

	@Test
	public void pageShowsTheBookItsRecommendedBooksAndFirstComments() throws Exception {
		BookIntroductionActivity page = openPage("1003");
		assertEquals("都市医神", text(page, R.id.bookintrodution_top_title));
		assertEquals("都市医神", text(page, R.id.bookinfo_bookName));
		assertEquals("作者：陈北", text(page, R.id.bookinfo_author));
		assertEquals("分类：都市", text(page, R.id.bookinfo_classificationname));
		assertEquals("状态：完本", text(page, R.id.bookinfo_status));
		assertEquals("价格：10.0元", text(page, R.id.bookinfo_price));
		assertEquals("落魄医生偶得古老传承，在都市中悬壶济世。", text(page, R.id.bookdesc));
		assertEquals(View.VISIBLE, page.findViewById(R.id.bookinfo_pic).getVisibility());
		assertTrue(page.findViewById(R.id.bookinfo_coverimg).getBackground() != null);
		// the banner container holds the one ad layout the page made
		assertEquals(1, ((ViewGroup) page.findViewById(R.id.re_binners)).getChildCount());

		FrameTesting.waitFor("recommended books", () -> page.findViewById(R.id.v_shelf_book3).getVisibility() == View.VISIBLE
				&& text(page.findViewById(R.id.v_shelf_book3), R.id.txt_book_name).length() > 0);
		assertEquals("星河帝尊", text(page.findViewById(R.id.v_shelf_book1), R.id.txt_book_name));
		assertEquals("春风十里", text(page.findViewById(R.id.v_shelf_book2), R.id.txt_book_name));
		assertEquals("长安月下", text(page.findViewById(R.id.v_shelf_book3), R.id.txt_book_name));

		FrameTesting.waitFor("comments", () -> !comments(page).isEmpty());
		assertEquals(List.of("医术描写挺专业的。"), comments(page));
	}

	/** The started activity the test waits for. */
	static Intent started() throws InterruptedException {
		Intent[] next = new Intent[1];
		FrameTesting.waitFor("an activity started", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void readOpensTheFirstChapterAndLeavingTheReaderAddsTheBookToTheShelf() throws Exception {
		BookIntroductionActivity page = openPage("1001");
		page.findViewById(R.id.bookintroduction_btn_read).performClick();
		Intent read = started();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		ReadIntent chapter = (ReadIntent) read.getSerializableExtra("ChapterIntent");
		assertEquals("1001", chapter.getShelfBook().getBookId());
		assertEquals(SOURCE_TYPE.ST_BOOKINTRODUCTION, chapter.getSourceType());
		ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
		FrameTesting.waitFor("its first chapter", () -> "100101".equals(ReadTesting.shownChapter()));

		reader.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("喜欢就加入书架吧！", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FrameTesting.waitFor("on the shelf", () -> DBUtils.getIntstance(app()).bookShelfDelegate.getBook("1001") != null);
		BookShelfActivity shelf = (BookShelfActivity) FrameTesting.currentTab(FrameTesting.startToFrame());
		ListView list = (ListView) shelf.findViewById(R.id.content_list_view);
		FrameTesting.waitFor("shelf loaded", () -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("青云剑歌", text(row.findViewById(R.id.v_shelf_book1), R.id.txt_book_name));
	}

	@Test
	public void signedInTheCommentIconOpensTheCommentScreenWhoseCommentThenShowsFirst() throws Exception {
		BookIntroductionActivity page = openPage("1001");
		// charged by chapter: what its three charged chapters cost together
		assertEquals("价格：15.0元", text(page, R.id.bookinfo_price));
		FrameTesting.waitFor("comments", () -> comments(page).size() == 2);
		page.findViewById(R.id.updatecommentimg).performClick();
		assertEquals("请登录17k网站发表评论！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());

		AccountUtils.fastRegister(app());
		assertTrue(AccountUtils.isLogined());
		page.findViewById(R.id.updatecommentimg).performClick();
		Intent write = shadowOf(app()).getNextStartedActivity();
		assertEquals(BookCommentActivity.class.getName(), write.getComponent().getClassName());
		assertEquals("1001", write.getStringExtra("bookId"));
		BookCommentActivity form = Robolectric.buildActivity(BookCommentActivity.class, write).setup().get();
		((EditText) form.findViewById(R.id.commentcontent)).setText("   ");
		form.findViewById(R.id.btn_commit).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.commentcontent)).setText("剑歌好看");
		form.findViewById(R.id.btn_commit).performClick();
		FrameTesting.waitFor("sent", () -> form.isFinishing());
		assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());

		// back on the same page
		page.onResume();
		FrameTesting.waitFor("comments refreshed", () -> comments(page).size() == 3);
		assertEquals("剑歌好看\n(来自Android客户端)", comments(page).get(0));
	}

	@Test
	public void shareOffersTheBooksNameAndAuthorThroughTheShareChooser() throws Exception {
		BookIntroductionActivity page = openPage("1006");
		assertEquals("价格：免费阅读", text(page, R.id.bookinfo_price));
		page.findViewById(R.id.bookintroduction_btn_share).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("《春风十里》 作者：顾念", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreCommentsPagesThroughTheRestUntilThereAreNoMore() throws Exception {
		ContentService cs = new ContentService(app());
		for (int i = 25; i >= 1; i--) {
			assertEquals(0, cs.addComments("1005", "t", "评论" + i));
		}
		BookIntroductionActivity page = openPage("1005");
		FrameTesting.waitFor("first page", () -> comments(page).size() == 20);
		assertEquals("评论1", comments(page).get(0));
		assertEquals("评论20", comments(page).get(19));
		View more = ((ViewGroup) page.findViewById(R.id.commentListLayout)).getChildAt(20);
		assertEquals("更多评论", text(more, R.id.loadmore_text));
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		FrameTesting.waitFor("second page", () -> comments(page).size() == 26);
		assertEquals("评论25", comments(page).get(24));
		assertEquals("太好哭了。", comments(page).get(25));
		assertEquals("26楼", text(((ViewGroup) page.findViewById(R.id.commentListLayout)).getChildAt(25), R.id.commentlist_index));
		assertEquals(View.GONE, ((ViewGroup) page.findViewById(R.id.commentListLayout)).getChildAt(26).getVisibility());
	}

	@Test
	public void anUnknownBookShowsTheServersMessage() throws Exception {
		BookServer.setNotice("9999", "新书上架");
		BookShelfActivity shelf = (BookShelfActivity) FrameTesting.currentTab(FrameTesting.startToFrame());
		View notice = shelf.findViewById(R.id.v_notice);
		FrameTesting.waitFor("notice", () -> notice.getVisibility() == View.VISIBLE);
		notice.performClick();
		FrameTesting.waitFor("the server's message", () -> "书籍不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app()).getNextStartedActivity());

		// a list that opens the page with the id alone (an author's books, the ranking list)
		ShadowToast.reset();
		BookIntroductionActivity page = Robolectric.buildActivity(BookIntroductionActivity.class,
				new Intent(app(), BookIntroductionActivity.class).putExtra("bookId", "9999")).setup().get();
		FrameTesting.waitFor("the server's message", () -> "书籍不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, page.findViewById(R.id.bookintrodution_infoview).getVisibility());
	}
}
