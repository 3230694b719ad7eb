/*
 * A compound view that inflates a layout with a hotwords container and, as soon as it is built,
 * starts a background task that asks ContentService for a list of hot search words. When the task
 * finishes on the UI thread, a non-null list is shown as a three-column GridView appended to that
 * container. A null result, which includes any exception during the fetch, appends a no-network
 * view instead. Tapping a word passes it to the ISearchCallBack registered through
 * setISearchCallBack, whether the word sits in the grid or in the TextView rows built by the row
 * helpers. That callback must therefore be set before the user can tap.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.common.KConstants;
import com.ixneren.reader.ui.SearchResultActivity;
import com.ixneren.reader.ui.util.AndroidUtils17k;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

import java.util.List;

public class SearchHotwordView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private LinearLayout hotWordsView;
	/**
	 * Receives the tapped word. It stays null until setISearchCallBack is called, and both click
	 * paths dereference it directly.
	 */
	private ISearchCallBack searchCallBack;
	private ContentService contentService;
	/**
	 * Holds the most recently built grid. Each call to updateHotwordView(List) replaces this
	 * reference and appends one more grid to the container.
	 */
	private GridView hotWordView;

	public SearchHotwordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public SearchHotwordView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void setISearchCallBack(ISearchCallBack searchCallBack) {
		this.searchCallBack = searchCallBack;
	}

	// 初始化显示
	private void initView() {
		// The service must exist before the task is started below, because doInBackground reads
		// this field on the worker thread.
		contentService = new ContentService(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_hotword, this, true);
		hotWordsView = (LinearLayout) findViewById(R.id.hotwords);
		// The fetch starts during construction. The string argument is never read by
		// doInBackground.
		new GetRemoteData().execute("获取热点词");
	}

	/**
	 * Fallback used when no list came back. It appends the no-network view below whatever the
	 * container already holds.
	 */
	public void updateHotwordView() {
		hotWordsView.addView(AndroidUtils17k.getHasnoNetWorkView(context));
	}

	/**
	 * 更新显示
	 * 
	 * @param hotWords
	 *            热点词组
	 */
	private void updateView(List<String> hotWords) {
		// Builds rows by hand. Each word becomes a single-line black TextView tagged with its own
		// text so onClick can read it back, and a row is moved into the container whenever its
		// child count reaches the per-width limit.
		LogUtil.d(SearchResultActivity.class, "hotWords.size() = " + hotWords.size());
		// 每个热点词文字大小,外补助值,文字与边框间隔单位是像素(文字的尺寸单位要改为缩放像素)
		float textSize = context.getResources().getDimension(R.dimen.search_hotward_textsize);// 这里的尺寸单位还要改为缩放否
		LinearLayout ll = new LinearLayout(context);
		// 热点字绝对的尺寸大小
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		int hotWordSize = hotWords.size();
		float hotWordMargin = context.getResources().getDimension(R.dimen.search_hotword_linespacing);
		for (int i = 0; i < hotWordSize; i++) {
			String hotWord = hotWords.get(i);
			TextView hotWordView = new TextView(context);
			LinearLayout.LayoutParams hotWordParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			hotWordView.setLayoutParams(hotWordParams);
			hotWordView.setText(hotWord);
			hotWordView.setSingleLine();
			hotWordView.setTextSize(textSize);
			hotWordView.setTextColor(Color.BLACK);
			hotWordView.setPadding((int) context.getResources().getDimension(R.dimen.search_hotward_padding_left),
					(int) context.getResources().getDimension(R.dimen.search_hotward_padding_top), (int) context.getResources()
							.getDimension(R.dimen.search_hotward_padding_right), (int) context.getResources().getDimension(
							R.dimen.search_hotward_padding_bottom));
			hotWordView.setTag(hotWord);
			hotWordView.setOnClickListener(this);
			ll.addView(hotWordView);
			int count = ll.getChildCount();
			// The row size depends on screen width: 480 gives 3 per row, 320 gives 4, 240 gives 5,
			// and any other width gives 3. For example, at width 320 with 6 words, the row is
			// flushed after word 4, and a new row takes words 5 and 6.
			if (KConstants.SCREEN_WIDTH == 480) {
				if (count % 3 == 0) {
					hotWordsView.addView(ll);
					ll = new LinearLayout(context);
				}
			} else if (KConstants.SCREEN_WIDTH == 320) {
				if (count % 4 == 0) {
					hotWordsView.addView(ll);
					ll = new LinearLayout(context);
				}
			} else if (KConstants.SCREEN_WIDTH == 240) {
				if (count % 5 == 0) {
					hotWordsView.addView(ll);
					ll = new LinearLayout(context);
				}
			} else {
				if (count % 3 == 0) {
					hotWordsView.addView(ll);
					ll = new LinearLayout(context);
				}
			}
			// Flushes the last row when the final word is reached. If the word count is an exact
			// multiple of the row size, the row flushed here is the fresh one created just above,
			// so an empty LinearLayout is added. If the list is empty, the loop never runs and
			// nothing is added.
			if (i == hotWordSize - 1) {
				hotWordsView.addView(ll);
			}
		}
	}

	/**
	 * Uses the same row layout as updateView, without setSingleLine. It also sums an estimated
	 * pixel width per word into fontLength.
	 */
	private void updateView2(List<String> hotWords) {

		LogUtil.d(SearchResultActivity.class, "hotWords.size() = " + hotWords.size());
		// 每个热点词文字大小,外补助值,文字与边框间隔单位是像素
		float textSize = context.getResources().getDimension(R.dimen.search_hotward_textsize);// 这里的尺寸单位还要改为缩放否
		int fontLength = 0;
		LinearLayout ll = new LinearLayout(context);
		// 热点字绝对的尺寸大小
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		int hotWordSize = hotWords.size();
		float hotWordMargin = context.getResources().getDimension(R.dimen.search_hotword_linespacing);
		float horizon_margin = this.context.getResources().getDimension(R.dimen.search_layout_margin);
		AndroidUtils.getDisplayMetrics(context);
		for (int i = 0; i < hotWordSize; i++) {
			String hotWord = hotWords.get(i);
			TextView hotWordView = new TextView(context);
			LinearLayout.LayoutParams hotWordParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			hotWordView.setLayoutParams(hotWordParams);
			hotWordView.setText(hotWord);
			hotWordView.setTextSize(textSize);
			hotWordView.setTextColor(Color.BLACK);
			hotWordView.setPadding((int) context.getResources().getDimension(R.dimen.search_hotward_padding_left),
					(int) context.getResources().getDimension(R.dimen.search_hotward_padding_top), (int) context.getResources()
							.getDimension(R.dimen.search_hotward_padding_right), (int) context.getResources().getDimension(
							R.dimen.search_hotward_padding_bottom));
			hotWordView.setTag(hotWord);
			hotWordView.setOnClickListener(this);
			// Each word adds its text size times its character count plus twice the line-spacing
			// dimension. For example, size 14, a 4-character word and a spacing of 5 add 66. The
			// compound assignment narrows the float sum to int.
			fontLength += textSize * hotWord.length() + 2 * hotWordMargin;
			ll.addView(hotWordView);
			int count = ll.getChildCount();
			if (KConstants.SCREEN_WIDTH == 480) {
				if (count % 3 == 0) {
					hotWordsView.addView(ll);
					ll = new LinearLayout(context);
				}
			} else if (KConstants.SCREEN_WIDTH == 320) {
				if (count % 4 == 0) {
					hotWordsView.addView(ll);
					ll = new LinearLayout(context);
				}
			} else if (KConstants.SCREEN_WIDTH == 240) {
				if (count % 5 == 0) {
					hotWordsView.addView(ll);
					ll = new LinearLayout(context);
				}
			} else {
				if (count % 3 == 0) {
					hotWordsView.addView(ll);
					ll = new LinearLayout(context);
				}
			}
			if (i == hotWordSize - 1) {
				hotWordsView.addView(ll);
			}
		}
	}

	/**
	 * 通过gridview 展示热词
	 * 
	 * @param hotWords
	 *            热点词组
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void updateHotwordView(final List<String> hotWords) {
		// Shows the words in a three-column grid backed by an ArrayAdapter on the
		// quick_search_hotword item layout. ArrayAdapter's default binding requires that layout to
		// be a TextView.
		hotWordView = new GridView(context);
		hotWordView.setFocusable(false);
		hotWordView.setFocusableInTouchMode(true);
		hotWordView.setNumColumns(3);
		hotWordView.setBackgroundColor(Color.TRANSPARENT);
		final ArrayAdapter adapter = new ArrayAdapter(context, R.layout.quick_search_hotword, hotWords);
		hotWordView.setAdapter(adapter);
		hotWordView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list that was handed to the adapter, so the word
				// is read straight from hotWords.
				searchCallBack.serachKey(hotWords.get(position));
			}
		});
		hotWordsView.addView(hotWordView);
	}

	// 一条热点词点击事件,并驱动事件处理回调
	@Override
	public void onClick(View v) {
		// Reads back the word stored with setTag. Only the TextViews built by the row helpers
		// register this listener, so v is always one of them.
		searchCallBack.serachKey(v.getTag().toString());
		LogUtil.d(context, "you click hostword is [" + v.getTag().toString() + "]");
	}

	// 网络线程
	private class GetRemoteData extends AsyncTask<String, Integer, String> {
		// 服务端返回的热词集合
		private List<String> hotWords;

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread. Any exception leaves hotWords null, and onPostExecute turns
			// that into the no-network view.
			try {
				hotWords = contentService.getHotWords();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result travels through the hotWords field, so the return value is unused.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread, which is what allows views to be added to the container here.
			if (hotWords != null) {
				updateHotwordView(hotWords);
			} else {
				updateHotwordView();
			}
		}
	}

}
