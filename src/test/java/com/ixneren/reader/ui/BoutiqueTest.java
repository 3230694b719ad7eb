package com.ixneren.reader.ui;

import static com.ixneren.reader.ui.FrameTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnera.book.R;
import com.google.gson.Gson;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.NotificationViewFlipper;
import com.ixneren.reader.ui.view.TabHomeBoutiqueView;
import com.ixneren.readerapi.encript.MD5Util;
import com.ixneren.readerapi.entity.Creative;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import bookserver.BookServer;

/** The boutique tab (精品) as the main frame hosts it: its four pages, the book lists they open, more books. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FrameTesting.RealTabActivity.class, FrameTesting.RealTabHost.class, FrameTesting.RealTabSpec.class,
		FrameTesting.NoSandbox.class })
public class BoutiqueTest {
	private FrameActivity frame;

	@Before
	public void setUp() throws Exception {
		FrameTesting.prepare();
		// a static the frame's refresh also clears; it counts blocks across tests otherwise
		TabHomeBoutiqueView.flag = 0;
		frame = FrameTesting.startToFrame();
	}

	/** The user taps the 精品 tab. */
	private TabHomeActivity tab() {
		frame.getTabWidget().getChildTabViewAt(1).performClick();
		return (TabHomeActivity) FrameTesting.currentTab(frame);
	}

	/** The user taps one of the bar's four pages (精品 / 分类 / 专题 / 限免); then only its button is checked. */
	private static ViewGroup page(TabHomeActivity tab, String name) {
		ViewGroup home = (ViewGroup) tab.findViewById(R.id.ll_home);
		ViewGroup root = (ViewGroup) home.getParent().getParent();
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof RadioGroup) {
				ViewGroup bar = (ViewGroup) root.getChildAt(i);
				for (int k = 0; k < bar.getChildCount(); k++) {
					if (name.equals(((TextView) bar.getChildAt(k)).getText().toString())) {
						bar.getChildAt(k).performClick();
					}
				}
				for (int k = 0; k < bar.getChildCount(); k++) {
					RadioButton button = (RadioButton) bar.getChildAt(k);
					assertEquals(button.getText().toString(), name.equals(button.getText().toString()), button.isChecked());
				}
			}
		}
		return (ViewGroup) home.getChildAt(0);
	}

	private static List<String> texts(View v, List<String> out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	private static void assertShows(View v, String... expected) {
		List<String> shown = texts(v, new ArrayList<String>());
		for (String s : expected) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
	}

	/** The rows a list's adapter makes, as the list would show them. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts(list.getAdapter().getView(i, null, list), out);
		}
		return out;
	}

	/** The activity the app asked for last, once it has (left for FrameTesting.next to start). */
	private static Intent started() throws InterruptedException {
		FrameTesting.waitFor("an activity started", () -> shadowOf(app()).peekNextStartedActivity() != null);
		return shadowOf(app()).peekNextStartedActivity();
	}

	@Test
	public void boutiqueShowsTheServersGroupsAndTheMenusRefreshReloadsThem() throws Exception {
		TabHomeActivity tab = tab();
		ViewGroup blocks = (ViewGroup) tab.findViewById(R.id.content_view);
		FrameTesting.waitFor("boutique groups", () -> blocks.getChildCount() == 2);
		// the first group a row per book, the second the recommended row (three books a row)
		assertShows(blocks.getChildAt(0), "精品推荐", "青云剑歌", "作者：林远舟", "少年持剑下山，一路斩妖除魔，终成一代剑仙。", "都市医神",
				"倾城之恋");
		assertShows(blocks.getChildAt(1), "编辑力荐", "星河帝尊", "凤鸣九天", "长安月下");

		View before = blocks.getChildAt(0);
		shadowOf((Activity) frame).clickMenuItem(1);
		FrameTesting.waitFor("reloaded", () -> blocks.getChildCount() == 2 && blocks.getChildAt(0) != before);
		assertShows(blocks.getChildAt(0), "精品推荐", "青云剑歌");

		// another page, then back: 精品 shows its groups again with only its own button checked
		page(tab, "分类");
		assertSame(blocks, page(tab, "精品").findViewById(R.id.content_view));
	}

	@Test
	public void boutiqueBookOpensItsBookPage() throws Exception {
		TabHomeActivity tab = tab();
		ViewGroup blocks = (ViewGroup) tab.findViewById(R.id.content_view);
		FrameTesting.waitFor("boutique groups", () -> blocks.getChildCount() == 2);
		((ViewGroup) blocks.getChildAt(0).findViewById(R.id.content_view)).getChildAt(1).performClick();
		Intent page = started();
		assertEquals(BookIntroductionActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("1003", page.getStringExtra("bookId"));
	}

	@Test
	public void categoryOpensItsBookListWhichLoadsMoreUntilTheServerHasNoMore() throws Exception {
		BookServer.addBooks("11", 43);
		TabHomeActivity tab = tab();
		ViewGroup categories = page(tab, "分类");
		ViewGroup blocks = (ViewGroup) categories.findViewById(R.id.content_view);
		FrameTesting.waitFor("categories", () -> blocks.getChildCount() == 2);
		assertShows(blocks.getChildAt(0), "男频", "玄幻", "都市");
		assertShows(blocks.getChildAt(1), "女频", "言情", "古代");
		// under the tab's own title (精品) only: not the ranking tab's
		assertFalse(texts(categories, new ArrayList<String>()).contains("排行"));

		blocks.getChildAt(0).findViewById(R.id.txt_type1).performClick();
		Intent open = started();
		assertEquals("11", open.getStringExtra("category_id"));
		CategoryListActivity list = FrameTesting.next(CategoryListActivity.class);
		assertEquals("玄幻", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
		ListView books = (ListView) list.findViewById(R.id.content_list_view);
		assertEquals(20, books.getAdapter().getCount() - 1);
		assertTrue(rows(books).containsAll(List.of("青云剑歌", "星河帝尊", "新书18")));

		// its end: the load-more row; a short page (25 of 30) ends it
		books.performItemClick(null, 20, 20);
		FrameTesting.waitFor("more books", () -> books.getAdapter().getCount() == 45);
		assertEquals(0, books.getFooterViewsCount());
		assertTrue(rows(books).contains("新书43"));

		books.performItemClick(null, 0, 0);
		assertEquals("1001", started().getStringExtra("bookId"));
	}

	@Test
	public void shortFirstPageShowsNoLoadMore() throws Exception {
		TabHomeActivity tab = tab();
		ViewGroup blocks = (ViewGroup) page(tab, "分类").findViewById(R.id.content_view);
		FrameTesting.waitFor("categories", () -> blocks.getChildCount() == 2);
		blocks.getChildAt(1).findViewById(R.id.txt_type2).performClick();
		started();
		ListView books = (ListView) FrameTesting.next(CategoryListActivity.class).findViewById(R.id.content_list_view);
		assertEquals(0, books.getFooterViewsCount());
		assertEquals(List.of("凤鸣九天", "作者：沈清欢", "将门之女入宫，以智谋守护家国。"), rows(books).subList(0, 3));
	}

	@Test
	public void topicOpensItsBookList() throws Exception {
		TabHomeActivity tab = tab();
		ListView topics = (ListView) page(tab, "专题").findViewById(R.id.content_list_view);
		FrameTesting.waitFor("topics", () -> topics.getAdapter().getCount() == 3);
		assertTrue(rows(topics).containsAll(List.of("江湖风云", "刀光剑影，快意恩仇。", "都市人生", "女频精选")));

		topics.performItemClick(null, 0, 0);
		Intent open = started();
		assertEquals("1", open.getStringExtra("theme_id"));
		ThemeListActivity list = FrameTesting.next(ThemeListActivity.class);
		assertEquals("江湖风云", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
		ListView books = (ListView) list.findViewById(R.id.content_list_view);
		assertEquals(List.of("青云剑歌", "星河帝尊", "长安月下"), List.of(rows(books).get(0), rows(books).get(3), rows(books).get(6)));
	}

	@Test
	public void limitedFreeShowsTheServersBooks() throws Exception {
		TabHomeActivity tab = tab();
		ListView books = (ListView) page(tab, "限免").findViewById(R.id.content_list_view);
		FrameTesting.waitFor("limited-free books", () -> books.getAdapter().getCount() == 2);
		assertTrue(rows(books).containsAll(List.of("职场风云", "作者：周小川", "春风十里")));
		books.performItemClick(null, 1, 1);
		assertEquals("1006", started().getStringExtra("bookId"));
	}

	@Test
	public void moreBooksShowsTheRecommendedBooksAndOpensOne() throws Exception {
		MoreBookActivity more = Robolectric.buildActivity(MoreBookActivity.class, new Intent(app(), MoreBookActivity.class))
				.setup().get();
		ListView books = (ListView) more.findViewById(R.id.list_content);
		FrameTesting.waitFor("more books", () -> books.getAdapter() != null && books.getAdapter().getCount() == 3);
		assertTrue(rows(books).containsAll(List.of("星河帝尊", "春风十里", "长安月下", "作者:林远舟")));
		books.getAdapter().getView(0, null, books).performClick();
		Intent page = started();
		assertEquals(BookIntroductionActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("1002", page.getStringExtra("bookId"));
	}

	@Test
	public void noticeWithALinkOpensItInTheWebView() throws Exception {
		TabHomeActivity tab = tab();
		NotificationViewFlipper notices = (NotificationViewFlipper) tab.findViewById(R.id.banner_view);
		Creative link = new Gson().fromJson("{\"cid\":7,\"mediafiles\":[{\"event\":15,\"value\":\"http://m.example.com/act\"}]}",
				Creative.class);
		notices.setData(List.of(link));
		notices.setVisibility(View.VISIBLE);
		ViewGroup pager = (ViewGroup) notices.findViewById(R.id.pager);
		FrameTesting.waitFor("notice shown", () -> pager.getChildCount() == 1);
		pager.getChildAt(0).performClick();
		Intent web = started();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.example.com/act", web.getStringExtra("url"));
	}

	@Test
	public void appNoticeInstallsNoFileLeftOnSharedStorageButDownloadsTheApp() throws Exception {
		TabHomeActivity tab = tab();
		NotificationViewFlipper notices = (NotificationViewFlipper) tab.findViewById(R.id.banner_view);
		String url = "http://m.example.com/app.apk";
		File planted = new File(Environment.getExternalStorageDirectory(), "/IxnerenReader/" + MD5Util.md5(url));
		planted.getParentFile().mkdirs();
		planted.createNewFile();
		notices.setData(List.of(new Gson().fromJson("{\"cid\":8,\"mediafiles\":[{\"event\":11,\"value\":\"" + url + "\"}]}",
				Creative.class)));
		ViewGroup pager = (ViewGroup) notices.findViewById(R.id.pager);
		FrameTesting.waitFor("notice shown", () -> pager.getChildCount() == 1);
		pager.getChildAt(0).performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals("应用正在下载中！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bottomBannersAppAdsEachDownloadTheirOwnAppWhichIsInstalledWhenDone() throws Exception {
		TabHomeActivity tab = tab();
		View banner = tab.findViewById(R.id.iv_binner);
		DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
		for (int n = 1; n <= 2; n++) {
			Creative ad = new Gson().fromJson("{\"cid\":8,\"mediafiles\":[{\"event\":11,\"value\":\"http://books.example/app"
					+ n + ".apk\",\"url\":\"http://books.example/211/images/ad.png\"}]}", Creative.class);
			Message.obtain(GlobalApp.getInstance().getHomeRefreshHandler(), 14, List.of(ad)).sendToTarget();
			FrameTesting.waitFor("banner ad", () -> banner.getTag() == ad);
			banner.performClick();
			// no app of an earlier ad is installed: this one's is downloaded, into the app's own folder
			assertEquals(n, shadowOf(downloads).getRequestCount());
			assertNull(shadowOf(app()).getNextStartedActivity());
			long id = n - 1; // the shadow numbers downloads from 0
			Uri apk = shadowOf(shadowOf(downloads).getRequest(id)).getDestination();
			assertTrue(apk.getPath().startsWith(app().getExternalFilesDir(null).getPath()));
			Files.write(new File(apk.getPath()).toPath(), new byte[] { 1 });
			app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			FrameTesting.waitFor("install", () -> shadowOf(app()).peekNextStartedActivity() != null);
			assertEquals(apk, shadowOf(app()).getNextStartedActivity().getData());
		}
	}

	@Test
	public void unreachableServerShowsTheNoNetworkView() throws Exception {
		BookServer.setDown();
		View noNetwork = tab().findViewById(R.id.no_net_view);
		FrameTesting.waitFor("no network", () -> noNetwork.getVisibility() == View.VISIBLE);
	}
}
