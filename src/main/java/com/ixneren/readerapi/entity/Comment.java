package com.ixneren.readerapi.entity;

/**
 * 书的评论
 */
public class Comment {

	private String content;
	private String lastReplyNickName;
	// 楼层, 列表显示时设置
	private String index;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLastReplyNickName() {
		return lastReplyNickName;
	}

	public void setLastReplyNickName(String lastReplyNickName) {
		this.lastReplyNickName = lastReplyNickName;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}
}
