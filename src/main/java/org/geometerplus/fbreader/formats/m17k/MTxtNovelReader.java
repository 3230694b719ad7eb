/*
 * Tracks a reading position in one book's chapter list, fetches chapter text from a preload cache
 * or the server, and writes it as a title plus paragraphs into a BookModel through a BookReader.
 * The chapter list is rebuilt from the directory cache on each call, and a single index field
 * marks the current chapter within it; most methods that touch the index are synchronized on this
 * instance. readChapter and gotoChapter check whether a chapter is free. Free chapters are read
 * directly; for any other chapter DoReadAyncTask asks the server for the pay mode, then reads the
 * chapter, opens the purchase flow, or shows the VIP overlay. setChapterContent detaches the
 * view's model, rewrites it, reattaches it, and then preloads the next chapter if it is free.
 */
package org.geometerplus.fbreader.formats.m17k;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ixneren.reader.ui.BuyBookActivity;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.util.UIUtil;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.BookReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.json.JSONException;

public class MTxtNovelReader {
	private String myBookId;
	private String myBookName;
	/**
	 * A position in the list returned by getChapters, not a chapter id; it stays 0 when an id
	 * lookup fails.
	 */
	private int myReadingChapterIdInChapters = 0;
	private ContentService mContentService = null;

	/**
	 * 当前阅读的bookmodel
	 */
	private BookModel myBookModel;
	
	/**
	 * 当前阅读的reader
	 */
	private BookReader myReader;

	public MTxtNovelReader(String bookId, String bookName, BookModel bookModel) {
		myBookId = bookId;
		myBookName = bookName;
		setMyBookModel(bookModel);
		// The directory request gets an empty list, and an ErrorMsgException is only printed, so
		// construction still succeeds when the request fails.
		mContentService = new ContentService(GlobalApp.getInstance());
		try {
			mContentService.getBookDirectory(bookId, new ArrayList<>());
		} catch (ErrorMsgException e) {
			e.printStackTrace();
		}		
	}

	public String getBookId() {
		return myBookId;
	}
	
	/**
	 * 按卷组织的章节目录
	 */
	private List<Volume> getVolumes() {
		return GlobalApp.getInstance().getDirectoryCacheManager().getDirectoryByBookId(myBookId);
	}
	
	/**
	 * Builds a new list on every call by walking the volumes in order and stamping each chapter
	 * with the book id and volume id, which loadChapterContent later passes to the download call.
	 * The index field is only meaningful while the volume order stays the same between calls.
	 */
	public List<Chapter> getChapters() {
		List<Chapter> chapters = new ArrayList<Chapter>();
		List<Volume> vs = getVolumes();
		for (Volume v : vs) {
			for (Chapter c : v.getChapterList()) {
				c.setBookId(myBookId);
				c.setVolumeId(v.getId());
				chapters.add(c);
			}
		}
		
		return chapters;
	}

	public synchronized boolean hasNextChapter() {
		// For an empty list, size minus one is -1, so this is false.
		return myReadingChapterIdInChapters < getChapters().size() - 1;
	}

	public synchronized boolean hasPreviousChapter() {
		return myReadingChapterIdInChapters > 0
				&& (getChapters().size() > 0);
	}

	public synchronized Chapter getNextChapter() {
		return hasNextChapter() ? getChapters().get(
				myReadingChapterIdInChapters + 1) : null;
	}

	public synchronized Chapter getPreviousChapter() {
		return hasPreviousChapter() ? getChapters().get(
				myReadingChapterIdInChapters - 1) : null;
	}

	public synchronized Chapter gotoChapterById(String cid) {
		// The index is reset before the search, so a null or unknown id moves the reader to the
		// first chapter instead of keeping its place. The result is null only when the list is
		// empty.
		myReadingChapterIdInChapters = 0;
		if (null != cid) {
			int i = 0;
			for (Chapter chapter : getChapters()) {
				if (chapter.getId().equals(cid)) {
					myReadingChapterIdInChapters = i;
					break;
				}
				++i;
			}
		}
		return getReadingChapter();
	}

	public synchronized Chapter getReadingChapter() {
		final List<Chapter> chapters = getChapters();
		// A bounds check returns null rather than throwing if the list has shrunk below the stored
		// index.
		return chapters != null && myReadingChapterIdInChapters >= 0
				&& myReadingChapterIdInChapters < chapters.size() ? chapters
				.get( myReadingChapterIdInChapters) : null;
	}

	public BookModel getMyBookModel() {
		return myBookModel;
	}

	public void setMyBookModel(BookModel myBookModel) {
		this.myBookModel = myBookModel;
		// Each model gets its own BookReader, so the inited flag that
		// formatAndSetChapterCotentData checks starts over with a new model.
		this.myReader = new BookReader(myBookModel);
	}

	/**
	 * 将章节标题和内容设置到当前模型中
	 * 
	 * @param title
	 * @param content
	 */
	private synchronized boolean setContent(String title, char[][] content) {
		// Returns false only when myReader is null, for example after delete. The title goes in as
		// a kind-1 paragraph and the body under kind 0. Null content is swapped for
		// FBView.emptyContents, so a missing chapter still shows its title.
		boolean ret = false;

		if (myReader != null) {
			if (content == null) {
				content = FBView.emptyContents;
			}
			// The main text model must be selected before any paragraph is written.
			myReader.setMainTextModel();
			//AddTitle
			myReader.pushKind((byte) 1);
			myReader.enterTitle();
			myReader.beginParagraph();
			myReader.addData(title.toCharArray());
			myReader.endParagraph();
			myReader.popKind();
			myReader.exitTitle();

			myReader.pushKind((byte) 0);
			// 准备插处理章节的数据内容
			formatAndSetChapterCotentData(content);
			myReader.popKind();
			ret = true;
		}
		return ret;
	}

	/**
	 * 将外部请求的章节内容插入reader的model中
	 * 
	 * @param content
	 */
	private void formatAndSetChapterCotentData(char[][] content) {
		// On a reader that is not yet inited, the first line gets its own paragraph with an 8-unit
		// fixed space in front of it, and i moves to 1 so the loop does not repeat that line.
		// Setting inited means later chapters written through the same reader skip this indent.
		int i = 0;
		// 先处理reader init后，再处理其它数据
		if (null != content && content.length > 0 && !myReader.IsInited()) {
			myReader.setInited(true);
			myReader.beginParagraph((byte) 0);
			myReader.addFixedHSpace((short) 8);
			myReader.addData(content[i++]);
			myReader.endParagraph();
		}
		if (null != content) {
			for (; i<content.length; ++i) {
				myReader.beginParagraph();
				myReader.addData(content[i]);
				myReader.endParagraph();
			}
		}
		// Nulling the parameter only clears this method's local reference.
		content = null;
		System.gc();
		System.gc();
	}

	/**
	 * 加载章节内容
	 * 
	 * @param chapter
	 *            chapter
	 * @return 章节内容
	 * @throws ErrorMsgException
	 */
	private synchronized char[][] getChapterContent(Chapter chapter)
			throws ErrorMsgException {
		// Checks the preload cache first and downloads only on a miss; a null chapter gives null.
		char[][] ret = null;
		if (chapter != null) {
			ret = ChapterPreLoader.Instance().getChapterContentByChapterId(
					chapter.getId());
			if (ret == null) {
				ret = loadChapterContent(chapter);
			}
		}
		return ret;
	}

	/**
	 * 读取某个章节，有可能出现网络等错误
	 * 
	 * @param chapterId
	 * @throws ErrorMsgException
	 */
	public boolean readChapter(String chapterId)
			throws ErrorMsgException {
		// The index moves before the pay check, so the position already changes for a chapter that
		// ends up blocked. The true result means the read was dispatched, not that content has
		// arrived.
		Chapter chapter = gotoChapterById(chapterId);
		if (chapter == null) {
			return false;
		} else {
			final FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();			
			//BookTextView销毁VIP蒙版界面的绘制数据
			reader.BookTextView.destroyVIPChapterDrawInfo();
			// Free chapters load on the calling thread, which can mean a network download inside
			// loadChapterContent.
			if(ChapterPayUtil.isFree(reader.getAppContext(), getBookId(), chapter)){
				setChapterContent(chapter.getName(), getChapterContent(chapter));
			}else{
				// The AsyncTask is created and executed on the UI thread.
				reader.getAppContext().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						new DoReadAyncTask(getBookId(), chapter, new ReadActivity.UIInvalidedOnChapterLoaded() {
							
							@Override
							public void repaint() {
								reader.getViewWidget().repaint();
							}
						}).execute("");
					}
				});			
			}
			return true;
		}
	}
	
	public char[][] loadChapterContent(Chapter chapter)
			throws ErrorMsgException {
		if (chapter == null) {
			return null;
		} else {
			// 从服务器下载并保存到本地记录中
			if (!Chapter.hasDownload(getBookId(), chapter.getId())) {
				try {
					new ContentService(FBReaderApp.Instance().getAppContext()).getAndSaveChapterByChapterId(chapter.getBookId(),chapter.getVolumeId(), chapter.getId());
				} catch (UnknownHostException e) {
					throw new ErrorMsgException("下载章节内容出错");
				} catch (IOException e) {
					throw new ErrorMsgException("下载章节内容出错");
				} catch (JSONException e) {
					throw new ErrorMsgException("下载章节内容出错");
				}
			}
			if (Chapter.hasDownload(getBookId(), chapter.getId())) {
				String ret = ChapterReader.readContent(chapter);	
				ChapterPreLoader.Instance().putChapterContentToCache(chapter.getId(), ret);
			}
			char[][] chapterContent = ChapterPreLoader.Instance().getChapterContentByChapterId(chapter.getId());
			System.gc();
			System.gc();
			return chapterContent;
		}
	}	
	
	public void setChapterContent(String chapterName, char[][] chapterContent){
		final FBReaderApp fbReaderApp = (FBReaderApp) FBReaderApp.Instance();
		// The view is detached and its caches cleared before the model is reset and rewritten, and
		// it is reattached only afterwards, so it never lays out a half-written model.
		fbReaderApp.BookTextView.setModel(null);
		fbReaderApp.clearTextCaches();
		if (fbReaderApp.Model != null) {
			fbReaderApp.Model.reset();
		}
		setContent(chapterName, chapterContent);
		if (fbReaderApp.Model != null){
			fbReaderApp.BookTextView.setModel(fbReaderApp.Model.getTextModel());
		}
		// 预加载下一章（收费章节不预加载）
		final Chapter next = getNextChapter();
		if (next != null && ChapterPayUtil.isFree(fbReaderApp.getAppContext(), getBookId(), next)) {
			ChapterPreLoader.Instance().loadChapter(next);
		}
	}

	/**
	 * 根据chapter cid取得其索引
	 * 
	 * @param chapterId
	 *            cid
	 */
	public synchronized int getChapterIdxByChapterId(String chapterId) {
		// Returns -1 for a null or unknown id, whereas gotoChapterById falls back to index 0.
		int idx = -1;
		if (chapterId != null) {
			int i = 0;
			for (Chapter chapter : getChapters()) {
				if (chapter.getId().equals(chapterId)) {
					idx = i;
					break;
				}
				++i;
			}
		}
		return idx;
	}

	/**
	 * 获取当前阅读的chapter的index值
	 */
	public synchronized int getReadingChapterIdx() {
		return myReadingChapterIdInChapters;
	}

	/**
	 * 取得章节内容总数量
	 */
	public int getChapterCount() {
		return getChapters().size();
	}

	public void gotoPreChapter(ReadActivity.UIInvalidedOnChapterLoaded cb) {
		final Chapter chapter = getPreviousChapter();
		gotoChapter(chapter, cb);
	}

	public void gotoNextChapter(ReadActivity.UIInvalidedOnChapterLoaded cb) {
		final Chapter chapter = getNextChapter();
		gotoChapter(chapter, cb);
	}

	public void gotoChapter(final Chapter chapter) {
		gotoChapter(chapter, null);
	}
	
	/**
	 * The free check and the cached read go through the reader held by the app's current book
	 * model, while the paid path uses this instance.
	 */
	private void gotoChapter(final Chapter chapter, final ReadActivity.UIInvalidedOnChapterLoaded cb) {
		// 根据txtreader去跳跃章节阅读
		if (chapter != null) {
			FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
			BookModel bookModel = reader.Model;
			MTxtNovelReader txtReader = ((M17kPlainTxtBook) bookModel.Book)
					.getReader();
			reader.BookTextView.destroyVIPChapterDrawInfo();
			if (ChapterPayUtil.isFree(reader.getAppContext(), txtReader.getBookId(), chapter)){
				doReadChapter(reader, txtReader, chapter, cb);
			}else{
				reader.getAppContext().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						new DoReadAyncTask(getBookId(), chapter, cb).execute("");
					}

				});
			}
		}
	}

	public void delete(){
		// After this, setContent returns false and writes nothing until setMyBookModel builds a
		// new BookReader.
		myReader = null;
	}

	/**
	 * 滚动条，滚动进度计算
	 * 
	 * @param percent
	 */
	public Chapter getChapterByPercent(int percent){
		List<Chapter> chapterList = getChapters();
		// Integer maths: with 50 chapters, 10 percent gives 5, so index 4 is returned; 100 percent
		// gives index 49; 0 or 1 percent gives index 0.
		int percentIdx = chapterList.size() * percent / 100;
		return chapterList.get((percentIdx -1) < 0 ? 0 : (percentIdx - 1));
	}

	/**
	 * 取得当前阅读的进度
	 */
	public int getReadPercent(){
		int chapterCount = getChapters().size();
		// An empty book counts as fully read.
		if (chapterCount <= 0) {
			return 100;
		}
		// Example: index 4 of 50 chapters gives 5 * 100 / 50 = 10, and getChapterByPercent(10)
		// maps back to the same index.
		return (this.myReadingChapterIdInChapters + 1) * 100 / chapterCount;
	}
	
	/**
	 * Fetches a chapter's pay mode off the UI thread while a non-cancelable progress dialog is
	 * shown, then acts on the answer in onPostExecute.
	 */
	private class DoReadAyncTask extends
			AsyncTask<String, String, Boolean> {
		private ProgressDialog pd = null;
		private String mBookId;
		private String errMsg = null;
		private BookPayMode mode = null;
		private Chapter mChapter;
		private ReadActivity.UIInvalidedOnChapterLoaded mCb;
		

		DoReadAyncTask(String bookId, Chapter chapter, ReadActivity.UIInvalidedOnChapterLoaded cb) {
			this.mBookId = bookId;
			this.mChapter = chapter;
			this.mCb = cb;
		}

		@Override
		protected Boolean doInBackground(String... param) {
			boolean isFree = false;
			ContentService cs = new ContentService(GlobalApp.getInstance());
			try {
				// The chapter id must parse as an int. A non-numeric id gives false with no
				// errMsg, while other failures record their message in errMsg.
				mode = cs.getBookPayMode(mBookId, Integer.parseInt(mChapter.getId()));
				// A chapter counts as free when the isFree flag is 1 or the price is zero or
				// below.
				if (mode.isFree == 1 || mode.price <= 0){
					isFree = true;
				}
				else{
					isFree = false;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				errMsg = e.getLocalizedMessage();
			}
			return isFree;
		}

		@Override
		protected void onPostExecute(Boolean isFree) {
			super.onPostExecute(isFree);

			try {
				// Any exception from dismissing the dialog is ignored.
				pd.dismiss();
			} catch (Exception e) {
			}
			if (isFree) {
				doReadChapter((FBReaderApp) FBReaderApp.Instance(), MTxtNovelReader.this, mChapter, mCb);
			}
			else {
				// Mode 2 starts the purchase task and marks the activity as waiting for payment.
				// Otherwise both branches below behave the same whether or not errMsg is set: they
				// clear the caches, set up the VIP overlay for this chapter, and ask the callback
				// to repaint.
				if (null != mode && mode.mode == 2){
					Bookbase book = new Bookbase();
					book.setBookId(mBookId);
					book.setBookName(myBookName);
					FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
					new BuyBookActivity.LoadDataTask(reader.getAppContext(),
							mode, book, mChapter, false).execute("");
					ReadActivity readActivity = (ReadActivity)reader.getAppContext();
					readActivity.setWaitingPayFlag(true);
				}
				else {
					if (errMsg != null) {
						FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
						reader.BookTextView.clearCaches();
						// 初始化VIP蒙版界面数据
						reader.BookTextView.initVIPChapterDrawInfo(MTxtNovelReader.this, mChapter);
						if(null != mCb){
							reader.getAppContext().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									mCb.repaint();
								}
							});							
						}
					} else {
						FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
						reader.BookTextView.clearCaches();
						// 初始化VIP蒙版界面数据
						reader.BookTextView.initVIPChapterDrawInfo(MTxtNovelReader.this, mChapter);
						if(null != mCb){
							reader.getAppContext().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									mCb.repaint();
								}
							});		
						}
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog is up before the network
			// call starts.
			pd = new ProgressDialog(ReadActivity.mContext);
			pd.setMessage("正在加载中...");
			pd.setCancelable(false);
			pd.show();
		}
	}
	
	/**
	 * 执行阅读章节的动作
	 * 
	 * @param reader
	 * @param txtReader
	 * @param chapter
	 * @param cb
	 */
	private void doReadChapter(final FBReaderApp reader, final MTxtNovelReader txtReader,
			final Chapter chapter, final ReadActivity.UIInvalidedOnChapterLoaded cb) {
		// 从缓存读取章节
		char[][] chapterContent = ChapterPreLoader.Instance()
				.getChapterContentByChapterId(chapter.getId());
		// On a cache hit the chapter is shown at once: the index moves, the content is written,
		// both cursors go to a paragraph start, and the view jumps to the start cursor before
		// repainting.
		if (chapterContent != null) {
			// 如果根据chapterId能取到章节内容，则程序跳转到该章节允许读
			txtReader.gotoChapterById(chapter.getId());
			// 设置章节内容到当前阅读模型中，包括FbReader和FBView
			txtReader.setChapterContent(chapter.getName(), chapterContent);
			chapterContent = null;
			// 将光标移到段落开头并定位到起始位置
			reader.BookTextView.getStartCursor()
					.moveToParagraphStart();
			reader.BookTextView.getEndCursor()
					.moveToParagraphStart();
			reader.BookTextView.gotoPosition(reader.BookTextView
					.getStartCursor());
			// 当前阅读程序重画
			reader.getViewWidget().repaint();
			if (null != cb){
				reader.getAppContext().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						cb.repaint();
					}
				});
			}
		} else {
			// 如果缓存中没有，则加载章节内容
			UIUtil.runWithMessage(reader.getAppContext(),
					"loadingBook", new RunnableWidthUIMessage(
							reader.getAppContext()) {
						@Override
						public void run() {
							try {
								// This step only fills the cache. A load error is shown as a
								// toast, and any other throwable is printed and swallowed.
								txtReader.loadChapterContent(chapter);
							} catch (ErrorMsgException e) {
								e.printStackTrace();
								showToastMessageOnUiThread(e
										.getLocalizedMessage());
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}
					},
					new Runnable() {
						public void run() {
							// 取章节内容，如果不为空，则进行数据给FbReader和FBView
							char[][] chapterContent = ChapterPreLoader.Instance()
									.getChapterContentByChapterId(chapter.getId());
							// Reads the cache again after the load; if it is still empty, the
							// current page is left unchanged and no repaint happens.
							if (chapterContent != null) {
								// 如果根据chapterId能取到章节内容，则程序跳转到该章节允许读
								txtReader.gotoChapterById(chapter.getId());
								// 设置章节内容到当前阅读模型中，包括FbReader和FBView
								txtReader.setChapterContent(chapter
										.getName(), chapterContent);
								chapterContent = null;
								// 将光标移到段落开头并定位到起始位置
								reader.BookTextView
										.getStartCursor()
										.moveToParagraphStart();
								reader.BookTextView
										.getEndCursor()
										.moveToParagraphStart();
								reader.BookTextView
										.gotoPosition(reader.BookTextView
												.getStartCursor());
								// 当前阅读程序重画
								reader.getViewWidget().repaint();
								if (null != cb){
									reader.getAppContext().runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											cb.repaint();
										}
									});
								}
							}
						}
					}, false);
		}
	}

}
