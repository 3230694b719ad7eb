package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static com.ixneren.reader.ui.FrameTesting.waitFor;
import static com.ixneren.reader.ui.ReadTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.ui.view.BuyBookModeBatchView;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ContentService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;

/** Buying chapters and books (BuyBookActivity, reached as the reader and the bookmark list reach it) and the books bought. */
@Config(qualifiers = "w320dp-h360dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class BuyBookTest {
	@Before
	public void setUp() {
		BookServer.start();
		BookServer.reset();
	}

	private static void signIn() throws Exception {
		String[] user = AccountUtils.fastRegister(app());
		assertTrue(AccountUtils.login(app(), user[0], user[1]));
	}

	/** The reader on a charged chapter: its pay mask's button asks for the buy screen, which is then started. */
	private static BuyBookActivity buyFromReader(String bookId, String chapterId) throws Exception {
		ReadActivity reader = openChapter(bookId, chapterId).get();
		waitFor("pay mask", () -> !blank(paint(reader)));
		ReadRenderSetting r = ReadRenderSetting.getInstance();
		// the button: below the chapter name and the note's two lines
		int top = r.getVipChapterTopMargin() + r.getVipChapterTitleFontSize() + 4 * r.getVipChatperDescFontSize();
		tap(reader, page(reader).getWidth() / 2, top + r.getPaySingleChapterButtonBmp().getHeight() / 2);
		return startedBuyScreen(reader);
	}

	private static BuyBookActivity startedBuyScreen(Activity from) throws Exception {
		waitFor("buy screen", () -> shadowOf(from).peekNextStartedActivity() != null);
		return FrameTesting.next(BuyBookActivity.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static BuyBookModeBatchView batch(BuyBookActivity buy) {
		ViewGroup content = (ViewGroup) buy.findViewById(R.id.content_view);
		return (BuyBookModeBatchView) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void chargedChapterOpensBuyScreenWithNamePriceAndBatchOffer() throws Exception {
		signIn();
		BuyBookActivity buy = buyFromReader("1001", "100104");
		assertEquals("作品名称：book1001", text(buy, R.id.txt_title));
		// the task asks the server for the book's pay mode (chapter 0): by chapter, the three charged ones at 5 each
		assertEquals("全本价格：15元", text(buy, R.id.txt_price));
		ViewGroup rows = (ViewGroup) batch(buy).findViewById(R.id.content_view);
		assertEquals(1, rows.getChildCount());
		assertEquals("购买余下全部章节", text(rows.getChildAt(0), R.id.txt_title));
		assertEquals("15元", text(rows.getChildAt(0), R.id.txt_price));
	}

	@Test
	public void wholeBookChapterOpensBuyScreenAtOnceWithBookPriceAndNoBatchRows() throws Exception {
		signIn();
		// pay mode 2: the reader asks for the buy screen itself, no tap needed
		BuyBookActivity buy = startedBuyScreen(openChapter("1003", "100304").get());
		assertEquals("全本价格：10元", text(buy, R.id.txt_price));
		assertEquals(0, ((ViewGroup) batch(buy).findViewById(R.id.content_view)).getChildCount());
	}

	@Test
	public void payingIsAnsweredUnpaidAndTheChapterStaysClosed() throws Exception {
		signIn();
		assertEquals(0, AccountUtils.getAmount());
		BuyBookActivity buy = buyFromReader("1001", "100104");
		buy.findViewById(R.id.btn_pay).performClick();
		AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(said.isShowing());
		assertEquals("商户提示", shadowOf(said).getTitle().toString());
		assertEquals("话费支付不可用，未支付", shadowOf(said).getMessage().toString());
		assertFalse(buy.isFinishing());
		assertNull("nothing opened", shadowOf(buy).getNextStartedActivity());
		assertEquals(0, new ContentService(buy).getBookPayMode("1001", 100104).isFree);
		assertFalse(Chapter.hasDownload("1001", "100104"));
	}

	@Test
	public void boughtBooksListTheirBoughtChaptersAndOpenOneInTheReader() throws Exception {
		signIn();
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.v_payed).performClick();
		PayedActivity none = FrameTesting.next(PayedActivity.class);
		ListView books = (ListView) none.findViewById(R.id.content_list_view);
		waitFor("empty list", () -> books.getAdapter() != null);
		assertEquals(0, books.getAdapter().getCount());

		BookServer.markPaid("100105");
		account.findViewById(R.id.v_payed).performClick();
		PayedActivity bought = FrameTesting.next(PayedActivity.class);
		ListView list = (ListView) bought.findViewById(R.id.content_list_view);
		waitFor("bought list", () -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("青云剑歌", text(row, R.id.payedBookName));
		row.performClick();
		PayedChapterActivity chapters = FrameTesting.next(PayedChapterActivity.class);
		assertEquals("1001", chapters.getIntent().getStringExtra("bookId"));

		ListView dir = (ListView) chapters.findViewById(R.id.chaptercontent_chapterlist);
		waitFor("chapters", () -> dir.getAdapter() != null);
		int at = -1;
		for (int i = 0; i < dir.getAdapter().getCount(); i++) {
			Object item = dir.getAdapter().getItem(i);
			if (item instanceof Chapter) {
				Chapter c = (Chapter) item;
				assertEquals(c.getId(), c.getId().equals("100105") ? "已购买" : "", c.getDesc());
				at = c.getId().equals("100105") ? i : at;
			}
		}
		dir.performItemClick(dir.getAdapter().getView(at, null, dir), at, 0);
		Intent read = shadowOf(chapters).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		ReadActivity reader = open(read).get();
		waitFor("bought chapter shown", () -> "100105".equals(shownChapter()));
		assertTrue(pageText(reader).startsWith("第5章\n"));
	}

	@Test
	public void boughtBooksThatCannotBeFetchedSaySo() throws Exception {
		BookServer.setDown();
		PayedActivity payed = Robolectric.buildActivity(PayedActivity.class).setup().get();
		waitFor("failure said", () -> "数据加载失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ListView) payed.findViewById(R.id.content_list_view)).getAdapter());
	}

	@Test
	public void notSignedInBuyingGoesStraightToBillingWithoutAskingToSignIn() throws Exception {
		AccountUtils.logout();
		// as the bookmark list and the book page start it: the task fetches the book's pay mode itself
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Bookbase book = new Bookbase();
		book.setBookId("1003");
		book.setBookName("都市医神");
		new BuyBookActivity.LoadDataTask(from, null, book, null, false).execute("");
		BuyBookActivity buy = startedBuyScreen(from);
		assertEquals("作品名称：都市医神", text(buy, R.id.txt_title));
		assertEquals("全本价格：10元", text(buy, R.id.txt_price));
		buy.findViewById(R.id.btn_pay).performClick();
		assertEquals("话费支付不可用，未支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull("no sign-in screen", shadowOf(buy).getNextStartedActivity());
	}

	@Test
	public void payModeLookupRefusedShowsTheServersWordAndNoBuyScreen() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Bookbase book = new Bookbase();
		book.setBookId("9999");
		new BuyBookActivity.LoadDataTask(from, null, book, null, false).execute("");
		waitFor("refusal shown", () -> "书籍不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(from).getNextStartedActivity());
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static boolean blank(Bitmap page) {
		int[] pixels = new int[page.getWidth() * page.getHeight()];
		page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
		return Arrays.stream(pixels).allMatch(p -> p == pixels[0]);
	}
}
