/*
 * Downloads chapters for several books in the background, with at most maxTaskCnt workers at once.
 * Tasks wait in an insertion-ordered map keyed by book id. addDownloadTask starts a worker for the
 * first task that no worker holds. Each worker takes chapters off its task one at a time, saves
 * them through ContentService and broadcasts through MessageCenter after each saved chapter and
 * when the book ends. It then drops its map entry and itself and starts the next free task.
 * lockObj guards the map, and the worker Vector is also locked directly while it is scanned.
 */
package com.ixneren.readerapi.content;

import android.content.Context;
import android.os.Message;

import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

public class ChapterDownloadManager {
	//更新书籍显示的消息
	public static final byte MSG_UPDATE_BOOKITEM=1;
	//显示toast
	public static final byte MSG_SHOW_TOAST=3;

	/**
	 * Adding a task for a book id already present replaces the old task but keeps its place in the
	 * order; an entry stays until its worker ends or it is cancelled.
	 */
	private final LinkedHashMap<String,DownloadTask> downloadTaskMap=new LinkedHashMap<String, ChapterDownloadManager.DownloadTask>();
	public boolean checkBookIsDownloadingById(String bookId) {
		synchronized (lockObj) {
			return downloadTaskMap.get(bookId)!=null;
		}
	}

	public DownloadTask getDownloadTaskByBookId(String bookId) {
		synchronized (lockObj) {
			return downloadTaskMap.get(bookId);
		}
	}

	/**
	 * doStop only lowers a flag, so each worker ends after the chapter it is saving.
	 */
	public void destroy() {
		if(workThreads!=null) {
			for(workThread t:workThreads) {
				t.doStop();
			}
		}
		workThreads.removeAllElements();
		synchronized (lockObj) {
			downloadTaskMap.clear();
		}
	}

	public void addDownloadTask(DownloadTask task) {
		if(task!=null) {
			synchronized (lockObj) {
				downloadTaskMap.put(task.getBookId(), task);
			}
		}
		// At three running workers the task just waits in the map until a finishing worker picks
		// it up. A null task still triggers a start for any waiting task.
		if(workThreads.size()<maxTaskCnt) {
			final DownloadTask firstTask=getFirstDownloadTask();
			if(firstTask!=null) {
				workThreads.removeElement(this);
				final workThread t=new workThread(firstTask);
				workThreads.add(t);
				t.start();
			}
		}
	}

	/**
	 * Taking the entry out keeps it from being handed out again. A running worker stops after its
	 * current chapter and still broadcasts the end message.
	 */
	public void cancelTaskByBookId(String bookId) {
		if(checkBookIsDownloadingById(bookId)) {
			synchronized (lockObj) {
				downloadTaskMap.remove(bookId);
			}
		}
		// a worker that ends takes itself off the list meanwhile
		synchronized (workThreads) {
			for(workThread t:workThreads) {
				if(bookId.equals(t.getBookId())) {
					t.doStop();
					break;
				}
			}
		}
	}

	public boolean isDownloading(){
		final boolean isDownloading;
		synchronized (lockObj) {
			isDownloading=downloadTaskMap.size()>0;
		}
		// True while any worker is alive or any task waits, since workers leave the list only at
		// the end of run.
		return workThreads.size()>0 || isDownloading;
	}

	/**
	 * Walks the map in insertion order and returns the first task no worker holds, or null. For
	 * example, with A, B and C queued and A running, it returns B.
	 */
	public DownloadTask getFirstDownloadTask() {
		synchronized (lockObj) {
			final Iterator<String> itr=downloadTaskMap.keySet().iterator();
			DownloadTask ret=null;
			while(ret==null && itr.hasNext()) {
				final String key=itr.next();
				ret=downloadTaskMap.get(key);
				// a task that a worker already runs is not handed out again
				synchronized (workThreads) {
					for(workThread t:workThreads) {
						// Compared by identity, not by equals.
						if(t.task==ret) ret=null;
					}
				}
			}
			return ret;
		}
	}

	public static final byte maxTaskCnt=3;
	final private Context mContext;
	private Object lockObj=new Object();

	public ChapterDownloadManager(Context context) {
		mContext=context;
	}

	private final Vector<workThread> workThreads = new Vector<workThread>();

	/**
	 * Each worker has its own ContentService and serves exactly one task.
	 */
	private class workThread extends Thread {
		final ContentService cs;
		private final DownloadTask task;

		private workThread(DownloadTask downloadTask) {			
			setPriority(Thread.NORM_PRIORITY);
			task=downloadTask;
			cs=new ContentService(mContext);
			isRunning=true;
		}

		String getBookId() {
			return task.getBookId();
		}

		private volatile boolean isRunning=false;
		public void doStop() {
			isRunning=false;
		}
		@Override
		public void run() {
			// Each chapter is removed before it is saved, so a chapter that fails is not tried
			// again but still counts in getDownloadedChapterCount.
			while(isRunning && task.needDownloadChapters.size()>0) {
				final Chapter chapter=task.needDownloadChapters.remove(0);
				if(chapter!=null) {
					boolean downloadRet=false;
					try {
						if(cs.getAndSaveChapterByChapterId(task.getBookId(), chapter.getVolumeId(), chapter.getId())) {
							downloadRet=true;
						}
						else downloadRet=false;
					} catch (ErrorMsgException e) {
						downloadRet=false;
						e.printStackTrace();
						e.getLocalizedMessage();
					}
					catch (Exception e) {}

					if(downloadRet) {
						final Message msg=Message.obtain();
						msg.what=516;
						MessageCenter.broadcast(msg);
					}
				}
			}
			// Runs even when the worker was stopped or cancelled, so the entry is always removed
			// and the end message, carrying the book id, is always sent.
			synchronized (lockObj) {
				downloadTaskMap.remove(task.bookId);
			}
			Message msg=Message.obtain();
			msg.what=517;
			msg.obj=task.bookId;
			MessageCenter.broadcast(msg);
			workThreads.removeElement(this);
			// Refills the free slot so that waiting tasks continue; this local task hides the
			// field.
			final DownloadTask task=getFirstDownloadTask();
			if(task!=null) {
				final workThread t=new workThread(task);
				workThreads.add(t);
				t.start();
			}
		}

	}

	/**
	 * Copies the given chapter list, so the caller's list is never changed; two tasks are equal
	 * when their book ids match.
	 */
	public static class DownloadTask {
		private final String bookId;
		public String getBookId() {
			return bookId;
		}

		private final int totalNeedChapterCount;
		private ArrayList<Chapter> needDownloadChapters=null;

		public static DownloadTask getNewDownloadTask(String bookId,List<Chapter> chapters) {
			return new DownloadTask(bookId,chapters);
		}
		public DownloadTask(String bookId,List<Chapter> chapters) {
			this.bookId=bookId;
			this.needDownloadChapters=new ArrayList<Chapter>();
			this.needDownloadChapters.addAll(chapters);
			// Fixed at creation. For example, with 10 chapters and 6 left,
			// getDownloadedChapterCount gives 10 - 6 = 4.
			totalNeedChapterCount=needDownloadChapters.size();
		}
		@Override
		public boolean equals(Object o) {
			final boolean ret;
			if(o==this) ret=true;
			else if(o==null || !(o instanceof DownloadTask)) ret=false;
			else {
				final DownloadTask task=(DownloadTask)o;
				ret=bookId.equals(task.getBookId());
			}
			return ret;
		}

		public int getNeedDownloadChapterCount() {
			return needDownloadChapters.size();
		}
		public int getDownloadedChapterCount() {
			return getTotalNeedChapterCount()-getNeedDownloadChapterCount();
		}
		public int getTotalNeedChapterCount() {
			return totalNeedChapterCount;
		}

	}
}
