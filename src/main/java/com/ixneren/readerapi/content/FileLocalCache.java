package com.ixneren.readerapi.content;

import com.ixneren.readerapi.encript.MD5Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地文件的辅助方法: 缓存文件名(md5)和文本文件的编码识别
 */
public class FileLocalCache {

	// 识别编码时最多读取的字节数
	private static final int PROBE_LENGTH = 8192;

	public static String md5(String str) {
		return MD5Util.md5(str);
	}

	/**
	 * 识别文本文件的编码: 有BOM时按BOM, 否则开头是合法的UTF-8时为"UTF-8", 其余为"GBK"。
	 * 读取失败时为"GBK"。
	 */
	public static String getTextCode(String filePath) {
		byte[] head = new byte[PROBE_LENGTH];
		int length = 0;
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			int n;
			while (length < head.length && (n = in.read(head, length, head.length - length)) > 0) {
				length += n;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "GBK";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (length >= 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf) {
			return "UTF-8";
		}
		if (length >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
			return "UTF-16LE";
		}
		if (length >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
			return "UTF-16BE";
		}
		return isUtf8(head, length) ? "UTF-8" : "GBK";
	}

	/**
	 * 统一编码名, 使之能交给Charset.forName: 空为"GBK", GB2312归为"GBK", UTF8写作"UTF-8"
	 */
	public static String coverEncoding(String encoding) {
		if (encoding == null || encoding.trim().length() == 0) {
			return "GBK";
		}
		String name = encoding.trim().toUpperCase();
		if (name.equals("GB2312") || name.equals("GBK")) {
			return "GBK";
		}
		if (name.equals("UTF8") || name.equals("UTF-8")) {
			return "UTF-8";
		}
		return name;
	}

	// 一个在末尾被截断的多字节字符不算错误
	private static boolean isUtf8(byte[] data, int length) {
		int i = 0;
		while (i < length) {
			int b = data[i] & 0xff;
			int follow;
			if (b < 0x80) {
				follow = 0;
			} else if (b >= 0xc2 && b <= 0xdf) {
				follow = 1;
			} else if (b >= 0xe0 && b <= 0xef) {
				follow = 2;
			} else if (b >= 0xf0 && b <= 0xf4) {
				follow = 3;
			} else {
				return false;
			}
			for (int k = 1; k <= follow; k++) {
				if (i + k >= length) {
					return true;
				}
				if ((data[i + k] & 0xc0) != 0x80) {
					return false;
				}
			}
			i += follow + 1;
		}
		return true;
	}
}
