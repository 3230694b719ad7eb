/*
 * Shows search results for a keyword in a ListView that has a load-more footer. The field start
 * counts the loaded results, so each request asks ContentService for count results beginning
 * there. Tapping the footer runs LoadMoreTask, which shows a progress dialog and fetches the next
 * page off the UI thread. It then appends the page to searchAllBooks, rebuilds the adapter,
 * removes the footer when a short page arrives, and scrolls back to where the new items begin.
 */
package com.ixneren.reader.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果显示界面
 * 
 */
public class SearchResultView extends LinearLayout {
	// 搜索结果列表
	private ListView resultList;
	private Context context;
	// 需要展示的结果全集
	private List<Bookbase> allBooks;
	// 当前显示的搜索结果数
	private int start = 0;
	/**
	 * Page size requested per load. A returned page smaller than this is taken as the end of the
	 * results.
	 */
	private int count = 20;
	private SearchResultAdapter searchResultAdapter;
	/**
	 * Accumulates books across pages. Every adapter built after a load reads this list.
	 */
	private List<Bookbase> searchAllBooks;
	private LinearLayout rootView;
	// 用户输入关键字
	private String keyWord;
	private ContentService contentService;
	private View footerView;

	public SearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		contentService = new ContentService(context);
		searchAllBooks = new ArrayList<Bookbase>();
		initView();
	}

	public SearchResultView(Context context, List<Bookbase> allBooks, String keyword) {
		super(context);
		this.context = context;
		this.allBooks = allBooks;
		this.keyWord = keyword;
		contentService = new ContentService(context);
		searchAllBooks = new ArrayList<Bookbase>();
		// initView passes allBooks to updateView, which reads its size. The list therefore has to
		// be non-null, and only this constructor supplies it.
		initView();
	}

	public SearchResultView(Context context) {
		super(context);
		this.context = context;
		contentService = new ContentService(context);
		searchAllBooks = new ArrayList<Bookbase>();
		initView();
	}

	/**
	 * 解析布局文件得到显示
	 */
	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (LinearLayout) layoutInflater.inflate(R.layout.search_result, this);
		resultList = (ListView) rootView.findViewById(R.id.search_result_list);
		// Older Android releases require ListView footers to be added before setAdapter, which
		// updateView calls next.
		footerView = getView();
		resultList.addFooterView(footerView);
		updateView(allBooks);
	}

	/**
	 * 更新列表显示
	 */
	private void updateView(List<Bookbase> allBooks) {
		// The first adapter is built on the passed list itself. searchAllBooks only receives a
		// copy of its elements, and later pages extend that copy.
		start = allBooks.size();
		this.searchAllBooks.clear();
		this.searchAllBooks.addAll(allBooks);
		LogUtil.d(context, "updateView allBooks.size() = " + this.allBooks.size());
		searchResultAdapter = new SearchResultAdapter(context, allBooks, this.keyWord);
		resultList.setAdapter(searchResultAdapter);
		searchResultAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取加载更多View
	 * 
	 * @return 加载更多View
	 */
	public View getView() {
		// Inflated with a null parent so it can be handed to addFooterView. A click anywhere on
		// the footer requests the next page.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loadingView = inflater.inflate(R.layout.ranking_loadmore, null);
		loadingView.setOnClickListener(loadMoreListener);
		return loadingView;
	}

	/**
	 * 加载更多
	 */
	private OnClickListener loadMoreListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each tap starts a new task. The string argument is never read.
			new LoadMoreTask().execute("");
		}
	};

	// 加载更多书籍
	private class LoadMoreTask extends AsyncTask<String, Integer, List<Bookbase>> {
		private List<Bookbase> searchBook;
		private ProgressDialog pd;

		@Override
		protected void onPostExecute(List<Bookbase> result) {
			try {
				// Any exception from cancelling the dialog is ignored, so the results below are
				// still applied.
				pd.cancel();
			} catch (Exception e) {
			}
			// A null result (offline or a failed fetch) or an empty one changes nothing, and the
			// footer stays.
			if (result != null && result.size() > 0) {
				searchAllBooks.addAll(result);
				start = searchAllBooks.size();
				searchResultAdapter = new SearchResultAdapter(context, searchAllBooks, keyWord);
				// Example: 20 requested and 7 returned removes the load-more footer.
				if (result.size() < count) {
					// 如果加载更多书籍时，请求返回数据小于请求数量，断定为没有更多数据，隐藏加载更多
					if (footerView != null) {
						resultList.removeFooterView(footerView);
					}
				}
				resultList.setAdapter(searchResultAdapter);
				// Setting a new adapter returns the list to its top, so the selection is restored
				// afterward. For example, with 20 loaded and 20 more returned, start becomes 40
				// and the selection goes to 40-20-1 = 19, the last of the earlier items.
				searchResultAdapter.notifyDataSetChanged();
				// 定位到新加载数据之前的位置
				resultList.setSelection(start - result.size() - 1);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Reached through publishProgress when offline, and runs on the UI thread as a Toast
			// requires.
			Toast.makeText(context, "没有网络链接!", 300).show();
		}

		@Override
		protected void onPreExecute() {
			// Created on the UI thread before the worker runs, so onPostExecute can cancel it.
			pd = new ProgressDialog(context);
			pd.setMessage("正在加载数据...");
			pd.show();
		}

		@Override
		protected List<Bookbase> doInBackground(String... params) {
			try {
				// When offline, searchBook stays null and onPostExecute does nothing.
				if (AndroidUtils.isOnline(context)) {
					searchBook = contentService.getRemoteSearchResultByKeyWord(keyWord, start, count);
				} else {
					// the toast is shown on the UI thread, by onProgressUpdate
					publishProgress(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return searchBook;
		}
	}
}
