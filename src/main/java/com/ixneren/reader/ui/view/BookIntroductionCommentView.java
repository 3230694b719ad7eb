/*
 * Shows a book's comments in a CommentListLayout, loading them in pages on background tasks, with
 * a "more comments" footer and an entry point for posting a comment. setBookId starts the first
 * fetch, and each tap on the footer fetches the page at the offset held in start and appends it to
 * allComment. refreshComment reloads the first page and replaces everything gathered so far. Both
 * tasks write commentList, allComment and start on their background threads, and updateView reads
 * them on the UI thread once a task returns a non-empty page.
 */
package com.ixneren.reader.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.ui.BookCommentActivity;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.readerapi.content.AccountUtils;
import com.ixneren.readerapi.entity.Comment;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.calnera.book.R;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BookIntroductionCommentView extends LinearLayout implements
		OnClickListener {
	private Context context; // 上下文环境

	private ImageView updateCommentImg;

	/**
	 * The page returned by the latest fetch; its size decides whether the footer shows.
	 */
	private List<Comment> commentList;
	private CommentListLayout commentListLayout;
	private View loadMoreView;
	/**
	 * Every comment loaded so far, across all pages; this is what updateView hands to the list.
	 */
	private List<Comment> allComment = new ArrayList<Comment>();
	/**
	 * Offset of the next page to request; it stays 0 until a non-empty first page arrives.
	 */
	private int start = 0;
	private String bookId;

	public BookIntroductionCommentView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public BookIntroductionCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public BookIntroductionCommentView(Context context, String bookId) {
		super(context);
		this.context = context;
		this.bookId = bookId;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.bookintroduction_comment, this, true);
		// The footer is created once and moved back to the end of the list on every redraw.
		loadMoreView = getView();
		loadMoreView.setOnClickListener(this);
		loadMoreView.setVisibility(View.GONE);
		commentListLayout = (CommentListLayout) findViewById(R.id.commentListLayout);
		commentListLayout.addView(loadMoreView);
		updateCommentImg = (ImageView) findViewById(R.id.updatecommentimg);
		commentList = new ArrayList<Comment>();
		updateCommentImg.setOnClickListener(this);
	}

	public void updateView() {
		commentListLayout.removeView(loadMoreView);
		// This also removes the footer, which is added back after the comments.
		commentListLayout.removeAllViews();
		// This is always 0, because every child was removed just above.
		int size = commentListLayout.getChildCount();
		commentListLayout.setData(allComment);
		commentListLayout.refreshView(size);

		commentListLayout.addView(loadMoreView);
		// The footer shows only when the last page held 20 or more comments; for example, a page
		// of 20 shows it and a page of 7 hides it.
		loadMoreView.setVisibility(commentList.size() < 20 ? View.GONE : View.VISIBLE);
	}

	public View getView() {
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the footer is not attached here; initView and updateView add it to the
		// list.
		View v = inflate.inflate(R.layout.ranking_loadmore, null);
		TextView loadmoreText = (TextView) v.findViewById(R.id.loadmore_text);
		loadmoreText.setText("更多评论");
		v.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {

		// The footer is matched by identity, since it is the single instance kept in loadMoreView.
		if (v == loadMoreView) {
			if (AndroidUtils.isOnline(context)) {
				(new GetBookCommentById(bookId)).execute(start, 0);

			} else {
				Toast.makeText(context, "没有网络连接、请检查手机网络设置。", 200).show();
			}
		} else if (v == updateCommentImg) {
			// A signed-in user (a token, or an account logged in) gets the comment screen for this
			// book; otherwise a prompt to sign in to post a comment.
			SystemSettingSharedPreferencesUtils sssputils = new SystemSettingSharedPreferencesUtils(
					context);
			String userId = sssputils.readStr("userTokenId");
			// Reading the token's length assumes readStr returns a non-null string.
			if (userId.length() > 0 || AccountUtils.isLogined()) {
				context.startActivity(new Intent(context, BookCommentActivity.class).putExtra("bookId", bookId));
			} else {
				Toast.makeText(context, "请登录17k网站发表评论！", 200).show();
			}
		}
	}

	/**
	 * Starts the first fetch for this book. The Integer argument is the offset of the page to fetch.
	 */
	public void setBookId(String bookId) {
		this.bookId = bookId;
		(new GetBookCommentById(bookId)).execute(start);
	}

	public void refreshComment() {
		// The argument is not read, because RefreshCommentTask always asks for offset 0.
		new RefreshCommentTask().execute(0);
	}

	private class GetBookCommentById extends
			AsyncTask<Integer, Integer, List<Comment>> {

		private String bookId;

		public GetBookCommentById(String bookId) {
			this.bookId = bookId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<Comment> doInBackground(Integer... params) {
			// If the request throws any of the caught exceptions, this empty list is what gets
			// stored and returned.
			List<Comment> moreCommentList = new ArrayList<Comment>();

			try {
				moreCommentList = new ContentService(context)
						.getComments(bookId, params[0]);

			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (ErrorMsgException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			commentList = moreCommentList;
			allComment.addAll(commentList);
			// A non-empty first page sets the offset to its size, and each later page adds a fixed
			// 20; for example, a first page of 20 gives 20, then 40, then 60. An empty first page
			// leaves start at 0, so the next fetch is again treated as the first.
			if (start == 0) {
				start = commentList.size();
			} else {
				start = start + 20;
			}

			return moreCommentList;
		}

		@Override
		protected void onPostExecute(List<Comment> result) {
			super.onPostExecute(result);
			// An empty page leaves the list and the footer as they were.
			if (result != null && result.size() > 0) {
				// 更新数据
				updateView();
			}
		}

	}

	/**
	 * 更新当前评论
	 */
	private class RefreshCommentTask extends
			AsyncTask<Integer, Integer, List<Comment>> {
		/**
		 * Shown while the refresh runs and closed in onPostExecute.
		 */
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(context);
			pd.setMessage("正在刷新数据...");
			pd.show();
		}

		@Override
		protected List<Comment> doInBackground(Integer... params) {
			List<Comment> moreCommentList = new ArrayList<Comment>();

			try {
				moreCommentList = new ContentService(context)
						.getComments(bookId, 0);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (ErrorMsgException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			commentList = moreCommentList;
			// Clearing first makes the refreshed page replace all earlier pages instead of being
			// added to them.
			allComment.clear();
			allComment.addAll(commentList);
			// the next page follows the first one again
			start = commentList.size();

			return moreCommentList;
		}

		@Override
		protected void onPostExecute(List<Comment> result) {
			super.onPostExecute(result);
			try {
				// Any exception from closing the dialog is swallowed, so the list update below
				// still runs.
				pd.cancel();
			} catch (Exception e) {
			}
			if (result != null && result.size() > 0) {
				updateView();
			}
		}
	}
}
