/*
 * Shows ranking lists as stacked blocks. On init, a background task fetches every PaiHang from
 * ContentService unless a load has already succeeded. Each PaiHang becomes a RankBlockContentView:
 * a titled block whose first book gets a large row with a cover and whose other books get compact
 * rows. Tapping a row starts BookIntroductionActivity.GetRemoteBookIntroductionInfo for that book
 * id. The mDataLoaded flag is shared by the view and the task, and doRefresh clears it to force a
 * new fetch; on failure the owning activity's no-network view is shown.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.BookIntroductionActivity;
import com.ixneren.reader.ui.TabHomeActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.PaiHang;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

public class TabHomeRankContentView extends LinearLayout implements TabHomeActivity.TabHomeContentView {

	private TabHomeActivity mOwnActivity;
	/**
	 * Set to true only after a successful load, so init does nothing until doRefresh clears it. A
	 * failed load leaves it false, so the next init retries.
	 */
	private boolean mDataLoaded;
	private LinearLayout mContentLinearLayout;

	public TabHomeRankContentView(TabHomeActivity context) {
		super(context);
		// initView only uses getContext(), so it can run before mOwnActivity is assigned.
		initView();
		this.mOwnActivity = context;
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.rank_content_view_layout, this);
		mContentLinearLayout = (LinearLayout) findViewById(R.id.content_view);
	}

	@Override
	public void init() {
		if (!mDataLoaded)
			new LoadDataTask().execute("");
	}

	private void setData(List<PaiHang> data) {
		// Clearing first makes a refresh replace the blocks instead of appending a second set.
		mContentLinearLayout.removeAllViews();
		for (PaiHang item : data) {
			// The activity is the block's context, which its row click handlers later pass to the
			// book-introduction task.
			RankBlockContentView mView = new RankBlockContentView(mOwnActivity);
			mView.setData(item);
			mContentLinearLayout.addView(mView.getView());
		}
	}

	@Override
	public void doRefresh() {
		// Without this reset, init would see the earlier success and skip the fetch.
		mDataLoaded = false;
		init();
	}

	/**
	 * 加载数据的内部类
	 */
	private class LoadDataTask extends
			AsyncTask<String, String, Boolean> {

		/**
		 * A new list per task, filled on the worker thread and read in onPostExecute on the UI
		 * thread, so repeated loads never accumulate old rankings.
		 */
		List<PaiHang> mData = new ArrayList<PaiHang>();
		private CustomProgressDialog mProgressDialog = null;
		/**
		 * Default message shown for any failure that is not an ErrorMsgException.
		 */
		private String errMsg = "操作失败，稍候重试！";

		@Override
		protected Boolean doInBackground(String... params) {
			boolean isSuccess = true;
			try {
				mData.addAll(new ContentService(mOwnActivity).getPaiHangList());
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
				// Only an ErrorMsgException replaces the default text, so its localized message is
				// what the toast shows.
				if(e instanceof ErrorMsgException){
					errMsg = ((ErrorMsgException) e).getLocalizedMessage();
				}
			}
			return isSuccess;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = CustomProgressDialog.createDialog(mOwnActivity);
			if (!mDataLoaded) {
				mProgressDialog.setMessage("正在请求数据...");
			} else {
				mProgressDialog.setMessage("正在刷新数据...");
			}
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (this.isCancelled())
				return;
			super.onPostExecute(result);
			// Any exception from dismissing is swallowed so the result below is still applied.
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}
			if (result) {
				mDataLoaded = true;
				setData(mData);
				// On success the no-network view is hidden; on failure it is shown and the
				// existing blocks are left as they were.
				mOwnActivity.hideNoNetworkView();
			} else {
				Toast.makeText(mOwnActivity, errMsg, Toast.LENGTH_SHORT).show();
				mOwnActivity.showNoneNetworkView();
			}
		}
	}

	/**
	 * Not a View itself: it inflates a detached block root that the caller adds through getView().
	 */
	private static class RankBlockContentView {

		private Context mCtx;
		private View vRoot;
		private TextView txtTitle;
		private LinearLayout contentView;

		public RankBlockContentView(Context context) {
			mCtx = context;
			initView();
		}

		public Context getContext() {
			return mCtx;
		}

		public View getView() {
			return vRoot;
		}

		private void initView() {
			// Inflated with no parent, so the block is not attached until the outer setData adds
			// it.
			vRoot = LayoutInflater.from(getContext()).inflate(
					R.layout.boutique_block_view, null);
			txtTitle = (TextView) vRoot.findViewById(R.id.txt_title);
			contentView = (LinearLayout) vRoot.findViewById(R.id.content_view);
		}

		public void setData(PaiHang data) {
			// For a null or empty ranking, no rows are built and no title is set, but the caller
			// still adds the empty block.
			if (data == null || data.getBooks().isEmpty())
				return;
			contentView.removeAllViews();
			txtTitle.setText(data.getPhName());
			List<Bookbase> books = data.getBooks();
			Bookbase book = books.get(0);
			// The first book always has rank 1 and uses the bottom background only when it is the
			// sole book.
			View v = createFirstRankItem(book, books.size() == 1, 1);
			contentView.addView(v);
			// With 4 books, the loop builds ranks 2 and 3 with mid backgrounds, leaves i at 3, and
			// the check below adds book 3 as rank 4 with the bottom background. With 1 book, i
			// stays 1 and nothing more is added.
			int i = 1;
			for (; i < books.size() - 1; i++) {
				v = createCommonRankItem(books.get(i), false, i + 1);
				contentView.addView(v);
			}
			if (i < books.size()) {
				// Here i equals books.size() - 1, so books.size() is the same rank as i + 1.
				View v1 = createCommonRankItem(books.get(i), true,
						books.size());
				contentView.addView(v1);
			}

		}

		private View createFirstRankItem(final Bookbase book, boolean isEnd,
				int rank) {
			View v = LayoutInflater.from(getContext()).inflate(
					R.layout.tab_rank_book_item_1, null);
			v.setBackgroundResource(isEnd ? R.drawable.boutique_book_item_bottom_bg
					: R.drawable.boutique_book_item_mid_bg);
			final View contentView = v.findViewById(R.id.content_view);
			TextView txtRank = (TextView) v.findViewById(R.id.txt_rank);
			txtRank.setText("" + rank);
			// Only ranks 1 and 2 get the first colour. This row always has rank 1, so it always
			// gets that colour.
			txtRank.setBackgroundColor(rank < 3 ? -228606 : -6250331);
			contentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new BookIntroductionActivity.GetRemoteBookIntroductionInfo(
							getContext()).execute(book.getBookId());
				}
			});
			final ImageView ivCover = (ImageView) v
					.findViewById(R.id.ranking_content_img);
			// The returned bitmap is applied right away below, and the callback applies an image
			// delivered later. Both use book.hashCode() as the id, so the callback only sets the
			// cover when the id matches this book.
			Bitmap bitmap = AsyncImageLoader.loadDrawable("", getContext(),
					UrlManager.getBookCoverImg(book.getCoverImageUrl(),
							book.getBookId()), new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable, int cbID) {
							if (cbID == book.hashCode()) {
								ivCover.setImageBitmap(imageDrawable);
							}
						}
					}, book.hashCode());
			ivCover.setImageBitmap(bitmap);
			TextView txtBookName = (TextView) v
					.findViewById(R.id.ranking_bookName);
			txtBookName.setText(book.getBookName());
			TextView txtDesc = (TextView) v.findViewById(R.id.ranking_brief);
			txtDesc.setText(book.getBookDesp());
			TextView txtBookType = (TextView) v
					.findViewById(R.id.ranking_book_type);
			txtBookType.setText("作者：" + book.getAuthorPenName());
			return v;
		}

		private View createCommonRankItem(final Bookbase book, boolean isEnd,
				int rank) {
			View v = LayoutInflater.from(getContext()).inflate(
					R.layout.tab_rank_book_item_2, null);
			View contentView = v.findViewById(R.id.content_view);
			TextView txtTitle = (TextView) v
					.findViewById(R.id.ranking_bookName);
			txtTitle.setText(book.getBookName());
			TextView txtBookType = (TextView) v.findViewById(R.id.ranking_type);
			txtBookType.setText("分类：" + book.getCategoryName());
			TextView txtDesc = (TextView) v.findViewById(R.id.ranking_brief);
			txtDesc.setText("作者:" + book.getAuthorPenName());
			TextView txtRank = (TextView) v.findViewById(R.id.txt_rank);
			txtRank.setText(rank + "");
			// Compact rows start at rank 2, so only the rank-2 row gets the hot background.
			txtRank.setBackgroundResource(rank < 3 ? R.drawable.rank_hot_bg:R.drawable.rank_common_bg);
			v.setBackgroundResource(isEnd ? R.drawable.boutique_book_item_bottom_bg
					: R.drawable.boutique_book_item_mid_bg);
			contentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new BookIntroductionActivity.GetRemoteBookIntroductionInfo(
							getContext()).execute(book.getBookId());
				}
			});
			return v;
		}
	}

}
