package rdo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.ixneren.readerapi.utils.FileUtils;

/**
 * RDO计费用的HTTP请求。计费页面靠会话cookie串起来：要求保存时，服务器下发的cookie存入resp_Cookie，
 * 之后的请求带上它。
 */
public class ConnectUtil {

	/** 最近一次保存的会话cookie */
	public static String resp_Cookie = null;

	Context context;

	public ConnectUtil(Context context) {
		this.context = context;
	}

	/**
	 * 经cmwap接入点GET（接入点的代理由系统设置提供），保存会话cookie
	 */
	public String getCmwap(String url) throws IOException {
		return sendGet(url, null, true);
	}

	/**
	 * GET
	 * @param cookie 要带上的cookie，可为null
	 * @param saveCookie 是否把服务器下发的cookie存入resp_Cookie
	 */
	public String sendGet(String url, String cookie, boolean saveCookie) throws IOException {
		HttpURLConnection conn = open(url, cookie);
		return readText(conn, saveCookie, "UTF-8");
	}

	/**
	 * POST
	 * @param params 请求体，如 a=1&b=2
	 * @param cookie 要带上的cookie，可为null
	 * @param saveCookie 是否把服务器下发的cookie存入resp_Cookie
	 * @param contentType 为null时按表单提交
	 * @param useCmwap 是否经cmwap接入点（其代理由系统设置提供）
	 * @param charset 请求与应答的编码，为null时为UTF-8
	 */
	public String sendPost(String url, String params, String cookie, boolean saveCookie,
			String contentType, boolean useCmwap, String charset) throws IOException {
		if (charset == null) {
			charset = "UTF-8";
		}
		HttpURLConnection conn = open(url, cookie);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				contentType == null ? "application/x-www-form-urlencoded" : contentType);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(params.getBytes(charset));
		} finally {
			out.close();
		}
		return readText(conn, saveCookie, charset);
	}

	/**
	 * 带上会话cookie的GET
	 */
	public String getWithSession(String url) throws IOException {
		return sendGet(url, resp_Cookie, false);
	}

	/**
	 * 取图片(验证码等)，失败时为null
	 */
	public Bitmap getBitmapByUrl(String url, String cookie) {
		try {
			HttpURLConnection conn = open(url, cookie);
			try {
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private HttpURLConnection open(String url, String cookie) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url.trim()).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(60000);
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		return conn;
	}

	private String readText(HttpURLConnection conn, boolean saveCookie, String charset) throws IOException {
		try {
			InputStream in = conn.getInputStream();
			if (saveCookie) {
				StringBuilder sb = new StringBuilder();
				for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
					if (conn.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
						String c = conn.getHeaderField(i);
						if (sb.length() > 0) {
							sb.append("; ");
						}
						// 只取 name=value，去掉path、expires等属性
						int end = c.indexOf(';');
						sb.append(end >= 0 ? c.substring(0, end) : c);
					}
				}
				if (sb.length() > 0) {
					resp_Cookie = sb.toString();
				}
			}
			try {
				return new String(FileUtils.readAll(in), charset);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
