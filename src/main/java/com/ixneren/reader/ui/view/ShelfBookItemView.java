/*
 * A bookshelf cell that shows either a shelf book or an ad creative, chosen by the runtime type of
 * the item given to setData. For a ShelfBook it shows the rounded cover and the name, plus a
 * download progress bar when ChapterDownloadManager has a task for that book. For a Creative it
 * shows the ad image and a fixed red label. Clicks and long clicks go to the BookShelfActivity set
 * through setBookShelfActivity, which must be set before the user can touch the cell.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.reader.ui.BookShelfActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.entity.Creative;
import com.ixneren.readerapi.entity.IBook;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ImageTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnera.book.R;

/**
 * 书架书籍Item
 * 
 */
public class ShelfBookItemView extends LinearLayout {
	/**
	 * Holds the item from setData, typed Object so it can be a ShelfBook or a Creative. The click
	 * handlers and the cover callback read it.
	 */
	Object book;
	TextView txtBookName;
	ProgressBar progressBar;
	ImageView imgCover;

	public ShelfBookItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ShelfBookItemView(Context context) {
		super(context);
		initView();
	}

	BookShelfActivity mActivity;

	public void setBookShelfActivity(BookShelfActivity activity) {
		mActivity = activity;
	}

	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.book_shelf_list_item, this);
		txtBookName = (TextView) findViewById(R.id.txt_book_name);
		progressBar = (ProgressBar) findViewById(R.id.download_progress_bar);
		imgCover = (ImageView) findViewById(R.id.img_book_cover);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only ShelfBook and Creative are handled. Any other type, or null, makes a tap do
				// nothing.
				if (book instanceof ShelfBook) {
					mActivity.onBookItemClick((ShelfBook) book);
				} else if (book instanceof Creative) {
					mActivity.onAdItemClick((Creative) book);
					// The report call runs on its own thread so the click handler returns without
					// waiting for it.
					new Thread(new Runnable() {
						@Override
						public void run() {
							ContentService contentService = new ContentService(mActivity);
							contentService.getJsonDate("1-10", "106197", "单本易传媒数据获取!");
						}
					}).start();
					
					txtBookName.setText("推广");
				}
			}
		});
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (book instanceof ShelfBook) {
					mActivity.onBookItemLongClick((ShelfBook) book);
				} else if (book instanceof Creative) {

				}
				// Returning true consumes the long press, so a normal click does not also fire
				// after it.
				return true;
			}
		});
	}

	public void setData(IBook data) {
		book = data;

		// Hidden first so a cell that showed a download earlier does not keep the bar. It is shown
		// again below only when a download task exists.
		progressBar.setVisibility(View.GONE);
		if (data != null) {
			if (book instanceof ShelfBook) {
				// This local variable shadows the field, but both refer to the same object.
				ShelfBook book = (ShelfBook) data;

				String coverUrl = UrlManager.getBookCoverImg(book.getCoverImageUrl(), book.getBookId());

				Bitmap drawable = AsyncImageLoader.loadDrawable(book.getBookId(), getContext(), coverUrl,
						new AsyncImageLoader.ImageCallback() {

							@Override
							public void imageLoaded(Bitmap imageDrawable, int cbId) {
								// If setData has since been called with another item, the hashCode
								// no longer matches the id captured at request time, and the late
								// image is dropped.
								if (ShelfBookItemView.this.book != null && cbId == (ShelfBookItemView.this.book.hashCode())) {
									imgCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(imageDrawable));
								}
							}

						}, book.hashCode());

				if (drawable != null) {
					imgCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(drawable));
				}
				txtBookName.setText(book.getBookName());

				// Color is reset because a Creative sets it to red, and this cell may show a book
				// next.
				txtBookName.setTextColor(getResources().getColor(R.color.shelfcolor));
				ChapterDownloadManager chapterDownloadManager = GlobalApp.getInstance().getChapterDownloadManager();
				ChapterDownloadManager.DownloadTask downloadTask = chapterDownloadManager
						.getDownloadTaskByBookId(book.getBookId());
				if (downloadTask != null) {
					progressBar.setVisibility(VISIBLE);
					// For example, 50 chapters needed and 12 downloaded show the bar at 12 of 50.
					progressBar.setMax(downloadTask.getTotalNeedChapterCount());
					progressBar.setProgress(downloadTask.getDownloadedChapterCount());
				}

			} else if (data instanceof Creative) {
				String url = ((Creative) data).getUrl();

				// The ad image loads through ImageLoader with the full cover options. It does not
				// go through AsyncImageLoader and is not given rounded corners.
				ImageLoader.getInstance().displayImage(url, imgCover, GlobalApp.getInstance().getCoverImgLoadOptions(),
						null);
				txtBookName.setText("推广");
				txtBookName.setTextColor(getResources().getColor(R.color.red));
			}
		}
	}

}
