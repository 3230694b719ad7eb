package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.ui.view.CommentListLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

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

	static String text(android.app.Activity a, int id) {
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

		FrameTesting.waitFor("recommended books", () -> page.findViewById(R.id.v_shelf_book3).getVisibility() == View.VISIBLE
				&& text(page.findViewById(R.id.v_shelf_book3), R.id.txt_book_name).length() > 0);
		assertEquals("星河帝尊", text(page.findViewById(R.id.v_shelf_book1), R.id.txt_book_name));
		assertEquals("春风十里", text(page.findViewById(R.id.v_shelf_book2), R.id.txt_book_name));
		assertEquals("长安月下", text(page.findViewById(R.id.v_shelf_book3), R.id.txt_book_name));

		FrameTesting.waitFor("comments", () -> !comments(page).isEmpty());
		assertEquals(List.of("医术描写挺专业的。"), comments(page));
	}
}
