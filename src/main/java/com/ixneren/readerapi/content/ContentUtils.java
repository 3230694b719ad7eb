package com.ixneren.readerapi.content;

public class ContentUtils {

	/**
	 * 整理段落: 按换行拆开, 去掉每段首尾的空白(含全角空格)和空行, 再以"\r\n"连接。
	 * 例如 "  第一段\n\n　　第二段 " 得到 "第一段\r\n第二段"。
	 */
	public static String formatParagraph(String text) {
		if (text == null) {
			return "";
		}
		String[] lines = text.split("\r\n|\r|\n");
		StringBuilder sb = new StringBuilder();
		for (String line : lines) {
			String paragraph = trim(line);
			if (paragraph.length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("\r\n");
			}
			sb.append(paragraph);
		}
		return sb.toString();
	}

	private static String trim(String s) {
		int start = 0;
		int end = s.length();
		while (start < end && isBlank(s.charAt(start))) {
			start++;
		}
		while (end > start && isBlank(s.charAt(end - 1))) {
			end--;
		}
		return s.substring(start, end);
	}

	private static boolean isBlank(char c) {
		return Character.isWhitespace(c) || c == '\u3000' || c == '\u00a0';
	}
}
