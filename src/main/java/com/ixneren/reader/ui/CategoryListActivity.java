/*
 * Lists the books of one category, paged by CommonBookListActivity through getBooksWithPage.
 */
package com.ixneren.reader.ui;

import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.ContentService;

import java.util.List;

public class CategoryListActivity extends CommonBookListActivity {

	@Override
	protected String getStrTitle() {
		return getIntent().getStringExtra("category_title");
	}

	@Override
	public List<Bookbase> getBooksWithPage(int pageIndex, int pageSize)
			throws Exception {
		// The id comes from the launching intent's extras, and each page is fetched from
		// ContentService with the given index and size.
		String category_id = getIntent().getStringExtra("category_id");
		return new ContentService(this).getClassificationBooks(category_id, pageIndex, pageSize);
	}
	
}
