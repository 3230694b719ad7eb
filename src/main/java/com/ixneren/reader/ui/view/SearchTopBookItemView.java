/*
 * A ranking row for one book. setData fills the name, author, rank number and cover, and a tap
 * opens the book's introduction through BookIntroductionActivity's remote task. A cover bitmap
 * returned at once by AsyncImageLoader is used directly, and one delivered later arrives through
 * the callback.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.BookIntroductionActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.UrlManager;
import com.calnera.book.R;

public class SearchTopBookItemView extends LinearLayout implements View.OnClickListener {

	private TextView txtBookName;
	private TextView txtAuthor;
	private ImageView ivCover;
	private Bookbase mBook;

	public SearchTopBookItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SearchTopBookItemView(Context context) {
		super(context);
		initView();
	}

	/**
	 * 解析布局文件得到显示
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.search_top_rank_item_layout, this);
		txtBookName = (TextView) findViewById(R.id.txt_book_name);
		txtAuthor = (TextView) findViewById(R.id.txt_author);
		ivCover = (ImageView) findViewById(R.id.ranking_content_img);
		setOnClickListener(this);
	}

	public void setData(Bookbase book, int rank) {
		mBook = book;
		txtBookName.setText(book.getBookName());
		txtAuthor.setText(book.getAuthorPenName());
		String coverUrl = UrlManager.getBookCoverImg(book.getCoverImageUrl(), book.getBookId());
		Bitmap coverBitmap = AsyncImageLoader.loadDrawable(book.getBookId(), getContext(), coverUrl,
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap bitmap, int cbId) {
						// The callback id is the hashCode of the book at request time. Comparing
						// it with the current mBook drops an image when setData has since been
						// given another book.
						if (mBook != null && (cbId == mBook.hashCode())) {
							ivCover.setImageBitmap(bitmap);
						}
					}

				}, book.hashCode());
		if (coverBitmap != null) {
			ivCover.setImageBitmap(coverBitmap);
		}
		TextView txtRank = (TextView) findViewById(R.id.txt_rank);
		// Concatenating with "" turns the int into text. Passing the int alone to setText would be
		// read as a string resource id.
		txtRank.setText("" + rank);
	}

	@Override
	public void onClick(View v) {
		// mBook is read here, so setData must have run before the first tap.
		new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext()).execute(mBook.getBookId());
	}

}
