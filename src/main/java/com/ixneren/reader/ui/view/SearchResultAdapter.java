package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixneren.readerapi.entity.Bookbase;

import java.util.List;

/**
 * 搜索结果列表, 每行是一个SearchResultItem(关键字高亮)
 */
public class SearchResultAdapter extends BaseAdapter {

	private Context context;
	private List<Bookbase> books;
	private String keyWord;

	public SearchResultAdapter(Context context, List<Bookbase> books, String keyWord) {
		this.context = context;
		this.books = books;
		this.keyWord = keyWord;
	}

	@Override
	public int getCount() {
		return books == null ? 0 : books.size();
	}

	@Override
	public Bookbase getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// SearchResultItem在构造时绑定书籍, 所以每行新建
		return new SearchResultItem(context, getItem(position), keyWord);
	}
}
