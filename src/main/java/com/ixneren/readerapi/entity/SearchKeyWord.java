package com.ixneren.readerapi.entity;

/**
 * 搜索联想词: 作者(id、笔名)或书(书名、状态)
 */
public class SearchKeyWord {

	private String id;
	private String name;
	private String status;
	private String updateDate;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
