/*
 * Stands for a book by its id rather than a file on disk, so the file methods give fixed answers:
 * it always exists, is never a directory, has size zero and has no parent, stream or physical
 * file. Its path is the book directory constant plus the book id. The rest of the class holds
 * reader state that callers set and read: book name, chapter id, shelf book, bookmark and a
 * stored-position flag.
 */
package org.geometerplus.zlibrary.core.filesystem;

import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.BookMark;
import com.ixneren.readerapi.entity.ShelfBook;

import java.io.IOException;
import java.io.InputStream;

public final class ZL17KPlainTxtFile extends ZLFile
{
	public static final String DirectoryExtentionName = ".in";
    public static final String ExtentionName = "17kTN";

	/** 书籍数据 */
	private ShelfBook book = null;
	private boolean isUsingStoredPosition = false;
	
	private String myBookId;
	private String myBookName;
	private String myChapterId;
	private BookMark mBookMark;
	
	

	public ZL17KPlainTxtFile(String book_id, String book_name, String chapter_id)
	{
		super();
		setBookId(book_id);
		// Every instance gets the same extension, set in the constructor, so no caller has to set
		// it.
		setExtension(ZL17KPlainTxtFile.ExtentionName);
		setBookName(book_name);
		setChapterId(chapter_id);
	}

	public boolean exists()
	{
		return true;
	}

	@Override
	public boolean isDirectory()
	{
		return false;
	}

	public String getPath()
	{
		// For book id "123" this gives GlobalConstants.BOOK_PATH followed by "/123"; a null id
		// gives ".../null".
		return GlobalConstants.BOOK_PATH + "/" + myBookId;
	}

	public String getLongName()
	{
		// The long name is the same as the path, so two instances with the same book id report the
		// same long name.
		return getPath();
	}

	@Override
	public long size()
	{
		return 0;
    }
    
	@Override
	public ZLFile getParent()
	{
		return null;
	}

	@Override
	public InputStream getInputStream() throws IOException
	{
		return null;
	}

	@Override
	public ZLPhysicalFile getPhysicalFile()
	{
		return null;
	}
	
	public void setBookId(String book_id) {
		myBookId = book_id;
	}
	
	public String getBookId() {
		return myBookId;
	}

	public String getBookName()
	{
		return myBookName;
	}
	
	public void setBookName(String bookName)
	{
		myBookName = bookName;
	}
	
	public void setChapterId(String chapter_id) {
		myChapterId = chapter_id;
	}
	
	public String getChapterId() {
		return myChapterId;
	}

	public boolean isUsingStoredPosition() {
		return isUsingStoredPosition;
	}

	public void setUsingStoredPosition(boolean isUsingStoredPosition) {
		this.isUsingStoredPosition = isUsingStoredPosition;
	}

	public ShelfBook getShelfBook() {
		return book;
	}

	public void setShelfBook(ShelfBook book) {
		this.book = book;
	}

	public BookMark getmBookMark() {
		return mBookMark;
	}

	public void setmBookMark(BookMark mBookMark) {
		this.mBookMark = mBookMark;
	}
}
