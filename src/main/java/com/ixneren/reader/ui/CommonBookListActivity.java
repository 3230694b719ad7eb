/*
 * Base screen for a paged list of books; a concrete subclass supplies the title through
 * getStrTitle and the page data through ILoadData.getBooksWithPage. On create it either shows a
 * first page passed in the intent as LoadDataStartIntentData or, when online, fetches offset 0
 * with 20 items through LoadDataTaskWithPage. When offline it shows a no-network view whose
 * refresh retries that fetch. Each successful load goes through doLoadFinished, which merges books
 * into mData, the list that CommonBookAdapter reads, and adds or removes the load-more footer.
 * Tapping the footer runs LoadMoreDataTask from the current end of mData, and tapping a book
 * starts the intro lookup by its id.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.view.CommonLoadMoreView;
import com.ixneren.reader.ui.view.NoNetwokView;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonBookListActivity extends Activity implements ILoadData {
	/**
	 * Backing list for the adapter; it is only changed in doLoadFinished, on the UI thread, while
	 * the tasks collect each batch in their own list in the background.
	 */
	private List<Bookbase> mData = new ArrayList<Bookbase>();
	private CommonBookAdapter myAdapter;
	private ListView contentListView;
	private CommonLoadMoreView loadingMoreView;
	private NoNetwokView noneWorkView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_book_list_act);
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonBookListActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.txt_title)).setText(getStrTitle());
		contentListView = (ListView) findViewById(R.id.content_list_view);
		myAdapter = new CommonBookAdapter();
		contentListView.setAdapter(myAdapter);
		contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps on header rows are ignored and the other positions are shifted by the
				// header count. For example, with no headers and 40 books, positions 0 to 39 are
				// books and 40 is the footer, which loads 30 more starting at offset 40.
				if (position >= (contentListView.getHeaderViewsCount())) {
					if (position >= ((contentListView.getHeaderViewsCount() + mData
							.size()))) {
						// A new load starts only when the footer does not report isLoading(), so
						// repeated taps do not queue overlapping requests.
						if (!loadingMoreView.isLoading()) {
							new LoadMoreDataTask(CommonBookListActivity.this, mData.size(), 30)
									.execute("");
						}
					} else {
						new BookIntroductionActivity.GetRemoteBookIntroductionInfo(
								CommonBookListActivity.this)
								.execute(myAdapter
										.getItem(position
												- contentListView
														.getHeaderViewsCount())
										.getBookId());
					}
				}
			}
		});
		contentListView.setEmptyView(findViewById(R.id.empty_view));
		myAdapter.notifyDataSetChanged();
		loadingMoreView = new CommonLoadMoreView(this);
		// When a first page was passed in the intent under "book_data", it is shown directly and
		// no request is made at start.
		LoadDataStartIntentData bookData = (LoadDataStartIntentData) getIntent()
				.getSerializableExtra("book_data");
		noneWorkView = (NoNetwokView) this.findViewById(R.id.no_net_view);
		noneWorkView.setListener(new NoNetwokView.doRefreshListener() {
			@Override
			public void doRefresh() {
				if(AndroidUtils.isOnline(getApplicationContext())){
			        noneWorkView.setVisibility(View.GONE);
			        new LoadDataTaskWithPage(CommonBookListActivity.this, CommonBookListActivity.this).execute("");
				}
			}
		});
		if (bookData == null) {
			if(AndroidUtils.isOnline(getApplicationContext())){
		        noneWorkView.setVisibility(View.GONE);
		        new LoadDataTaskWithPage(this, this).execute("");
			}else{
				noneWorkView.setVisibility(View.VISIBLE);
			}
		} else {
			doLoadFinished(true, bookData.mBookData, bookData.hasNextPage);
		}
	}

	@Override
	public void doLoadFinished(boolean isSuccess, List<Bookbase> data,
			boolean hasNextPage) {
		if (isSuccess) {
			// Existing books that equals() matches in the new batch are removed first so that an
			// overlapping page does not show duplicates; the new copies are then appended at the
			// end.
			mData.removeAll(data);
			// Taken before addAll so that the list can be moved to the first newly added row: with
			// 20 books and no headers, position is 20.
			int position = mData.size() + contentListView.getHeaderViewsCount();
			mData.addAll(data);
			if (hasNextPage) {
				// The footer is added at most once, and only while more pages are expected; it is
				// removed when the last page arrives.
				if (contentListView.getFooterViewsCount() <= 0) {
					contentListView.addFooterView(loadingMoreView);
					loadingMoreView.hideProgressDialog();
				}
			} else {
				if (contentListView.getFooterViewsCount() > 0) {
					contentListView.removeFooterView(loadingMoreView);
				}
			}
			// Setting the adapter again resets the list's scroll, so setSelection then moves it to
			// the first row of the new batch.
			contentListView.setAdapter(myAdapter);
			contentListView.setSelection(position);
			myAdapter.notifyDataSetChanged();
		}
	}

	protected abstract String getStrTitle();

	/**
	 * Static so that it can be run with any Context and ILoadData; the ILoadData gets
	 * doLoadFinished only when the load succeeded and the task was not cancelled.
	 */
	public static class LoadDataTaskWithPage extends
			AsyncTask<String, String, Boolean> {
		List<Bookbase> data = new ArrayList<Bookbase>();
		private ProgressDialog mProgressDialog = null;
		private String errMsg = "数据加载失败，稍候重试！";
		private boolean hasNextPage = true;
		private int pageSize = 20;
		private int offset = 0;
		private Context mCtx;
		private ILoadData loadData;

		public LoadDataTaskWithPage(Context ctx, ILoadData loadData, int offset,
				int pageSize) {
			mCtx = ctx;
			this.loadData = loadData;
			this.offset = offset;
			this.pageSize = pageSize;
		}

		public LoadDataTaskWithPage(Context ctx, ILoadData loadData) {
			this(ctx, loadData, 0, 20);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b;
			try {
				List<Bookbase> bookData = loadData.getBooksWithPage(offset, pageSize);
				// A short page ends paging. With pageSize 20, a batch of 20 keeps hasNextPage true
				// and a batch of 13 sets it false, so an exactly full last page leads to one more
				// request that returns fewer items.
				hasNextPage = bookData.size() >= pageSize;
				data.addAll(bookData);
				b = true;
			} catch (Exception e) {
				// Only an ErrorMsgException replaces the default error text with its message; any
				// other exception shows the default text.
				if (e instanceof ErrorMsgException) {
					errMsg = e.getLocalizedMessage();
				}
				e.printStackTrace();
				b = false;
			}
			return b;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(mCtx);
			mProgressDialog.setMessage("正在刷新数据...");
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!isCancelled()) {
				super.onPostExecute(result);
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
				}
				if (result) {
					if (loadData != null) {
						loadData.doLoadFinished(result, data, hasNextPage);
					}
				} else
					Toast.makeText(mCtx, errMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Inner task that works directly on this activity's footer and list, showing progress in the
	 * footer rather than in a dialog, and passing its batch to doLoadFinished.
	 */
	private class LoadMoreDataTask extends AsyncTask<String, String, Boolean> {
		List<Bookbase> data = new ArrayList<Bookbase>();
		private String errMsg = "数据加载失败，稍候重试！";
		private boolean hasNextPage = true;
		private int pageSize = 20;
		private int offset = 0;
		private Context mCtx;

		public LoadMoreDataTask(Context ctx, int offset, int pageSize) {
			mCtx = ctx;
			this.offset = offset;
			this.pageSize = pageSize;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b;
			try {
				// Calls this activity's ILoadData.getBooksWithPage, which the concrete subclass
				// provides, on the background thread.
				List<Bookbase> bookData = getBooksWithPage(offset, pageSize);
				hasNextPage = bookData.size() >= pageSize;
				data.addAll(bookData);
				b = true;
			} catch (Exception e) {
				if (e instanceof ErrorMsgException) {
					errMsg = e.getLocalizedMessage();
				}
				e.printStackTrace();
				b = false;
			}
			return b;
		}

		@Override
		protected void onPreExecute() {
			loadingMoreView.showProgressDialog();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!isCancelled()) {
				loadingMoreView.hideProgressDialog();
				if (result) {
					doLoadFinished(result, data, hasNextPage);
				} else
					Toast.makeText(mCtx, errMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class CommonBookAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Bookbase getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the row position, so it is not tied to a particular book when the
			// list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused; the ViewHolder kept in the tag saves
			// repeating findViewById for each bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(CommonBookListActivity.this)
						.inflate(R.layout.boutique_book_item_view, null);
				ViewHolder vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			}
			ViewHolder vh = (ViewHolder) convertView.getTag();
			vh.setData(getItem(position));
			return convertView;
		}

		class ViewHolder {
			Bookbase bookData;
			TextView txtBookName;
			TextView txtBookBrief;
			TextView txtBookType;
			ImageView ivCover;

			public ViewHolder(View v) {
				txtBookName = (TextView) v.findViewById(R.id.ranking_bookName);
				txtBookBrief = (TextView) v.findViewById(R.id.ranking_brief);
				txtBookType = (TextView) v.findViewById(R.id.ranking_bookType);
				ivCover = (ImageView) v.findViewById(R.id.ranking_content_img);
			}

			public void setData(Bookbase data) {
				bookData = data;
				txtBookName.setText(data.getBookName());
				txtBookBrief.setText(data.getBookDesp());
				txtBookType.setText("作者：" + data.getAuthorPenName());
				Bitmap bitmap = AsyncImageLoader.loadDrawable("",
						CommonBookListActivity.this, UrlManager
								.getBookCoverImg(data.getCoverImageUrl(),
										data.getBookId()),
						new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Bitmap imageDrawable,
									int cbID) {
								// Holders are reused, so the callback compares the request's id
								// with the hash of the book the holder shows now and drops images
								// that arrive for a book it no longer shows.
								if (cbID == bookData.hashCode()) {
									ivCover.setImageBitmap(imageDrawable);
								}
							}
						}, data.hashCode());
				// Shows what loadDrawable returns right away; the callback above may set the cover
				// again when its image arrives.
				ivCover.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Carried in the intent under "book_data" so that a screen can open with its first page
	 * already loaded; hasNextPage decides whether the load-more footer is added.
	 */
	public static class LoadDataStartIntentData implements Serializable {

		private static final long serialVersionUID = -4978277661039083588L;

		public List<Bookbase> mBookData = new ArrayList<Bookbase>();
		public boolean hasNextPage = true;
	}
}
