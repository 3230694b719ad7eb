package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * 书城列表中的书(排行、分类、搜索、推荐等)
 */
public class Bookbase implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookId;
	private String bookName;
	private String authorId;
	private String authorPenName;
	// 简介
	private String bookDesp;
	private String coverImageUrl;
	private String categoryName;
	// 分类ID
	private String typeId;
	private String clickCount;
	private double price;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthorPenName() {
		return authorPenName;
	}

	public void setAuthorPenName(String authorPenName) {
		this.authorPenName = authorPenName;
	}

	public String getBookDesp() {
		return bookDesp;
	}

	public void setBookDesp(String bookDesp) {
		this.bookDesp = bookDesp;
	}

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
