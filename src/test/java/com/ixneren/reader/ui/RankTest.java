package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnera.book.R;
import com.ixneren.readerapi.entity.IntroductionBook;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;

/** The ranking tab: its ranking groups with rank badges, a book's tap, the boutique block above them, the menu's refresh and the no-network view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class RankTest {
	private FrameActivity frame;

	@Before
	public void setUp() throws Exception {
		FrameTesting.prepare();
		frame = FrameTesting.startToFrame();
	}

	/** Taps the frame's third tab (排行). */
	private TabHomeRankActivity openRankTab() {
		frame.getTabWidget().getChildTabViewAt(2).performClick();
		return (TabHomeRankActivity) FrameTesting.currentTab(frame);
	}

	/** The ranking blocks: the page's content_view, below the boutique view's layout_jinpin. */
	private static ViewGroup rankings(TabHomeRankActivity rank) {
		ViewGroup page = (ViewGroup) rank.findViewById(R.id.layout_jinpin).getParent();
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i).getId() == R.id.content_view) {
				return (ViewGroup) page.getChildAt(i);
			}
		}
		throw new AssertionError("no ranking list");
	}

	private static ViewGroup items(View block) {
		return (ViewGroup) block.findViewById(R.id.content_view);
	}

	/** Each block as "title: badge name, …", a hidden badge left out. */
	private static List<String> shown(ViewGroup blocks) {
		List<String> out = new ArrayList<String>();
		for (int b = 0; b < blocks.getChildCount(); b++) {
			View block = blocks.getChildAt(b);
			StringBuilder s = new StringBuilder(((TextView) block.findViewById(R.id.txt_title)).getText() + ":");
			for (int i = 0; i < items(block).getChildCount(); i++) {
				View item = items(block).getChildAt(i);
				TextView badge = (TextView) item.findViewById(R.id.txt_rank);
				s.append(i == 0 ? " " : ", ").append(badge.getVisibility() == View.VISIBLE ? badge.getText() + " " : "")
						.append(((TextView) item.findViewById(R.id.ranking_bookName)).getText());
			}
			out.add(s.toString());
		}
		return out;
	}

	private static void loaded(TabHomeRankActivity rank) throws InterruptedException {
		FrameTesting.waitFor("rankings and boutique block loaded", () -> rankings(rank).getChildCount() > 0
				&& ((ViewGroup) rank.findViewById(R.id.layout_jinpin)).getChildCount() > 0);
	}

	@Test
	public void tabListsTheServersRankingGroupsInRankOrderWithBadges() throws Exception {
		TabHomeRankActivity rank = openRankTab();
		loaded(rank);
		assertEquals(List.of("点击榜: 1 青云剑歌, 2 星河帝尊, 3 都市医神, 职场风云, 倾城之恋",
				"收藏榜: 1 长安月下, 2 凤鸣九天, 3 春风十里, 倾城之恋", "新书榜: 1 春风十里, 2 职场风云, 3 星河帝尊"),
				shown(rankings(rank)));

		ViewGroup top = items(rankings(rank).getChildAt(0));
		assertEquals(app().getResources().getColor(R.color.rank_color),
				((ColorDrawable) top.getChildAt(0).findViewById(R.id.txt_rank).getBackground()).getColor());
		assertEquals(R.drawable.search_rank_bg_shape2,
				shadowOf(top.getChildAt(1).findViewById(R.id.txt_rank).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.search_rank_bg_shape3,
				shadowOf(top.getChildAt(2).findViewById(R.id.txt_rank).getBackground()).getCreatedFromResId());
	}

	@Test
	public void tappingARankedBookOpensItsBookPage() throws Exception {
		TabHomeRankActivity rank = openRankTab();
		loaded(rank);
		ViewGroup top = items(rankings(rank).getChildAt(0));
		String[][] taps = { { "0", "1001", "青云剑歌" }, { "1", "1002", "星河帝尊" } };
		for (String[] tap : taps) {
			top.getChildAt(Integer.parseInt(tap[0])).findViewById(R.id.content_view).performClick();
			FrameTesting.waitFor("book page started", () -> shadowOf(app()).peekNextStartedActivity() != null);
			Intent page = shadowOf(app()).getNextStartedActivity();
			assertEquals(BookIntroductionActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(tap[1], page.getStringExtra("bookId"));
			assertEquals(tap[2], ((IntroductionBook) page.getSerializableExtra("book_data")).getBookName());
		}
	}

	@Test
	public void boutiqueBlockListsItsBooksAndTheMenusRefreshReloadsTheTab() throws Exception {
		TabHomeRankActivity rank = openRankTab();
		loaded(rank);
		ViewGroup boutique = (ViewGroup) rank.findViewById(R.id.layout_jinpin);
		assertEquals(List.of("精品推荐: 青云剑歌, 都市医神, 倾城之恋", "编辑力荐: 星河帝尊, 凤鸣九天, 长安月下"), shown(boutique));

		View oldBlock = boutique.getChildAt(0), oldRanking = rankings(rank).getChildAt(0);
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Menu menu = shadowOf((Activity) frame).getOptionsMenu();
		assertEquals("刷新", menu.getItem(0).getTitle().toString());
		shadowOf((Activity) frame).clickMenuItem(menu.getItem(0).getItemId());
		FrameTesting.waitFor("both reloaded", () -> boutique.getChildCount() > 0 && boutique.getChildAt(0) != oldBlock
				&& rankings(rank).getChildCount() > 0 && rankings(rank).getChildAt(0) != oldRanking);
		assertEquals(2, boutique.getChildCount());
		assertEquals("点击榜: 1 青云剑歌, 2 星河帝尊, 3 都市医神, 职场风云, 倾城之恋", shown(rankings(rank)).get(0));
	}

	@Test
	public void unreachableServerShowsTheNoNetworkViewAndRetryLoads() throws Exception {
		BookServer.setDown();
		TabHomeRankActivity rank = openRankTab();
		View noNet = rank.findViewById(R.id.no_net_view);
		FrameTesting.waitFor("no-network view", () -> noNet.getVisibility() == View.VISIBLE);
		assertEquals("网络错误、请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rankings(rank).getChildCount());

		BookServer.reset();
		noNet.findViewById(R.id.btn_retry).performClick();
		loaded(rank);
		assertEquals(View.GONE, noNet.getVisibility());
		assertEquals(3, rankings(rank).getChildCount());
	}
}
