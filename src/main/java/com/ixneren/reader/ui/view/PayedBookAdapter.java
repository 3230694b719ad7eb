package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneren.reader.ui.PayedChapterActivity;
import com.ixneren.readerapi.entity.Bookbase;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购买的书籍列表(account_list_item); 点击一行打开该书的已购章节
 */
public class PayedBookAdapter extends BaseAdapter {

	private Context context;
	private List<Bookbase> books = new ArrayList<Bookbase>();

	public PayedBookAdapter(Context context) {
		this.context = context;
	}

	public void setBooks(List<Bookbase> books) {
		this.books = books == null ? new ArrayList<Bookbase>() : books;
	}

	@Override
	public int getCount() {
		return books.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.account_list_item, null);
			convertView.findViewById(R.id.payedBookPrice).setVisibility(View.GONE);
		}
		final Bookbase book = getItem(position);
		TextView txtName = (TextView) convertView.findViewById(R.id.payedBookName);
		txtName.setText(book.getBookName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PayedChapterActivity.class);
				intent.putExtra("bookId", book.getBookId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
