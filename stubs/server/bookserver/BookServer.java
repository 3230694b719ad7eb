// Replacement of the app's book server (book, user, res, log, pay hosts) for tests.
// Start: BookServer.start() in a test (with -Djdk.net.hosts.file=stubs/hosts), or standalone:
//   javac -d /tmp/srv $(find stubs/server -name '*.java') && java -cp /tmp/srv bookserver.BookServer
package bookserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP/1.1 server on 127.0.0.1:80 for every host of the app (GET, one request per connection).
 * A plain socket server rather than com.sun.net.httpserver: that one answers 400 to a request line
 * with raw UTF-8 bytes, which java.net.HttpURLConnection sends for unencoded Chinese query text.
 * Data comes from {@link BookData}. Mutable state (accounts, comments, feedback, chapters a test marked
 * paid) lives in JDK collections kept in the system properties, so a copy of this class loaded by
 * another class loader (Robolectric) shares the running server and its state.
 */
public class BookServer {

	private static final String KEY = "bookserver.state";
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("book server on 127.0.0.1:80");
		Thread.currentThread().join();
	}

	/** Starts the server once per JVM (daemon threads); later calls return the running one. */
	public static ServerSocket start() {
		Map<String, Object> st = state();
		synchronized (st) {
			ServerSocket ss = (ServerSocket) st.get("server");
			if (ss != null)
				return ss;
			try {
				ss = new ServerSocket();
				ss.setReuseAddress(true);
				ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 50);
			} catch (IOException e) {
				throw new IllegalStateException("port 80: " + e, e);
			}
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "bookserver");
				t.setDaemon(true);
				return t;
			});
			ServerSocket server = ss;
			pool.execute(() -> {
				while (!server.isClosed()) {
					try {
						Socket s = server.accept();
						pool.execute(() -> serve(s));
					} catch (IOException e) {
						// closed or a failed accept: the loop condition decides
					}
				}
			});
			st.put("server", ss);
			return ss;
		}
	}

	/** Test hook: the chapter counts as bought from now on (pay type, chapter text, bought lists). */
	public static void markPaid(String chapterId) {
		paid().add(chapterId);
	}

	/** Test hook: /books/getversioninfo answers this version code instead of BookData's (until reset). */
	public static void setVersionCode(int code) {
		state().put("version", code);
	}

	/** Test hook: /books/getbanner answers this notice (a link or a book id, and its text) instead of BookData's. */
	public static void setNotice(String urlName, String note) {
		state().put("notice", new String[] { urlName, note });
	}

	/** Feedback texts received by /books/addfeedback, oldest first. */
	public static List<String> feedbacks() {
		return list("feedback");
	}

	/** Forgets accounts, added comments, feedback, paid marks and the version and notice set by a test. */
	public static void reset() {
		Map<String, Object> st = state();
		synchronized (st) {
			st.keySet().removeIf(k -> !k.equals("server"));
		}
	}

	/** Test hook: category ctid holds n more books (ids ctid001...) after its own (until reset). */
	public static void addBooks(String ctid, int n) {
		state().put("books:" + ctid, n);
	}

	/** Test hook: every connection is dropped unanswered, as if the server were unreachable (until reset). */
	public static void setDown() {
		state().put("down", true);
	}

	// ---- shared state --------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	private static Map<String, Object> state() {
		return (Map<String, Object>) System.getProperties().computeIfAbsent(KEY, k -> new ConcurrentHashMap<String, Object>());
	}

	@SuppressWarnings("unchecked")
	private static Set<String> paid() {
		return (Set<String>) state().computeIfAbsent("paid", k -> ConcurrentHashMap.newKeySet());
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(String key) {
		return (List<T>) state().computeIfAbsent(key, k -> new CopyOnWriteArrayList<T>());
	}

	/** Accounts as {id, name, password, email, tel}. */
	private static List<String[]> accounts() {
		return list("accounts");
	}

	private static String[] account(String uid) {
		for (String[] a : accounts())
			if (a[0].equals(uid))
				return a;
		return null;
	}

	// ---- dispatch -----------------------------------------------------------------------------

	private static void serve(Socket s) {
		try (s) {
			if (state().containsKey("down"))
				return;
			s.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int c, end = 0;
			while (end < 4 && (c = in.read()) >= 0 && head.size() < 65536) {
				head.write(c);
				end = c == (end % 2 == 0 ? '\r' : '\n') ? end + 1 : c == '\r' ? 1 : 0;
			}
			// raw bytes become chars below 256; decode() turns them back into UTF-8 text
			String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
			String[] req = lines[0].split(" ");
			String target = req.length > 1 ? req[1].replaceFirst("^https?://[^/]*", "") : "/";
			String host = "";
			for (String l : lines)
				if (l.regionMatches(true, 0, "Host:", 0, 5))
					host = l.substring(5).trim();
			int qm = target.indexOf('?');
			String path = qm < 0 ? target : target.substring(0, qm);
			Map<String, String> p = params(qm < 0 ? null : target.substring(qm + 1));
			int code = 200;
			byte[] body;
			String type = "application/json; charset=utf-8";
			if (path.startsWith("/211/images/")) {
				body = PNG;
				type = "image/png";
			} else if (path.startsWith("/211/apk/")) {
				body = ("update package " + path).getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.android.package-archive";
			} else
				try {
					String json = host.startsWith("zlog.") ? "{}" : route(path.replaceFirst("^/teshuapi/rest", ""), p);
					if (json == null) {
						code = path.startsWith("/yeepay!saveYeepayOrder") ? 403 : 404;
						json = "{}";
					}
					body = json.getBytes(StandardCharsets.UTF_8);
				} catch (RuntimeException e) {
					code = 500;
					body = err("服务器错误 " + e).getBytes(StandardCharsets.UTF_8);
				}
			OutputStream out = s.getOutputStream();
			out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type + "\r\nContent-Length: "
					+ body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			out.flush();
		} catch (IOException e) {
			// client gone
		}
	}

	/** JSON reply for a path (book API prefix removed), or null for 404. */
	static String route(String path, Map<String, String> p) {
		String bookId = p.getOrDefault("bookid", "");
		BookData.Book b = BookData.BOOKS.get(bookId);
		int offset = num(p.get("offset"), 0), count = num(p.get("count"), 10);
		switch (path) {
		// book API
		case "/books/getmaincategory": {
			List<String> mains = new ArrayList<>();
			for (Map.Entry<String, Map<String, String>> m : BookData.MAIN.entrySet())
				mains.add("{\"name\":" + q(m.getKey()) + ",\"categorys\":" + categories(m.getValue()) + "}");
			return ok("\"list\":" + arr(mains));
		}
		case "/books/getcategory": {
			Map<String, String> all = new LinkedHashMap<>();
			BookData.MAIN.values().forEach(all::putAll);
			return ok("\"types\":" + categories(all));
		}
		case "/books/getbooksbyctid":
			return books(added(BookData.filter(x -> x.ctid.equals(p.get("ctid"))), p.get("ctid")), offset, count);
		case "/books/getbooksbyztid":
			return books(BookData.filter(x -> x.ztids.contains(p.get("ztid"))), offset, count);
		case "/books/getsearch": {
			String kw = p.getOrDefault("keyword", "").trim();
			return books(BookData.filter(x -> kw.length() > 0 && (x.name.contains(kw) || x.author.contains(kw))), offset, count);
		}
		case "/books/getpaihangbooks": {
			Map<String, List<String>> groups = BookData.PAIHANG.getOrDefault(p.get("parentid"), Collections.emptyMap());
			List<String> items = new ArrayList<>(), all = new ArrayList<>(), rows = new ArrayList<>();
			for (Map.Entry<String, List<String>> g : groups.entrySet()) {
				List<String> bs = new ArrayList<>();
				for (String id : g.getValue()) {
					BookData.Book x = BookData.BOOKS.get(id);
					String json = bookJson(x);
					bs.add(json);
					all.add(json);
					rows.add("{\"id\":" + q(x.id) + ",\"book_name\":" + q(x.name) + ",\"author_id\":" + q("a" + x.id)
							+ ",\"author_penname\":" + q(x.author) + ",\"cover_image_url\":" + q(x.id + ".jpg")
							+ ",\"click_count\":\"0\",\"category_name\":" + q(x.category()) + "}");
				}
				items.add("{\"phName\":" + q(g.getKey()) + ",\"books\":" + arr(bs) + "}");
			}
			return ok("\"size\":" + groups.size() + ",\"list\":" + arr(items) + ",\"books\":" + arr(all)
					+ ",\"status\":\"0\",\"result\":{\"list\":" + arr(rows) + "}");
		}
		case "/books/getzhuanti": {
			List<String> items = new ArrayList<>();
			for (String[] z : BookData.TOPICS)
				items.add("{\"ztId\":" + q(z[0]) + ",\"ztName\":" + q(z[1]) + ",\"ztIntroduction\":" + q(z[2]) + "}");
			return ok("\"list\":" + arr(items));
		}
		case "/books/getkeyword": {
			List<String> items = new ArrayList<>();
			for (String w : BookData.HOT_WORDS)
				items.add("{\"name\":" + q(w) + "}");
			return ok("\"list\":" + arr(items));
		}
		case "/books/getbanner": {
			String[] n = (String[]) state().getOrDefault("notice", BookData.NOTICE);
			return ok("\"list\":[{\"urlName\":" + q(n[0]) + ",\"urlValue\":\"\",\"type\":0,\"note\":" + q(n[1]) + "}]");
		}
		case "/books/getversioninfo":
			return ok("\"data\":{\"versionCode\":" + state().getOrDefault("version", BookData.VERSION_CODE) + ",\"type\":0}");
		case "/books/getbookinfo": {
			if (b == null)
				return noBook();
			long len = 0;
			for (BookData.Chapter c : b.chapters())
				len += c.text().getBytes(StandardCharsets.UTF_8).length;
			return ok("\"fileLength\":" + len + ",\"types\":{\"bookId\":" + q(b.id)
					+ ",\"newBookName\":\"\",\"newImgUrl\":\"\",\"newIntroduction\":\"\",\"newPrice\":" + q("" + b.price)
					+ ",\"freeChapterNum\":" + q("" + b.free) + ",\"book\":{\"book_name\":" + q(b.name)
					+ ",\"img_url\":" + q(b.id + ".jpg") + ",\"introduction\":" + q(b.intro) + ",\"author_penname\":"
					+ q(b.author) + "},\"bookCategory\":{\"id\":" + q(b.ctid) + ",\"name\":" + q(b.category()) + "}}");
		}
		case "/books/getbookcomment": {
			if (b == null)
				return noBook();
			List<String> items = new ArrayList<>();
			List<String[]> all = comments(b.id);
			for (int i = Math.max(offset, 0); i < all.size() && i < offset + 20; i++) {
				String[] c = all.get(i);
				items.add("{\"title\":" + q(c[0]) + ",\"comment\":" + q(c[1]) + ",\"userName\":" + q(c[2]) + "}");
			}
			return ok("\"comments\":" + arr(items));
		}
		case "/books/addcomment": {
			String content = p.getOrDefault("content", "");
			if (b == null || content.trim().isEmpty())
				return b == null ? noBook() : err("评论内容不能为空");
			String[] a = account(p.getOrDefault("uid", ""));
			comments(b.id).add(0, new String[] { p.getOrDefault("title", ""), content, a == null ? "游客" : a[1] });
			return ok("");
		}
		case "/books/addfeedback": {
			String content = p.getOrDefault("content", "");
			if (content.trim().isEmpty())
				return err("反馈内容不能为空");
			feedbacks().add(content);
			return ok("");
		}
		case "/books/getvolume":
		case "/books/getvolumecharge": {
			if (b == null)
				return noBook();
			List<String> list = new ArrayList<>(), vols = new ArrayList<>();
			for (int v = 0; v < b.volumes; v++) {
				List<String> cs = new ArrayList<>(), cl = new ArrayList<>();
				for (BookData.Chapter c : b.chapters())
					if (c.volume == v + 1) {
						cs.add("{\"i\":" + q(c.id) + ",\"n\":" + q(c.name()) + ",\"charge\":" + q("" + c.charge) + "}");
						cl.add("{\"id\":" + q(c.id) + ",\"name\":" + q(c.name()) + ",\"chapterPrice\":" + q("" + c.charge)
								+ ",\"wordCount\":" + q("" + c.text().length()) + ",\"isFree\":" + q("" + (c.charge == 0))
								+ ",\"isVip\":" + q(c.charge == 0 ? "N" : "Y") + ",\"isSub\":" + q("" + readable(c)) + "}");
					}
				String name = "第" + (v + 1) + "卷";
				list.add("{\"name\":" + q(name) + ",\"chapters\":" + arr(cs) + "}");
				vols.add("{\"id\":" + q(b.id + (v + 1)) + ",\"name\":" + q(name) + ",\"chapterList\":" + arr(cl) + "}");
			}
			return ok("\"list\":" + arr(list) + ",\"volumeList\":" + arr(vols));
		}
		case "/books/getchapter": {
			BookData.Chapter c = BookData.chapter(p.get("chapterid"));
			if (c == null)
				return err("章节不存在");
			if (!readable(c))
				return err("该章节需要购买");
			return ok("\"content\":" + q(c.text()));
		}
		case "/books/isfree": {
			BookData.Chapter c = BookData.chapter(p.get("chapterid"));
			return "{\"isfree\":\"" + (c != null && readable(c) ? 1 : 0) + "\"}";
		}
		case "/books/getshidu":
			return b == null ? noBook() : ok("\"data\":" + shiDu(b));
		case "/books/getbookpaytypev2": {
			if (b == null)
				return noBook();
			String chapterId = p.getOrDefault("chapterid", "0");
			int isFree, price;
			if (chapterId.equals("0")) {
				isFree = b.mode == 0 ? 1 : 0;
				price = b.price;
			} else {
				BookData.Chapter c = BookData.chapter(chapterId);
				if (c == null || c.book != b)
					return err("章节不存在");
				isFree = readable(c) ? 1 : 0;
				price = isFree == 1 ? 0 : b.mode == 2 ? b.price : c.charge;
			}
			String batch = b.mode != 1 ? "[]" : "[{\"start\":" + (b.free + 1) + ",\"count\":" + b.charged() + ",\"price\":"
					+ b.price + ",\"free\":0,\"note\":\"购买余下全部章节\"}]";
			return ok("\"mode\":{\"isFree\":" + isFree + ",\"mode\":" + b.mode + ",\"number\":" + b.charged() + ",\"price\":"
					+ price + ",\"shiDu\":" + shiDu(b) + ",\"piLiangPayData\":" + batch + "}");
		}
		case "/books/getpaymode":
			return ok("\"list\":[]");
		case "/books/addstscountinfo":
		case "/report/reportresult":
		case "/report/reportpayedchapters":
			return ok("");
		case "/report/getpayedbookchaptersv2": {
			List<String> items = new ArrayList<>();
			if (b != null)
				for (BookData.Chapter c : b.chapters())
					if (paid().contains(c.id))
						items.add("{\"chapterId\":" + q(c.id) + "}");
			return ok("\"list\":" + arr(items));
		}
		case "/report/payedbookslist": {
			List<BookData.Book> bs = BookData.filter(x -> x.chapters().stream().anyMatch(c -> paid().contains(c.id)));
			return books(bs, 0, bs.size());
		}
		case "/report/ispay":
			return paid().contains(p.getOrDefault("productId", "")) ? ok("") : err("未购买");
		case "/report/getrdourl":
			return ok("\"list\":[]");
		// user API (user.bookstore.example and user.bookhost.example)
		case "/rest/user/register": {
			String[] a;
			synchronized (accounts()) {
				a = new String[] { "" + (10001 + accounts().size()), "", String.format("%06d", new Random().nextInt(1000000)), "", "" };
				a[1] = "u" + a[0];
				accounts().add(a);
			}
			return "{\"code\":\"0\",\"error_message\":\"\",\"userInfo\":" + user(a) + "}";
		}
		case "/rest/user/login": {
			for (String[] a : accounts())
				if (a[1].equals(p.get("userName")) && a[2].equals(p.get("userPwd")))
					return "{\"code\":\"0\",\"error_message\":\"\",\"userInfo\":" + user(a) + "}";
			return "{\"code\":\"1\",\"error_message\":\"用户名或密码错误\"}";
		}
		case "/rest/user/save": {
			// an unknown uid (-1 when nobody is signed in) registers a new account under the given name
			String[] a = account(p.getOrDefault("uid", ""));
			String name = p.getOrDefault("userName", ""), pwd = p.getOrDefault("userPwd", "");
			for (String[] o : accounts())
				if (o != a && o[1].equals(name))
					return "{\"code\":\"1\",\"error_message\":\"用户名已存在\"}";
			if (a == null) {
				if (name.isEmpty() || pwd.isEmpty())
					return "{\"code\":\"1\",\"error_message\":\"用户名和密码不能为空\"}";
				synchronized (accounts()) {
					a = new String[] { "" + (10001 + accounts().size()), name, pwd, "", "" };
					accounts().add(a);
				}
			}
			if (!name.isEmpty())
				a[1] = name;
			if (!pwd.isEmpty())
				a[2] = pwd;
			a[3] = p.getOrDefault("email", "");
			a[4] = p.getOrDefault("tel", "");
			return "{\"code\":\"0\",\"error_message\":\"\"}";
		}
		case "/rest/user/charge":
			return "{\"code\":\"1\",\"error_message\":\"余额不足\"}";
		case "/rest/cc/item":
			return "{\"error_message\":\"暂不支持短信支付\"}";
		case "/rest/channel/getChannel":
		case "/rest/channel/channelBuy":
			return "{\"code\":\"1\",\"status\":\"1\",\"error_code\":\"1\",\"error_message\":\"暂不支持\",\"error_msg\":\"暂不支持\"}";
		case "/rest/user/userHd":
			return "{\"code\":\"1\",\"hdValid\":\"1\"}";
		case "/rest/user/bookcard":
			return "{\"code\":1,\"error_msg\":\"读书卡无效\"}";
		// card pay (wap host)
		case "/yeepay!yeepayCardList.xhtml":
			return "{\"channelList\":[{\"name\":\"移动充值卡\",\"cardMsg\":\"卡号,密码\",\"dataList\":["
					+ "{\"name\":\"10\",\"type\":\"10000\"},{\"name\":\"30\",\"type\":\"30000\"},{\"name\":\"50\",\"type\":\"50000\"},"
					+ "{\"name\":\"100\",\"type\":\"100000\"}]}]}";
		default:
			return null;
		}
	}

	// ---- JSON pieces ---------------------------------------------------------------------------

	/** A book's comments, newest first (pages of 20 from offset); before any is added, the data set's. */
	@SuppressWarnings("unchecked")
	private static List<String[]> comments(String bookId) {
		return (List<String[]>) state().computeIfAbsent("comments." + bookId, k -> {
			List<String[]> l = new CopyOnWriteArrayList<>();
			for (String[] c : BookData.COMMENTS)
				if (c[0].equals(bookId))
					l.add(new String[] { "", c[1], c[2] });
			return l;
		});
	}

	/** Free, or marked paid by a test. */
	private static boolean readable(BookData.Chapter c) {
		return c.charge == 0 || paid().contains(c.id);
	}

	private static String user(String[] a) {
		return "{\"id\":" + a[0] + ",\"name\":" + q(a[1]) + ",\"password\":" + q(a[2]) + ",\"email\":" + q(a[3])
				+ ",\"amount\":0,\"tel\":" + q(a[4]) + "}";
	}

	private static String shiDu(BookData.Book b) {
		return "{\"num\":" + b.free + ",\"shiDu\":" + (b.mode == 0 ? 0 : 1) + "}";
	}

	private static String categories(Map<String, String> m) {
		List<String> l = new ArrayList<>();
		m.forEach((id, name) -> l.add("{\"id\":" + q(id) + ",\"name\":" + q(name) + "}"));
		return arr(l);
	}

	/** A category's books, then the ones addBooks put there. */
	private static List<BookData.Book> added(List<BookData.Book> bs, String ctid) {
		int n = (Integer) state().getOrDefault("books:" + ctid, 0);
		for (int i = 1; i <= n; i++) {
			BookData.Book b = new BookData.Book();
			b.id = ctid + String.format("%03d", i);
			b.name = "新书" + i;
			b.author = "佚名";
			b.ctid = ctid;
			b.intro = "";
			bs.add(b);
		}
		return bs;
	}

	private static String books(List<BookData.Book> bs, int offset, int count) {
		List<String> l = new ArrayList<>();
		for (int i = Math.max(offset, 0); i < bs.size() && i < (long) offset + count; i++)
			l.add(bookJson(bs.get(i)));
		return ok("\"books\":" + arr(l));
	}

	private static String bookJson(BookData.Book b) {
		return "{\"bookId\":" + q(b.id) + ",\"book\":{\"book_name\":" + q(b.name) + ",\"img_url\":" + q(b.id + ".jpg")
				+ ",\"author_penname\":" + q(b.author) + "},\"newBookName\":\"\",\"newImgUrl\":\"\",\"shortIntroduction\":"
				+ q(b.intro) + ",\"newPrice\":" + q("" + b.price) + ",\"bookCategory\":{\"id\":" + q(b.ctid) + ",\"name\":"
				+ q(b.category()) + "}}";
	}

	private static String noBook() {
		return err("书籍不存在");
	}

	private static String err(String msg) {
		return "{\"error_code\":\"1\",\"error_msg\":" + q(msg) + "}";
	}

	private static String ok(String rest) {
		return "{\"error_code\":\"0\",\"error_msg\":\"\"" + (rest.isEmpty() ? "" : "," + rest) + "}";
	}

	private static String arr(List<String> items) {
		return "[" + String.join(",", items) + "]";
	}

	static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c == '\n')
				sb.append("\\n");
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	// ---- query decoding ------------------------------------------------------------------------

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static Map<String, String> params(String rawQuery) {
		Map<String, String> m = new HashMap<>();
		if (rawQuery != null)
			for (String kv : rawQuery.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					m.put(kv.substring(0, i), decode(kv.substring(i + 1)));
			}
		return m;
	}

	/** Percent-encoded or raw UTF-8 (raw bytes arrive as chars below 256, the head being read as ISO-8859-1); '+' stays '+'. */
	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else
				out.write(c);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
