/*
 * Shows a book's table of contents as a scrollable list and lets the user open a chapter. After
 * init receives a shelf book, GetRemoteChapterList loads the volume list, from the cached dir.ski
 * file or from the server, along with trial-reading info. updateView then builds a
 * CheckChapterListAdapter, marks the chapter being read and scrolls to it. doRefreshDirectory
 * deletes the cached file and reloads from the server. Tapping a chapter runs
 * DoReadActionAsyncTask, which opens ReadActivity when the chapter is stored locally or free, and
 * otherwise starts the purchase task. The background tasks write the shared volumes, chapters and
 * payInfo fields, and updateView reads them on the UI thread in onPostExecute.
 */
package com.ixneren.reader.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ixneren.reader.ui.BuyBookActivity;
import com.ixneren.reader.ui.ChapterContentActivity;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.ShiDu;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.JSONHandle;
import com.ixneren.readerapi.utils.FileUtils;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ChapterContentView extends LinearLayout {
	private ListView chapterList;
	private SeekBar chapterSeek;
	private ChapterContentActivity mOwnActivity;
	/**
	 * Flattened headers and chapters built by buildChapterList; the adapter builds its own list
	 * from volumes, so row positions come from the adapter.
	 */
	private List<Object> chapters = new ArrayList<Object>();
	private String m_bookName;
	private String chapterName;
	private String chapterId;
	private String bookId;
	private ShelfBook shelfBook;
	SystemSettingSharedPreferencesUtils sp = null;
	private List<Volume> volumes;
	/**
	 * Trial-reading info for the book; it keeps its previous value (null at first) when the
	 * request fails, and then the adapter flags no chapter as free.
	 */
	private ShiDu payInfo;

	/**
	 * With this constructor mOwnActivity stays null, while the dialogs, toasts and activity
	 * launches below all go through it.
	 */
	public ChapterContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initView();
	}

	public ChapterContentView(ChapterContentActivity context) {
		super(context);
		this.mOwnActivity = context;
		initView();
	}
	
	/**
	 * Stores the chapter to highlight and starts the directory load. With a null book nothing
	 * loads and bookId stays unset, so the list stays empty.
	 */
	public void init(String bookName, String chapterId,String  chapterName, ShelfBook book) {
		this.m_bookName = bookName;
		this.chapterId = chapterId;
		this.chapterName = chapterName;
		this.shelfBook = book;
		if (book != null) {
			this.bookId = shelfBook.getBookId();
			new GetRemoteChapterList().execute(book.getBookId());
		}
	}

	View topBarBack;

	@SuppressWarnings("deprecation")
	private void initView() {
		LayoutInflater.from(getContext())
				.inflate(R.layout.chapter_content_view,this);
		chapterList = (ListView) findViewById(R.id.chaptercontent_chapterlist);
		// Rows are either Volume headers or Chapter entries; only chapters open, and a chapter
		// whose id is "-1" is ignored.
		chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckChapterListAdapter adaper = (CheckChapterListAdapter) parent
						.getAdapter();
				Object object = adaper.getItem(position);
				if (object instanceof Chapter) {
					Chapter chapter = (Chapter) object;
					if (chapter == null ||chapter.getId().equals("-1") )
						return;
					DoReadActionAsyncTask task = new DoReadActionAsyncTask(position, chapter);
					task.execute("");
				} else {
					Toast.makeText(mOwnActivity, "请重新选择章节信息！", 300).show();
				}
			}
		});
		chapterSeek = (SeekBar) findViewById(R.id.chapterlist_seekbar);
		// The seek bar starts hidden; updateView sets its max to the row count, so progress maps
		// one-to-one to list positions.
		chapterSeek.setVisibility(View.GONE);

		chapterSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags move the list. Progress set by the scroll listener arrives with
				// fromUser false, so the two listeners do not feed each other.
				if (fromUser == true) {
					selection = seekBar.getProgress();
					chapterList.setSelection(selection);
				}
			}
		});

		chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Tracks the first visible row and snaps to the total once the last row is
				// visible, so the bar can reach its max. Example: 50 rows, first visible 42, 8
				// visible: 42 + 8 >= 50, so progress becomes 50.
				int progress = view.getFirstVisiblePosition();
				if (progress + visibleItemCount >= totalItemCount) {
					progress = totalItemCount;
				}
				chapterSeek.setProgress(progress);
			}

		});
	}

	private int selection;

	/**
	 * Builds the reader launch intent: a ReadIntent with the chapter id, the directory source type
	 * and the shelf book when present, serialized under "ChapterIntent". CLEAR_TOP clears
	 * activities above an existing reader instance instead of stacking another.
	 */
	private Intent setChapterIntent(String nextChapter) {
		ReadIntent intent = new ReadIntent();
		intent.setChapterId(nextChapter);
		intent.setSourceType(SOURCE_TYPE.ST_BOOKDIRECTORY);
		Bundle data = new Bundle();
		Intent newIntent = new Intent();
		newIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		if (shelfBook != null) {
			intent.setShelfBook(shelfBook);
		}

		data.putSerializable("ChapterIntent", intent);
		newIntent.putExtras(data);
		return newIntent;
	}

	public void setData() {
	}
	
	/**
	 * Must be called on the UI thread, as AsyncTask requires; on success the list is rebuilt
	 * through updateView.
	 */
	public  void doRefreshDirectory(){
		RefreshRemoteDirectory refresh=new RefreshRemoteDirectory();
		refresh.execute("");
	}

	/**
	 * Deletes the cached directory file and reloads the volume list from the server.
	 */
	private class RefreshRemoteDirectory extends AsyncTask<String, Integer, Boolean> {

		private ProgressDialog mProgressDialog = null;

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(mOwnActivity);
			mProgressDialog.setMessage("正在刷新目录...");
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			ContentService service;
			try {
				service = new ContentService(mOwnActivity);
				// A trial-info failure is only logged; the directory still loads.
				payInfo= service.getShiDu( bookId);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The cached directory is removed before fetching, so a later GetRemoteChapterList
			// cannot read the stale copy.
			String dirPath = GlobalConstants.BOOK_PATH + "/" +bookId +"/dir.ski";
			if (FileUtils.isFileExist(dirPath)){
				FileUtils.deleteFile(dirPath);
			}
			try {
				service = new ContentService(mOwnActivity);
				volumes = service.getVolume( bookId);
				if (volumes != null) {
					chapters=buildChapterList(volumes);
				}
			} catch(ErrorMsgException msgNotNullException){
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
				// Any exception from dismissing the dialog is ignored so that the result is still
				// handled.
				mProgressDialog.dismiss();
			} catch (Exception e) {}
			if (result) {
				updateView();
			} else{
				Toast.makeText(mOwnActivity, "刷新目录失败、请在网络状态良好状态下重新进入。", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Loads the volume list, from the cached directory file if present, otherwise from the server.
	 */
	private class GetRemoteChapterList extends AsyncTask<String, Integer, Boolean> {

		private ProgressDialog mProgressDialog = null;

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(mOwnActivity);
			mProgressDialog.setMessage("正在解析目录...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			volumes = new ArrayList<Volume>();
			String bookId = params[0];
			ContentService service;
			try {
				service = new ContentService(getContext());
				payInfo= service.getShiDu( bookId);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			// Cache first: a readable dir.ski returns success at once. A JSON or server-message
			// error while parsing falls through to the network request below.
			if (FileUtils.isFileExist(GlobalConstants.BOOK_PATH + "/" +bookId +"/dir.ski")){
				String JStr;
				try {
					JStr = FileUtils.readFiletoString(GlobalConstants.BOOK_PATH + "/" +bookId +"/dir.ski","utf-8");
					volumes = JSONHandle.getJSONVolumeList(JStr);
									
					if (volumes != null) {
						chapters=buildChapterList(volumes);
					}
						
						return true;
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ErrorMsgException e) {
					e.printStackTrace();
				} 
			}
			
			try {
				service = new ContentService(mOwnActivity);
				volumes = service.getVolume( bookId);
				if (volumes != null) {
					chapters=buildChapterList(volumes);
				}
			} catch(ErrorMsgException msgNotNullException){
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
				mProgressDialog.cancel();
			} catch (Exception e) {
			}
			if (result) {
				updateView();
			} else{
				Toast.makeText(mOwnActivity, "解析目录失败、请在网络状态良好状态下重新进入。", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Flattens volumes into one list, inserting each Volume as a header row only when there is
	 * more than one volume. Example: one volume of 3 chapters gives 3 rows; volumes of 2 and 3
	 * chapters give 7 rows.
	 */
	private List<Object> buildChapterList(List<Volume> volumes){
		List<Object> list=new ArrayList<Object>();
		if (volumes != null) {
			for (Volume v : volumes) {
				if (volumes.size() > 1)
					list.add(v);
				list.addAll(v.getChapterList());
			}
		}
		return list;
	}
	
	private void updateView(){
		
		// The adapter builds its rows from volumes, not from chapters, and applies the trial
		// marking from payInfo.
		CheckChapterListAdapter adapter = new CheckChapterListAdapter(mOwnActivity, volumes, false,payInfo);
		chapterList.setAdapter(adapter);
		List<Object> objects = adapter.getChapterList();
		// Each chapter row is checked for a name match and then an id match, so the first row
		// matching either wins. That row gets the reading marker, which the adapter colors
		// differently, and is scrolled into view.
		if (chapterId != null && objects.size() > 0) {
			if (objects != null) {
				// Mark the chapter currently being read and scroll to it
				for (int i = 0; i < objects.size(); i++) {
					if (objects.get(i) instanceof Chapter) {
						Chapter ch = (Chapter) objects.get(i);
						if (chapterName!=null&&chapterName.equals(ch.getName())) {
							ch.setDesc("阅读中..");
							chapterList.setSelection(i);
							break;
						} else {
							if (ch.getId() != null
									&& ch.getId().equals(chapterId)) {
								ch.setDesc("阅读中..");
								chapterList.setSelection(i);
								break;
							}
						}
					}
				}
			}
		}
		// The seek bar range is the full row count, headers included.
		chapterSeek.setMax(adapter.getCount());
	}
	

	/**
	 * Checks whether the chosen chapter can be read and opens it in the reader.
	 */
	private class DoReadActionAsyncTask extends AsyncTask<String, String, Boolean> {
		String errorMsg = "";
		private ProgressDialog mProgressDialog = null;
		private Chapter chapter;
		private int pos;
		private BookPayMode payMode;
		public DoReadActionAsyncTask(int pos,Chapter chapter) {
			this.chapter = chapter;
			this.pos=pos;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(mOwnActivity);
			mProgressDialog.setMessage("正在加载中...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			try {
				mProgressDialog.cancel();
			} catch (Exception e) {
			}
			// Outcomes are checked in order: an error message, then readable, then a failed
			// pay-mode lookup (payMode null), and otherwise a charged chapter.
			if ( errorMsg != null && errorMsg.length() >0 ){
				Toast.makeText(mOwnActivity, errorMsg,  Toast.LENGTH_SHORT).show();
			}
			else if ( result){
				Intent intent = setChapterIntent(chapter.getId());
				intent.setClass(mOwnActivity, ReadActivity.class);
				mOwnActivity.startActivity(intent);
			    // The directory activity finishes once the reader is launched.
			    mOwnActivity.finish();
				
			}else if ( payMode == null){
				Toast.makeText(mOwnActivity, "加载信息失败，稍候重试！", Toast.LENGTH_SHORT).show();
			}else{
				// A charged chapter goes to the purchase flow, as from the bookmark list.
				Bookbase book = new Bookbase();
				// The purchase task receives a Bookbase carrying only the book's id and name.
				book.setBookId(bookId);
				book.setBookName(m_bookName);
				new BuyBookActivity.LoadDataTask(mOwnActivity, payMode, book, chapter, false).execute("");
			}
		}
		

		@Override
		protected Boolean doInBackground(String... params) {
		 
		  boolean ret = false;
		  // A locally saved plain-text copy makes the chapter readable without a network call.
		  // Otherwise the pay mode decides: a price of 0 or less means free. A non-numeric chapter
		  // id or a failed request leaves payMode null and ret false.
		  if (  !FileUtils.isFileExist(  Chapter.getSaveFilePlainTextPath(bookId, chapter.getId())  ) ){
	  
				ContentService cs = new ContentService(mOwnActivity);
				try {
					payMode = cs.getBookPayMode( bookId,Integer.parseInt(chapter.getId()));
					if ( payMode != null ){
						ret = payMode.price <=0 ;
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
		
		  }
		  else{
			  ret = true;
		  }
		  return ret;
		}
	}

}
