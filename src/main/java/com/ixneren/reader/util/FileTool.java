package com.ixneren.reader.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileTool {

	/** 分割后每段的最大字节数 */
	private static final int PART_SIZE = 256 * 1024;

	/**
	 * 大文件分割保存: 下载的整本书 srcPath/&lt;bookId&gt;.ski (srcPath = destDir/&lt;bookId&gt;)
	 * 分成若干段, 保存为 destDir/&lt;bookId&gt;/&lt;bookId&gt;_0.ski, _1.ski ...;
	 * 每段不超过PART_SIZE字节, 尽量在换行处分开. 原文件保留.
	 */
	public static void splitFile(String srcPath, String destDir) throws IOException {
		String bookId = new File(srcPath).getName();
		File src = new File(srcPath, bookId + ".ski");
		if (!src.exists()) {
			return;
		}
		File dir = new File(destDir, bookId);
		dir.mkdirs();
		InputStream in = new BufferedInputStream(new FileInputStream(src));
		try {
			byte[] buffer = new byte[PART_SIZE];
			int filled = 0;
			int part = 0;
			int read;
			while ((read = in.read(buffer, filled, PART_SIZE - filled)) != -1 || filled > 0) {
				if (read > 0) {
					filled += read;
					if (filled < PART_SIZE) {
						continue;
					}
				}
				// 在最后一个换行处分开; 没有换行或已读完时整段写出
				int end = filled;
				if (read != -1) {
					for (int i = filled - 1; i > 0; i--) {
						if (buffer[i] == '\n') {
							end = i + 1;
							break;
						}
					}
				}
				OutputStream out = new FileOutputStream(new File(dir, bookId + "_" + part + ".ski"));
				try {
					out.write(buffer, 0, end);
				} finally {
					out.close();
				}
				part++;
				System.arraycopy(buffer, end, buffer, 0, filled - end);
				filled -= end;
				if (read == -1 && filled == 0) {
					break;
				}
			}
		} finally {
			in.close();
		}
	}
}
