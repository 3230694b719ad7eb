package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.reader.ui.view.SearchResultItem;
import com.ixneren.reader.ui.view.SearchResultView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The search tab: hot words, search-page books, results with the keyword marked, and the result's book page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class SearchTest {
	private static final int[] BUTTONS = { R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
			R.id.btn_8 };
	private SearchActivity tab;

	@Before
	public void setUp() throws Exception {
		FrameTesting.prepare();
		FrameActivity frame = FrameTesting.startToFrame();
		frame.getTabHost().setCurrentTab(3);
		tab = (SearchActivity) FrameTesting.currentTab(frame);
		FrameTesting.waitFor("search page loaded", () -> tab.findViewById(R.id.ll_serach).getVisibility() == View.VISIBLE);
	}

	private String text(int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	/** Types the keyword into the tab's box, searches, and opens the results page it asks for. */
	private SearchResultActivity search(String keyWord) {
		((EditText) tab.findViewById(R.id.txt_input)).setText(keyWord);
		tab.findViewById(R.id.btn_search).performClick();
		return FrameTesting.next(SearchResultActivity.class);
	}

	private static View page(SearchResultActivity results) {
		return ((ViewGroup) results.findViewById(R.id.seatchact_fliplayout)).getChildAt(0);
	}

	private static ListView list(SearchResultActivity results) throws InterruptedException {
		FrameTesting.waitFor("results shown", () -> page(results) instanceof SearchResultView);
		return (ListView) page(results).findViewById(R.id.search_result_list);
	}

	private static BaseAdapter rows(ListView list) {
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static TextView field(ListView list, int row, int id) {
		return (TextView) rows(list).getView(row, null, list).findViewById(id);
	}

	/** The text the span marks, or null. */
	private static String marked(TextView view) {
		Spanned s = (Spanned) view.getText();
		ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
		return spans.length == 0 ? null : s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString();
	}

	/** The contrast of the mark's colour with the text's own (1: the same; above 2: told apart at a glance). */
	private static double markContrast(TextView view) {
		Spanned s = (Spanned) view.getText();
		double mark = Color.luminance(s.getSpans(0, s.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		double text = Color.luminance(view.getCurrentTextColor());
		return (Math.max(mark, text) + 0.05) / (Math.min(mark, text) + 0.05);
	}

	@Test
	public void searchTabShowsTheServersHotWordsAndItsSearchPageBooks() throws Exception {
		List<String> words = new ArrayList<String>();
		for (int id : BUTTONS) {
			words.add(text(id));
		}
		assertEquals(List.of("青云剑歌", "林远舟", "都市", "倾城", "长安", "星河帝尊", "沈清欢", "春风"), words);
		LinearLayout books = (LinearLayout) tab.findViewById(R.id.rank_content_view);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < books.getChildCount(); i++) {
			names.add(((TextView) books.getChildAt(i).findViewById(R.id.ranking_bookName)).getText().toString());
		}
		assertEquals(List.of("青云剑歌", "都市医神", "倾城之恋", "凤鸣九天"), names);
		// each hot word is a search that finds books
		for (int id : BUTTONS) {
			tab.findViewById(id).performClick();
			assertTrue(text(id), rows(list(FrameTesting.next(SearchResultActivity.class))).getCount() > 0);
		}
	}

	@Test
	public void aKeywordShowsTheBooksHoldingItMarkedAndLoadingMoreAddsNoneWhenNoMoreAreLeft() throws Exception {
		SearchResultActivity results = search("林远舟");
		assertEquals("林远舟", results.getIntent().getStringExtra("key_word"));
		ListView list = list(results);
		assertEquals(2, rows(list).getCount());
		assertEquals("青云剑歌", field(list, 0, R.id.ranking_bookName).getText().toString());
		assertEquals("长安月下", field(list, 1, R.id.ranking_bookName).getText().toString());
		assertEquals("作者：林远舟", field(list, 1, R.id.ranking_bookType).getText().toString());
		assertEquals("林远舟", marked(field(list, 1, R.id.ranking_bookType)));

		// the end of the list: the load-more row asks for the next page; the server has none
		View more = list.findViewById(R.id.loadmore_text);
		((View) more.getParent()).performClick();
		FrameTesting.waitFor("load more done", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, rows(list).getCount());

		// a second search from the results page's own bar; the book's name is marked
		EditText bar = (EditText) results.findViewById(R.id.txt_input);
		bar.setText("长安");
		assertEquals("", bar.getHint().toString());
		View first = page(results);
		results.findViewById(R.id.btn_search).performClick();
		FrameTesting.waitFor("new results", () -> page(results) != first);
		ListView second = list(results);
		assertEquals(1, rows(second).getCount());
		assertEquals("长安", marked(field(second, 0, R.id.ranking_bookName)));
		assertTrue(markContrast(field(second, 0, R.id.ranking_bookName)) > 2);
	}

	@Test
	public void anEmptyKeywordIsRefusedAndOneMatchingNothingShowsTheEmptyResult() throws Exception {
		((EditText) tab.findViewById(R.id.txt_input)).setText("  ");
		tab.findViewById(R.id.btn_search).performClick();
		assertEquals("关键词不能为空及空格！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());

		SearchResultActivity results = search("没有这本书");
		FrameTesting.waitFor("empty result", () -> "抱歉,未检索到相关内容!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(page(results) instanceof LinearLayout && !(page(results) instanceof SearchResultView));
	}

	@Test
	public void tappingAHotWordSearchesItAndTappingAResultOpensItsBookPage() throws Exception {
		tab.findViewById(R.id.btn_3).performClick();
		SearchResultActivity results = FrameTesting.next(SearchResultActivity.class);
		assertEquals("都市", results.getIntent().getStringExtra("key_word"));
		ListView list = list(results);
		assertEquals(1, rows(list).getCount());
		rows(list).getView(0, null, list).performClick();
		FrameTesting.waitFor("book page asked for", () -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent book = shadowOf(app()).getNextStartedActivity();
		assertEquals(BookIntroductionActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("1003", book.getStringExtra("bookId"));

		// the results page opened without a keyword shows the hot words; tapping one searches it
		SearchResultActivity blank = Robolectric.buildActivity(SearchResultActivity.class, new Intent(app(), SearchResultActivity.class)).setup().get();
		LinearLayout hot = (LinearLayout) blank.findViewById(R.id.hotwords);
		FrameTesting.waitFor("hot words", () -> hot.getChildCount() > 0);
		GridView grid = (GridView) hot.getChildAt(0);
		assertEquals(8, grid.getAdapter().getCount());
		grid.performItemClick(null, 4, 4);
		assertEquals("长安月下", field(list(blank), 0, R.id.ranking_bookName).getText().toString());
	}
}
