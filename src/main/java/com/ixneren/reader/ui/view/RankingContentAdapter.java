/*
 * Adapts a list of books to rows of the ranking list. Each row shows the name, author, category
 * and description, plus a cover when the cover setting is on. getView reuses rows through an
 * ItemHolder stored in the view tag and records the bound position there, which the cover callback
 * checks before applying a bitmap. Tapping a row opens the book introduction screen and, when
 * isFinished is set, also closes the hosting activity.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.BookIntroductionActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.UrlManager;
import com.calnera.book.R;

import java.util.List;

/**
 * 排行榜适配器
 */
public class RankingContentAdapter extends BaseAdapter {

	private Context context;
	private List<Bookbase> books;
	private LayoutInflater mInflater;
	private SystemSettingSharedPreferencesUtils sssp;
	/**
	 * When true, a row click also finishes context, which must then be an Activity for the cast in
	 * the click handler to succeed.
	 */
	private boolean isFinished = false;

	public RankingContentAdapter(Context ctx, List<Bookbase> books) {
		this(ctx, books, false);
	}

	public RankingContentAdapter(Context ctx, List<Bookbase> books, boolean isFinished) {
		this.context = ctx;
		// books is kept by reference; the count and every row read it directly.
		this.books = books;
		new AsyncImageLoader();
		sssp = new SystemSettingSharedPreferencesUtils(context);
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isFinished = isFinished;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		Bookbase book = books.get(position);
		if (convertView == null) {
			holder = new ItemHolder();
			// A new row is inflated without a parent, and a fresh holder caches its child lookups
			// in the tag for later reuse.
			convertView = mInflater.inflate(R.layout.ranking_content_item, null);
			holder.bookImg = (ImageView) convertView.findViewById(R.id.ranking_content_img);
			holder.bookName = (TextView) convertView.findViewById(R.id.ranking_bookName);
			holder.bookAuthor = (TextView) convertView.findViewById(R.id.ranking_bookAuthor);
			holder.bookType = (TextView) convertView.findViewById(R.id.ranking_bookType);
			holder.bookNum = (TextView) convertView.findViewById(R.id.ranking_bookNum);
			holder.picLayout = (FrameLayout) convertView.findViewById(R.id.picLayout);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		if (book != null) {
			holder.bookName.setText(book.getBookName());
			holder.bookAuthor.setText("作者:" + book.getAuthorPenName());
			holder.bookType.setText("分类:" + book.getCategoryName());
			holder.bookNum.setText(book.getBookDesp());
			// Recording the position lets the cover callback tell whether this recycled row has
			// since been rebound to another item.
			holder.position = position;
			// "isCheckedCover" defaults to true, so covers show unless the setting is turned off.
			// When it is off, the whole picture frame is hidden.
			boolean flag = sssp.readBool("isCheckedCover", true);
			final ImageView bookImg = holder.bookImg;
			if (flag) {
				holder.picLayout.setVisibility(View.VISIBLE);
				// The cover URL is built from the book's cover path together with its book id.
				String coverUrl = UrlManager.getBookCoverImg(book.getCoverImageUrl(), book.getBookId());
				Bitmap bitmap = AsyncImageLoader.loadDrawable(book.getBookId(), context, coverUrl,
						new AsyncImageLoader.ImageCallback() {

							@Override
							public void imageLoaded(Bitmap loadedBitmap, int cbId) {
								// only apply if this row still shows the same position
								if (cbId == holder.position) {
									bookImg.setImageBitmap(loadedBitmap);
								}
							}
						}, position);
				// A non-null bitmap returned by the loader is shown at once, without waiting for
				// the callback.
				if (bitmap != null) {
					holder.bookImg.setImageBitmap(bitmap);
				}

			} else {
				holder.picLayout.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The book is looked up from books by this row's position when the click
					// happens, not when the row was bound.
					Bookbase bb = books.get(position);
					Intent intent = new Intent(context, BookIntroductionActivity.class);
					// The introduction screen receives the tag "morebook" and the book id as
					// extras.
					intent.putExtra("tag", "morebook");
					intent.putExtra("bookId", bb.getBookId());
					context.startActivity(intent);
					if (isFinished) {
						((Activity)context).finish();
					}
				}
			});
		}
		return convertView;
	}

	private class ItemHolder {
		private ImageView bookImg;
		private TextView bookName;
		private TextView bookAuthor;
		private TextView bookType;
		private TextView bookNum;
		private FrameLayout picLayout;
		int position;
	}
}
