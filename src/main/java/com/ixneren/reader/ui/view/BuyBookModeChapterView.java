package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.PiLiangPayData;
import com.calnera.book.R;

/**
 * 按章节购买的界面部件
 */
public class BuyBookModeChapterView {

	/**
	 * 批量购买章节的一个选项(buy_book_mode_batch_item_layout)
	 */
	public static class BuyChapterInBatchView {

		/**
		 * 一行: 选项说明和价格
		 */
		public static View createView(Context context, BookPayMode mode, Bookbase book,
				PiLiangPayData data) {
			View v = LayoutInflater.from(context).inflate(R.layout.buy_book_mode_batch_item_layout, null);
			TextView txtTitle = (TextView) v.findViewById(R.id.txt_title);
			TextView txtPrice = (TextView) v.findViewById(R.id.txt_price);
			txtTitle.setText(data.note);
			txtPrice.setText(data.price + "元");
			return v;
		}
	}
}
