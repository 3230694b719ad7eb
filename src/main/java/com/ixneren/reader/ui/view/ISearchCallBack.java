package com.ixneren.reader.ui.view;

/**
 * 搜索栏/热词点击后回调搜索的关键字
 */
public interface ISearchCallBack {

	void serachKey(String keyWord);
}
