package com.ixneren.readerapi.entity;

/**
 * 搜索结果中的书
 */
public class SearchBook {

	private String bookId;
	private String bookName;
	private String authorId;
	private String authorPanname;

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public void setAuthorPanname(String authorPanname) {
		this.authorPanname = authorPanname;
	}
}
