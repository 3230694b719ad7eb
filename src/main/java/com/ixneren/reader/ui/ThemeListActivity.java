/*
 * Lists the books of one theme. The title comes from the theme_title extra, and getBooksWithPage
 * passes the theme_id extra with start and limit to getZhuanTiBooks.
 */
package com.ixneren.reader.ui;

import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.ContentService;

import java.util.List;

public class ThemeListActivity extends CommonBookListActivity {

	@Override
	protected String getStrTitle() {
		return getIntent().getStringExtra("theme_title");
	}


	@Override
	public List<Bookbase> getBooksWithPage(int start, int limit) throws Exception {
		String zhuantiid = getIntent().getStringExtra("theme_id");
		return new ContentService(this).getZhuanTiBooks(zhuantiid, start, limit);
	}

}
