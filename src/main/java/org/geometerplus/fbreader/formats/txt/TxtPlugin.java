/*
 * Loads a plain-text book into a BookModel: readModel creates a BookReader and calls readContent,
 * which reads the file in 512 KB byte blocks and passes each block to addByteData. addByteData
 * decodes each block with a CharsetDecoder into a shared char buffer and carries a trailing
 * incomplete byte sequence over to the next block. It then hands the new chars to addContentsData,
 * which normalizes line breaks with formatParagraph, adds each finished paragraph to the reader
 * and keeps the unfinished tail in cacheBuffer. getFormatsParaphData decodes the same way but
 * returns the paragraphs instead of adding them. A memory-mapped reading path uses the same
 * decoding through loadBlockContent.
 */
package org.geometerplus.fbreader.formats.txt;

import com.ixneren.readerapi.content.FileLocalCache;
import com.ixneren.readerapi.network.ErrorMsgException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.BookReader;
import org.geometerplus.fbreader.formats.JavaFormatPlugin;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.image.ZLImage;
import org.geometerplus.zlibrary.core.util.ZLArrayUtils;

public class TxtPlugin extends JavaFormatPlugin {
	private static final int BUFF_SIZE = 1024 * 512;
	/**
	 * Static, so one read buffer is shared by every TxtPlugin instance.
	 */
	private static byte[] readBuffer = new byte[BUFF_SIZE];
	/**
	 * Set by readModel; addContentsData and readContent use it, so readModel must run before them.
	 */
	BookReader txtReader;

	public TxtPlugin() {
		super("txt");
	}

	@Override
	public String readAnnotation(ZLFile file) {
		return null;
	}

	@Override
	public ZLImage readCover(ZLFile file) {
		return null;
	}

	@Override
	public boolean readMetaInfo(ReadBook book) {
		return true;
	}

	@Override
	public boolean readModel(BookModel model) throws ErrorMsgException {
		txtReader = new BookReader(model);
		txtReader.setMainTextModel();
		String fullPath = model.Book.File.getPath();
		readContent(fullPath);
		return true;
	}

	/**
	 * The decoded chars go into myTextBuffer starting at myTextBufferLength, which addContentsData
	 * resets to 0 after each block.
	 */
	public final void addByteData(byte[] data, int start, int length) {
		final int oldlength = myTextBufferLength;
		if (myTextBuffer.length < oldlength + length) {
			myTextBuffer = ZLArrayUtils.createCopy(myTextBuffer, oldlength,
					oldlength + length);
		}
		int underflow = 0;
		// The wrap starts the CharBuffer at myTextBufferLength and limits it to length chars.
		final CharBuffer cb =
				CharBuffer.wrap(myTextBuffer, myTextBufferLength, length);
		// complete a multi-byte character left over from the previous block
		if (myUnderflowLength > 0) {
			underflow = myUnderflowLength;
			// Adds carried-over bytes one at a time, up to 4 in total, and decodes after each one;
			// the char is complete once the output position moves. Example: UTF-8 split 2+1 gives
			// myUnderflowLength 2, and the first new byte completes the char.
			while (length-- > 0 && underflow < 4) {
				myUnderflowByteBuffer[underflow++] = data[start++];
				final ByteBuffer ubb = ByteBuffer.wrap(myUnderflowByteBuffer);
				myByteDecoder.decode(ubb, cb, false);
				if (cb.position() != oldlength) {
					myUnderflowLength = 0;
					break;
				}
			}
			if (length == 0) {
				myUnderflowLength = underflow;
				return;
			}
		}

		final ByteBuffer bb = ByteBuffer.wrap(data, start, length);
		// With endOfInput false, a trailing incomplete sequence stays unread in bb. Example: a
		// 10-byte block ending in 2 of 3 UTF-8 bytes leaves remaining 2, so start += 8 and bytes 8
		// and 9 are copied for the next call.
		myByteDecoder.decode(bb, cb, false);
		myTextBufferLength = cb.position();
		underflow = bb.remaining();
		if (underflow > 0) {
			start += length - underflow;
			for (int i = 0; i < underflow; ++i) {
				myUnderflowByteBuffer[i] = data[start++];
			}
			myUnderflowLength = underflow;
		}
		// Only the chars decoded from this block are passed on.
		addContentsData(myTextBuffer, oldlength, myTextBufferLength - oldlength);
	}

	/**
	 * Same decoding as addByteData, but the paragraphs are returned. A true flag drops any carried
	 * bytes first. Returns null when the whole block went into completing a carried char.
	 */
	public final char[][] getFormatsParaphData(byte[] data, int start,
			int length, boolean isFrontToLastDataBlock) {
		if (isFrontToLastDataBlock) {
			myUnderflowLength = 0;
		}
		final int oldlength = myTextBufferLength;
		if (myTextBuffer.length < oldlength + length) {
			myTextBuffer = ZLArrayUtils.createCopy(myTextBuffer, oldlength,
					oldlength + length);
		}
		int underflow = 0;
		final CharBuffer cb =
				CharBuffer.wrap(myTextBuffer, myTextBufferLength, length);
		if (myUnderflowLength > 0) {
			underflow = myUnderflowLength;
			while (length-- > 0 && underflow < 4) {
				myUnderflowByteBuffer[underflow++] = data[start++];
				final ByteBuffer ubb = ByteBuffer.wrap(myUnderflowByteBuffer);
				myByteDecoder.decode(ubb, cb, false);
				if (cb.position() != oldlength) {
					myUnderflowLength = 0;
					break;
				}
			}
			if (length == 0) {
				myUnderflowLength = underflow;
				return null;
			}
		}

		final ByteBuffer bb = ByteBuffer.wrap(data, start, length);
		myByteDecoder.decode(bb, cb, false);
		myTextBufferLength = cb.position();
		underflow = bb.remaining();
		if (underflow > 0) {
			start += length - underflow;
			for (int i = 0; i < underflow; ++i) {
				myUnderflowByteBuffer[i] = data[start++];
			}
			myUnderflowLength = underflow;
		}
		return getContentsData(myTextBuffer, oldlength, myTextBufferLength
				- oldlength);
	}

	/**
	 * Places the held header text before cacheBuffer and the held end text after it, then splits.
	 * With pieces x, y, z, x goes to headerBuffer and z to endBuffer, and {y} is returned. With
	 * one or two pieces, cc[0] goes to both buffers and null is returned.
	 */
	private char[][] getContentsData(char[] charBuffer, int offset, int length) {
		String[] cc;
		char[][] returnCC = null;
		if (charBuffer != null) {
			cacheBuffer.insert(0, headerBuffer);
			headerBuffer.delete(0, headerBuffer.length());
			cacheBuffer.append(charBuffer, offset, length);
			cacheBuffer.insert(cacheBuffer.length(), endBuffer);
			endBuffer.delete(0, endBuffer.length());
		}
		String completeRow = formatParagraph(cacheBuffer.toString());
		cc = completeRow.split("\r\n");
		if (cc.length > 2) {
			headerBuffer.append(cc[0]);
			returnCC = new char[cc.length - 2][];
			for (int i = 1; i < cc.length - 1; i++) {
				returnCC[i - 1] = cc[i].toCharArray();
				cc[i] = null;
			}
			endBuffer.append(cc[cc.length - 1]);
		} else {
			headerBuffer.append(cc[0]);
			endBuffer.append(cc[0]);
		}
		cc[cc.length - 1] = null;
		myTextBufferLength = 0;
		return returnCC;
	}

	private void addContentsData(char[] charBuffer, int offset, int length) {
		String[] cc;
		if (charBuffer != null) {
			cacheBuffer.append(charBuffer, offset, length);
		}
		String completeRow = formatParagraph(cacheBuffer.toString());
		cc = completeRow.split("\r\n");
		for (int i = 0; i < cc.length - 1; i++) {
			txtReader.beginParagraph();
			txtReader.addData(cc[i].toCharArray());
			txtReader.endParagraph();
			cc[i] = null;
		}
		cacheBuffer.delete(0, cacheBuffer.length());
		cacheBuffer.append(cc[cc.length - 1]);
		cc[cc.length - 1] = null;
		myTextBufferLength = 0;
		System.gc();
	}

	/**
	 * The encoding comes from FileLocalCache and is normalized by coverEncoding before the decoder
	 * is built.
	 */
	private void readContent(String fullPath) throws ErrorMsgException {
		FileInputStream input = null;
		try {
			File file = new File(fullPath);
			input = new FileInputStream(file);
			String encoding =
					FileLocalCache.getTextCode(fullPath);
			encoding = FileLocalCache.coverEncoding(encoding);
			myByteDecoder = createDecoder(encoding);

			int numRead = 0;
			while ((numRead = input.read(readBuffer, 0, readBuffer.length)) > 0) {
				addByteData(readBuffer, 0, numRead);
			}
			// Whatever is left in cacheBuffer after the last block becomes the final paragraph.
			txtReader.beginParagraph();
			txtReader.addData(cacheBuffer.toString().toCharArray());
			txtReader.endParagraph();
			// cacheBuffer is not recreated, so each instance reads only one book.
			cacheBuffer = null;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new ErrorMsgException("文件已丢失!");
		} catch (IOException e) {
			e.printStackTrace();
			throw new ErrorMsgException("打开文件失败!");
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		System.gc();
		System.gc();
	}

	private StringBuilder cacheBuffer = new StringBuilder(1024 * 256);
	private StringBuilder headerBuffer = new StringBuilder();
	private StringBuilder endBuffer = new StringBuilder();

	public static String formatParagraph(String srcContent) {
		if (srcContent.contains("\t")) {
			srcContent = srcContent.replaceAll("\t", "");
		}

		String regexParagraph = "\n[ 　]*\n";// 清除空行
		Pattern stringPattern = Pattern.compile(regexParagraph);
		Matcher stringMatcher = stringPattern.matcher(srcContent);
		srcContent = stringMatcher.replaceAll("\n");

		// Drops the spaces after each newline so that every paragraph gets exactly one indent.
		String regexEmpty = "\n[ 　]*";
		String appendHead = "\r\n　";
		stringPattern = Pattern.compile(regexEmpty);
		stringMatcher = stringPattern.matcher(srcContent);
		srcContent = stringMatcher.replaceAll(appendHead);
		srcContent = "　" + srcContent;
		return srcContent;
	}

	/**
	 * REPLACE turns bad bytes into replacement chars instead of throwing. Charset.forName throws
	 * unchecked exceptions for unknown names, and the IOException handlers do not catch these.
	 */
	protected final CharsetDecoder createDecoder(String encoding)
			throws UnsupportedEncodingException {
		return Charset.forName(encoding).newDecoder()
				.onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE);
	}

	private void loadNextBlock() {
	}

	private void loadPreviousBlock() {
	}

	/**
	 * Returns the smaller of the remaining mapped bytes and BUFF_SIZE.
	 */
	private int getFixedReadMaxNum() {
		if (mapBuffer.remaining() <= BUFF_SIZE) {
			return mapBuffer.remaining();
		} else {
			return BUFF_SIZE;
		}

	}

	/**
	 * Needs initWork to have created mapBuffer. Copies up to one block from curReadPos and decodes
	 * it like a streamed block.
	 */
	private void loadBlockContent() {
		mapBuffer.position(curReadPos);
		final int readNum = getFixedReadMaxNum();
		mapBuffer.get(readBuffer, 0, readNum);
		addByteData(readBuffer, 0, readNum);
	}

	FileInputStream fos = null;
	FileChannel fc = null;
	private int curReadPos = 0;
	private MappedByteBuffer mapBuffer = null;

	/**
	 * Maps the whole file read-only; fos and fc stay open until destroyWork is called.
	 */
	private void initWork(String bookPath) throws ErrorMsgException {
		File bookFile = new File(bookPath);
		try {
			fos = new FileInputStream(bookFile);
			fc = fos.getChannel();
			mapBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0,
					bookFile.length());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new ErrorMsgException("文件已丢失!");
		} catch (IOException e) {
			e.printStackTrace();
			throw new ErrorMsgException("打开文件失败!");
		}
	}

	/**
	 * Closes the channel, then the stream, ignoring close errors, and clears all three fields.
	 */
	private void destroyWork() {
		if (fc != null) {
			try {
				fc.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fc = null;
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fos = null;
		mapBuffer = null;
	}

	private HashMap<String, char[][]> readContentCaches = new HashMap<String, char[][]>();
	/**
	 * Four bytes is enough, since the carry loop stops at four.
	 */
	private byte[] myUnderflowByteBuffer = new byte[4];
	private char[] myTextBuffer = new char[BUFF_SIZE];
	/**
	 * Count of valid decoded chars in myTextBuffer.
	 */
	private int myTextBufferLength;
	/**
	 * Number of pending bytes in myUnderflowByteBuffer; 0 means none.
	 */
	private int myUnderflowLength;
	/**
	 * Set in readContent; it keeps its state across decode calls for the whole file.
	 */
	CharsetDecoder myByteDecoder = null;
}
