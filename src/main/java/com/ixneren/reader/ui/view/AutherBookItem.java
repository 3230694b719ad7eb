/*
 * Shows one book from an author's works as a row, with the book's name on the left and its last
 * chapter update date on the right. Tapping any part of the row opens that book's introduction
 * screen. The constructor that takes a ShelfBook stores it before calling initView. initView
 * inflates the layout, wires the click listeners and fills both texts from the stored book.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.BookIntroductionActivity;
import com.ixneren.readerapi.entity.ShelfBook;
import com.calnera.book.R;

import java.text.SimpleDateFormat;

/**
 * 作品集中的图书item
 */
public class AutherBookItem extends RelativeLayout implements OnClickListener {
	private Context context; // 上下文环境

	private View parentView; // 父view
	private TextView leftView, rightView; // 左右两边的view
	/**
	 * The book this row shows; initData reads it and onClick reads it.
	 */
	private ShelfBook book;

	public AutherBookItem(Context context) {
		super(context);
		this.context = context;
		initView();

	}

	public AutherBookItem(Context context, ShelfBook book) {
		super(context);
		this.context = context;
		this.book = book;
		initView();

	}

	public AutherBookItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflating with attachToRoot set to true adds the layout under this item and returns this
		// item itself, so parentView's listener covers taps on the whole row.
		parentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.autherbook_item, this, true);
		leftView = (TextView) findViewById(R.id.autherbook_bookname);
		leftView.setOnClickListener(this);
		rightView = (TextView) findViewById(R.id.autherbook_autherpename);
		rightView.setOnClickListener(this);

		parentView.setOnClickListener(this);
		initData();
	}

	/**
	 * 属性数据
	 */
	private void initData() {
		leftView.setText(book.getBookName());
		// The date string is shown exactly as the book returns it, without going through
		// formatDateString.
		rightView.setText(book.getLastUpdateChapterDate());
	}

	/**
	 * Treats the string as epoch milliseconds and formats it as year-month-day; null gives an
	 * empty string, and non-numeric text throws NumberFormatException from Long.parseLong.
	 */
	private String formatDateString(String originStr) {
		String s = "";
		if (originStr == null) {
			s = "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			long longtime = Long.parseLong(originStr);
			s = sdf.format(longtime);
		}
		return s;
	}

	@Override
	public void onClick(View v) {
		// The name, date and background listeners all end here, so every tap opens the same screen
		// with the book id and the label of the screen the user came from.
		Intent intent = new Intent(context, BookIntroductionActivity.class);
		intent.putExtra("bookId", book.getBookId());
		intent.putExtra("higherName", "作品集");
		context.startActivity(intent);

	}

}
