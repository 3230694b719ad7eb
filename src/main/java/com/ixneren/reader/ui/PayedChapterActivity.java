/*
 * Shows a book's chapter list, marks the chapters the user has already paid for, and opens the
 * reader at a tapped chapter. On creation with a non-empty bookId it runs GetRemoteChapterList,
 * which fetches the paid chapters and loads volumes from the cached dir.ski file or, failing that,
 * from ContentService. The refresh button runs RefreshRemoteDirectory, which deletes that cache
 * and always asks ContentService. Both tasks write the shared volumes and chapters fields on a
 * background thread, then call updateView on the UI thread, which builds the adapter from volumes.
 * The SeekBar and the ListView are linked so that moving either one moves the other.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ixneren.reader.ui.view.CheckChapterListAdapter;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.JSONHandle;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PayedChapterActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView chapterList;
	private List<Object> checkChapters = new ArrayList<Object>();
	private SeekBar chapterSeek ;
	/**
	 * Last SeekBar position picked by the user, used as the list row to jump to.
	 */
	private int selection;
	/**
	 * Flattened mix of Volume headers and Chapter items, rebuilt by both background tasks.
	 */
	private List<Object> chapters = new ArrayList<Object>();
	private String bookId;
	private ShelfBook shelfBook;
	private String chapterId;
	private String chapterName;
	private String m_bookName;
	private String srcType;
	/**
	 * Written by whichever task ran last; updateView builds its adapter from this field, not from
	 * chapters.
	 */
	private List<Volume> volumes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payed_chapter_act);
		Intent intent = getIntent();
		intiView();
		bookId = intent.getStringExtra("bookId");
		// With no bookId neither task runs, so the list stays empty.
		if (bookId != null && bookId.length() > 0) {
			// This path is only logged here; the task builds the same path again for its cache
			// check.
			String bookPath = GlobalConstants.BOOK_PATH + "/" + bookId
					+ "/dir.ski";
			LogUtil.d(this, bookPath);
			GetRemoteChapterList task = new GetRemoteChapterList();
			task.execute(bookId);
		}
	}

	View topBarBack;
	private void intiView() {
		topBarBack = findViewById(R.id.btn_back);
		topBarBack.setOnClickListener(this);
		chapterList = (ListView) findViewById(R.id.chaptercontent_chapterlist);
		chapterList.setOnItemClickListener(this);
		chapterSeek = (SeekBar) findViewById(R.id.chapterlist_seekbar);
		chapterSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags move the list; without this check, progress set from onScroll
				// would call setSelection and fight the scrolling.
				if (fromUser) {

					selection = seekBar.getProgress();
					chapterList.setSelection(selection);
				}
			}
		});
		chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// 设置listview滑动与SeekBar滑动的联动效果设置
				int seekbarProgress = view.getFirstVisiblePosition();// 获取当前listview最顶部可见的列表项
				// 最后一行列表项无法滑到最顶部，所以特殊处理，将SeekBar的值设进度条最大值
				if (seekbarProgress + visibleItemCount >= totalItemCount)
					seekbarProgress = totalItemCount;
				// Example: with 50 rows, first visible 42 and 8 visible, 42 + 8 >= 50 gives
				// progress 50, which equals the max set in updateView, so the thumb reaches the
				// end.
				chapterSeek.setProgress(seekbarProgress);
			}
		});
		findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The string argument is ignored; the task reads the bookId field.
				RefreshRemoteDirectory task = new RefreshRemoteDirectory();
				task.execute("");
			}
		});
	}

	/**
	 * Inserts each Volume as a header before its chapters only when there is more than one volume.
	 * For example, two volumes of 3 and 4 chapters give 9 items, while a single volume of 5 gives
	 * just the 5 chapters. A null list gives an empty result.
	 */
	private List<Object> buildChapterList(List<Volume> volumes) {
		List<Object> chapterList = new ArrayList<Object>();
		if (volumes != null) {
			for (Volume volume : volumes) {
				// 将章节列表平铺处理,考虑到分卷小说
				if (volumes.size() > 1)
					chapterList.add(volume);
				List<Chapter> _chapterList = volume.getChapterList();
				chapterList.addAll(_chapterList);
			}
		}
		return chapterList;
	}

	/**
	 * reportList holds the paid chapters and is null when that fetch failed, in which case no row
	 * gets tagged. Each Chapter in the adapter's list is checked against it, and Volume headers
	 * are skipped.
	 */
	private void updateView(List<Chapter> reportList) {
		CheckChapterListAdapter adapter = new CheckChapterListAdapter(this,
				volumes,false);
		boolean init = false;
		chapterList.setAdapter(adapter);
		List<Object> chapters = adapter.getChapterList();
		if (chapters.size() > 0 && chapters != null) {
			for (int i = 0; i < chapters.size(); i++) {
				Object obj = chapters.get(i);
				if (obj instanceof Chapter) {
					int last = 0;
					Chapter chapter = (Chapter) obj;
					if (!init){
						last = Integer.valueOf(chapter.getId());
					}
					chapterHandle(chapter, reportList, last);
				}
			}

		}
		// Max equals the adapter's row count, which matches the value onScroll sets once the last
		// row is visible.
		chapterSeek.setMax(adapter.getCount());
	}

	/**
	 * Linear scan comparing id strings; the first match sets the description to the purchased
	 * label and stops. Every chapter is scanned against the whole paid list.
	 */
	private void chapterHandle(Chapter chapter, List<Chapter> chapterList,
			int last) {
		if (chapterList != null) {
			for (Chapter _chapter : chapterList) {
				if (_chapter.getId().equals(chapter.getId())){
					chapter.setDesc("已购买");
					break;
				}
			}
		}
	}

	public void onClick(View v) {
		if (topBarBack == v) {
			finish();
		}
		
	}


	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		CheckChapterListAdapter adapter = (CheckChapterListAdapter) adapterView.getAdapter();
		Object object = adapter.getItem(position);
		if (object instanceof Chapter) {
			Chapter chapter = (Chapter) object;
			// Chapters with id "-1" are not opened.
			if (chapter != null && !chapter.getId().equals("-1")) {
				ReadIntent readIntent = new ReadIntent();
				readIntent.setChapterId(chapter.getId());
				readIntent.setSourceType(SOURCE_TYPE.ST_BOOKDIRECTORY);
				// The shelf record is looked up again on each tap, so the reader gets the current
				// stored book for bookId.
				shelfBook = new ContentService(this).getBook(bookId);
				readIntent.setShelfBook(shelfBook);
				Intent intent = new Intent(this, ReadActivity.class);
				intent.putExtra("ChapterIntent", readIntent);
				startActivity(intent);
			}
		} else {
			// Reached for Volume header rows, which are not chapters.
			Toast.makeText(this, "请重新选择章节信息！", 300).show();
		}
	}

	/**
	 * Loads the paid-chapter list and the volume list, reading the local dir.ski cache first. A
	 * progress dialog stays up while it runs.
	 */
	private class GetRemoteChapterList extends AsyncTask<String, Integer, Boolean> {

		private ProgressDialog mProgressDialog = null;
		List<Chapter> chapterList = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(PayedChapterActivity.this);
			mProgressDialog.setMessage("正在解析目录...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}


		@Override
		protected Boolean doInBackground(String... params) {
			String bookId = params[0];
			try {
				// If this fails, chapterList stays null and loading still goes on; the list is
				// shown without purchase marks.
				chapterList = new ContentService(getApplicationContext()).getBookPayedChapters(bookId);
			}catch (Exception e1) {
				e1.printStackTrace();
			}
			volumes = new ArrayList<Volume>();
			// 判断本地是否已经缓存了章节列表信息 如果有则首先从本地进行加载
			if (FileUtils.isFileExist(GlobalConstants.BOOK_PATH + "/" + bookId
					+ "/dir.ski")) {
				try {
					String JStr = FileUtils
							.readFiletoString(GlobalConstants.BOOK_PATH + "/"
									+ bookId + "/dir.ski", "utf-8");
					volumes = JSONHandle.getJSONVolumeList(JStr);
					if (volumes != null)
						chapters = buildChapterList(volumes);
					return true;
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ErrorMsgException e) {
					e.printStackTrace();
				}
			}

			try {
				volumes = new ContentService(getApplicationContext()).getVolume(bookId);
				if (volumes != null)
					chapters = buildChapterList(volumes);

			}catch (ErrorMsgException e) {
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Any exception from closing the dialog is ignored, so the result is still handled.
			try {
				mProgressDialog.cancel();
			}catch (Exception e){ }
			if (result) {
				// 返回成功则进行章节列表刷新
				updateView(chapterList);
			} else {
				// 目录获取异常 请刷新目录获取新的目录信息
				Toast.makeText(PayedChapterActivity.this,
						"解析目录失败、请在网络状态良好状态下重新进入。", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/**
	 * Forced reload: removes the cached directory, then fetches both the paid chapters and the
	 * volumes from ContentService.
	 */
	private class RefreshRemoteDirectory extends
			AsyncTask<String, Integer, Boolean> {

		private ProgressDialog mProgressDialog = null;
		private List<Chapter> chapterList = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(PayedChapterActivity.this);
			mProgressDialog.setMessage("正在刷新目录...");
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// 先删除本地缓存目录文件再刷新目录
			if (FileUtils.isFileExist(GlobalConstants.BOOK_PATH + "/" + bookId
					+ "/dir.ski")) {
				FileUtils.deleteFile(GlobalConstants.BOOK_PATH + "/" + bookId
						+ "/dir.ski");
			}
			try {
				chapterList = new ContentService(getApplicationContext()).getBookPayedChapters(bookId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				volumes = new ContentService(getApplicationContext()).getVolume(bookId);
				if (volumes != null)
					chapters = buildChapterList(volumes);
			} catch (ErrorMsgException e) {
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}
			if (result) {
				// 返回成功则进行章节列表刷新
				updateView(chapterList);
			} else {
				// 刷新目录失败
				Toast.makeText(PayedChapterActivity.this,
						"刷新目录失败、请在网络状态良好状态下重新进入。", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
		

}
