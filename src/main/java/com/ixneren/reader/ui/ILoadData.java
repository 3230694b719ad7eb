package com.ixneren.reader.ui;

import com.ixneren.readerapi.entity.Bookbase;

import java.util.List;

/**
 * 分页加载书籍列表: getBooksWithPage在后台线程取一页, doLoadFinished在UI线程收结果
 */
public interface ILoadData {

	List<Bookbase> getBooksWithPage(int offset, int pageSize) throws Exception;

	void doLoadFinished(boolean isSuccess, List<Bookbase> data, boolean hasNextPage);
}
