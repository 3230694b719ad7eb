package com.ixneren.readerapi.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜: 名称和榜上的书
 */
public class PaiHang {

	private String phName;
	private List<Bookbase> books = new ArrayList<Bookbase>();

	public String getPhName() {
		return phName;
	}

	public void setPhName(String phName) {
		this.phName = phName;
	}

	public List<Bookbase> getBooks() {
		return books;
	}

	public void setBooks(List<Bookbase> books) {
		this.books = books;
	}
}
