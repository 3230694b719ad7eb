// Data set of the replacement of the app's book server for tests (see BookServer; start: BookServer.start()).
package bookserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Fixed books, categories, topics, rankings, hot words, comments, notice and version. Chapter ids are
 * book id + two digits (100101 ...); the first {@code free} chapters of a book cost nothing, the others
 * cost {@code charge} each (mode 1: by chapter with a batch offer, {@code price} what they cost together;
 * mode 2: whole book at {@code price}; mode 0: all free).
 */
final class BookData {

	static final int VERSION_CODE = 1;
	/** urlName (a book id), note. */
	static final String[] NOTICE = { "1001", "新书《青云剑歌》上架，前三章免费阅读！" };
	static final String[] HOT_WORDS = { "青云剑歌", "林远舟", "都市", "倾城", "长安", "星河帝尊", "沈清欢", "春风" };

	static final Map<String, Map<String, String>> MAIN = new LinkedHashMap<>();
	static {
		MAIN.put("男频", map("11", "玄幻", "12", "都市"));
		MAIN.put("女频", map("21", "言情", "22", "古代"));
	}

	/** ztId, ztName, ztIntroduction. */
	static final String[][] TOPICS = {
			{ "1", "江湖风云", "刀光剑影，快意恩仇。" },
			{ "2", "都市人生", "写尽城市里的悲欢离合。" },
			{ "3", "女频精选", "温柔与勇气并存的故事。" } };

	/** parentid → ranking name → book ids (1 boutique, 2 ranking, 3 published, 4 chart, 5 limited free, 6 search page, 7 recommended). */
	static final Map<String, Map<String, List<String>>> PAIHANG = new LinkedHashMap<>();
	static {
		PAIHANG.put("1", map("精品推荐", ids("1001 1003 1005"), "编辑力荐", ids("1002 1007 1008")));
		PAIHANG.put("2", map("点击榜", ids("1001 1002 1003 1004 1005"), "收藏榜", ids("1008 1007 1006 1005"), "新书榜", ids("1006 1004 1002")));
		PAIHANG.put("3", map("出版精选", ids("1003 1007")));
		PAIHANG.put("4", map("畅销榜", ids("1001 1005 1008")));
		PAIHANG.put("5", map("限时免费", ids("1004 1006")));
		PAIHANG.put("6", map("大家都在搜", ids("1001 1003 1005 1007")));
		PAIHANG.put("7", map("猜你喜欢", ids("1002 1006 1008")));
	}

	/** bookId, comment, userName. */
	static final String[][] COMMENTS = {
			{ "1001", "剑意写得很燃，期待后续！", "书友甲" },
			{ "1001", "主角成长线不错。", "夜读人" },
			{ "1003", "医术描写挺专业的。", "白大褂" },
			{ "1005", "太好哭了。", "小雨" } };

	// id|name|author|ctid|ztids|mode|price|free|charge|volumes|chapters per volume|intro
	private static final String BOOK_LINES = """
			1001|青云剑歌|林远舟|11|1|1|0|3|5|2|3|少年持剑下山，一路斩妖除魔，终成一代剑仙。
			1002|星河帝尊|苏墨白|11|1|1|0|2|5|3|2|星河破碎之际，一名少年踏上寻找真相的旅途。
			1003|都市医神|陈北|12|2|2|10|3|5|2|3|落魄医生偶得古老传承，在都市中悬壶济世。
			1004|职场风云|周小川|12|2|0|0|4|0|2|2|初入职场的年轻人，在竞争中学会成长。
			1005|倾城之恋|白芷|21|3|1|0|2|3|2|3|一场意外的相遇，让两个陌生人的命运交织。
			1006|春风十里|顾念|21|3|0|0|4|0|2|2|小镇姑娘的青春往事，温暖而明亮。
			1007|凤鸣九天|沈清欢|22|3|2|8|2|4|3|2|将门之女入宫，以智谋守护家国。
			1008|长安月下|林远舟|22|1|1|0|3|5|2|3|盛唐长安，一位琴师与一桩悬案。
			""";

	static final Map<String, Book> BOOKS = new LinkedHashMap<>();
	static {
		for (String line : BOOK_LINES.split("\n")) {
			String[] f = line.split("\\|");
			Book b = new Book();
			b.id = f[0];
			b.name = f[1];
			b.author = f[2];
			b.ctid = f[3];
			b.ztids = Arrays.asList(f[4].split(","));
			b.mode = Integer.parseInt(f[5]);
			b.price = Integer.parseInt(f[6]);
			b.charge = Integer.parseInt(f[8]);
			b.volumes = Integer.parseInt(f[9]);
			int per = Integer.parseInt(f[10]);
			b.free = b.mode == 0 ? b.volumes * per : Integer.parseInt(f[7]);
			b.intro = f[11];
			for (int n = 1; n <= b.volumes * per; n++) {
				Chapter c = new Chapter();
				c.book = b;
				c.n = n;
				c.id = b.id + String.format("%02d", n);
				c.volume = (n - 1) / per + 1;
				c.charge = n <= b.free ? 0 : b.charge;
				b.chapters.add(c);
			}
			if (b.mode == 1)
				b.price = b.charge * b.charged();
			BOOKS.put(b.id, b);
		}
	}

	static final class Book {
		String id, name, author, ctid, intro;
		List<String> ztids;
		int mode, price, free, charge, volumes;
		private final List<Chapter> chapters = new ArrayList<>();

		List<Chapter> chapters() {
			return chapters;
		}

		int charged() {
			return chapters.size() - free;
		}

		String category() {
			for (Map<String, String> m : MAIN.values())
				if (m.containsKey(ctid))
					return m.get(ctid);
			return "";
		}
	}

	static final class Chapter {
		Book book;
		String id;
		int n, volume, charge;

		String name() {
			return "第" + n + "章";
		}

		String text() {
			StringBuilder sb = new StringBuilder(name() + "\n");
			sb.append("　　《").append(book.name).append("》").append(name()).append("。").append(book.intro).append('\n');
			for (int i = 1; i <= 4; i++)
				sb.append("　　这是").append(book.name).append("第").append(n).append("章的第").append(i)
						.append("段。夜色渐深，风从远处吹来，故事仍在继续。\n");
			return sb.toString();
		}
	}

	static Chapter chapter(String id) {
		Book b = id == null || id.length() < 3 ? null : BOOKS.get(id.substring(0, id.length() - 2));
		if (b != null)
			for (Chapter c : b.chapters)
				if (c.id.equals(id))
					return c;
		return null;
	}

	static List<Book> filter(Predicate<Book> p) {
		List<Book> l = new ArrayList<>();
		for (Book b : BOOKS.values())
			if (p.test(b))
				l.add(b);
		return l;
	}

	private static List<String> ids(String s) {
		return Arrays.asList(s.split(" "));
	}

	@SuppressWarnings("unchecked")
	private static <V> Map<String, V> map(Object... kv) {
		Map<String, V> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], (V) kv[i + 1]);
		return m;
	}
}
