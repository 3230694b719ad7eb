/*
 * Runs a single, eagerly created download scheduler. Tasks wait in prepareTaskList, and a
 * background thread started by the constructor moves them into runningTaskList and starts them
 * while fewer than five are counted as running. Each task removes itself from the running list and
 * calls notifyDownloadEnd when it ends, which lowers the counter that gates new starts. The lookup
 * methods search both lists, either by URL or by book id. The same object also reads and writes
 * two SharedPreferences files, one for expected file lengths and one for purchase records, using
 * the Context most recently passed to getInstance.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.widget.Toast;

import com.ixneren.reader.common.KConstants;

import java.util.Vector;

public class DownloadBookTaskManager
{

	/** 更新下载进度 */
	public static int MSG_UPDATE_BOOKITEM = 0;
	/** 提示消息 */
	public static int MSG_SHOW_TOAST = 1;
	/** 下载完成 */
	public static int MSG_DOWNLOAD_COMPLETE = 2;

	/**
	 * Static and replaced on every getInstance call, so Toasts and preference access use whichever
	 * Context arrived last.
	 */
	private static Context context;

	/** 单例 */
	private static DownloadBookTaskManager instance = new DownloadBookTaskManager();

	/**
	 * Waiting tasks in start order; index 0 starts next.
	 */
	private Vector<DownloadCommonTask> prepareTaskList = new Vector<DownloadCommonTask>();
	/**
	 * Started tasks; a task leaves this list when its run ends or when it is cancelled.
	 */
	private Vector<DownloadCommonTask> runningTaskList = new Vector<DownloadCommonTask>();

	int MAX_DOWNLOAD_THREAD_NUM = 5;
	/**
	 * Started tasks whose run has not ended; cancelling a running task does not lower this count.
	 */
	int totalRunTask;

	/**
	 * 获取单例
	 * 
	 * @param context
	 *            上下文
	 * @return 下载管理器实例
	 */
	public static DownloadBookTaskManager getInstance(Context context)
	{
		DownloadBookTaskManager.context = context;
		return instance;
	}

	/**
	 * 构造时启动下载监视线程
	 */
	private DownloadBookTaskManager()
	{
		// The instance is created once when the class loads, so a single monitor thread runs for
		// the process.
		startDownloadMonitorThread();
	}

	
	
	public Vector<DownloadCommonTask> getRunningTaskList()
	{
		return runningTaskList;
	}

	/**
	 * Called from each task's finally block, and it frees one of the five slots.
	 */
	public synchronized void notifyDownloadEnd()
	{
		totalRunTask--;
	}

	private synchronized void startDownloadMonitorThread()
	{
		new Thread()
		{
			public void run()
			{
				while (true)
				{
					// At most one task starts per pass, and passes are 200 ms apart. So with seven
					// queued and none running, five start over about one second and two wait for a
					// slot.
					if (!prepareTaskList.isEmpty())
					{
						//当前运行线程数少于最大线程数，则启动线程
						if(totalRunTask < MAX_DOWNLOAD_THREAD_NUM)
						{
							DownloadCommonTask task = prepareTaskList.get(0);
							// The task is listed as running before it leaves the prepare list and
							// starts, so checkHasTask finds it throughout and its removal at its end
							// finds it listed.
							runningTaskList.add(task);
							prepareTaskList.remove(0);
							totalRunTask++;
							task.start();
						}
					}
					try
					{
						Thread.sleep(200);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		}.start();

	}

	/**
	 * A URL that is already queued or running is refused with a Toast and the new task is dropped;
	 * otherwise the task joins the end of the queue.
	 */
	public void addTask(DownloadCommonTask task)
	{
		synchronized (prepareTaskList)
		{
			for (int i = 0; i < prepareTaskList.size(); i++)
			{
				DownloadCommonTask cur = prepareTaskList.get(i);
				if (cur.getUrl().equals(task.getUrl()))
				{
					Toast.makeText(context, "该书正在下载,请稍候再发起下载请求", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}

		synchronized (runningTaskList)
		{
			for (int i = 0; i < runningTaskList.size(); i++)
			{
				DownloadCommonTask cur = runningTaskList.get(i);
				if (cur.getUrl().equals(task.getUrl()))
				{
					Toast.makeText(context, "该书正在下载,请稍候再发起下载请求", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}

		prepareTaskList.add(task);
	}
	/**
	 * 下载优先级 即将书籍放入到队列的第一个
	 * @param url
	 */
	public void upDownLoadLevel(String url){
		// Only a queued task moves to the front, and only the first match; a running or unknown
		// URL leaves both lists as they are.
		synchronized (prepareTaskList) {
			for (int i = 0; i < prepareTaskList.size(); i++)
			{
				DownloadCommonTask cur = prepareTaskList.get(i);
				if (cur.getUrl().equals(url))
				{
					prepareTaskList.remove(i);
					prepareTaskList.add(0, cur);
					break;
				}
			}
		} 
	}
	/**
	 * True while the book is queued or running, and false again once its task has removed itself
	 * at the end of run.
	 */
	public boolean checkHasTask(String bookId) {
		synchronized (prepareTaskList)
		{
			for (int i = 0; i < prepareTaskList.size(); i++)
			{
				DownloadCommonTask cur = prepareTaskList.get(i);
				if (cur.getBookId().equals(bookId))
				{
					return true;
				}
			}
		}

		synchronized (runningTaskList)
		{
			for (int i = 0; i < runningTaskList.size(); i++)
			{
				DownloadCommonTask cur = runningTaskList.get(i);
				if (cur.getBookId().equals(bookId))
				{
					return true;
				}
			}
		}
		return false;
	}

	public void cancalTaskByBookId(String bookId) {
		synchronized (prepareTaskList)
		{
			for (int i = 0; i < prepareTaskList.size(); i++)
			{
				DownloadCommonTask cur = prepareTaskList.get(i);
				if (cur.getBookId().equals(bookId))
				{
					// Only the first match is removed, and a hit in the queue ends the search
					// before the running list is checked; a queued task removed here never starts.
					prepareTaskList.remove(i);
					return;
				}
					
			}
		}

		synchronized (runningTaskList)
		{
			for (int i = 0; i < runningTaskList.size(); i++)
			{
				DownloadCommonTask cur = runningTaskList.get(i);
				if (cur.getBookId().equals(bookId))
				{
					 // its thread runs on and gives its slot back when it ends
					 runningTaskList.remove(i);
					 return;
				}
					
			}
		}
	}
	/**
	 * 按书籍id记录文件长度
	 */
	public void saveFileLength(String bookId,long fileLength)
	{
		Log.v("NULL ERROR", "saveFileLength Context = "+context);
		// commit writes synchronously, and each book id holds one long that a later save
		// overwrites.
		SharedPreferences sharedata = context.getSharedPreferences(KConstants.FILE_LENGTH, Context.MODE_PRIVATE);
		Editor editor = sharedata.edit();
		editor.putLong(bookId, fileLength);
		editor.commit();
		
	}
	public long loadFileLength(String bookId)
	{
		SharedPreferences sharedata = context.getSharedPreferences(KConstants.FILE_LENGTH, Context.MODE_PRIVATE);
		// -1 means no length was stored for this book.
		return sharedata.getLong(bookId, -1);
	}
	public void saveBuyBookRecord(String bookId)
	{
		// Mode 0 is the value of Context.MODE_PRIVATE.
		SharedPreferences sharedata = context.getSharedPreferences(KConstants.BUY_BOOK_RECORD, 0);
		Editor editor = sharedata.edit();
		editor.putBoolean(bookId, true);
		editor.commit();
	}
	public boolean hasBuyBookRecord(String bookId)
	{
		
		SharedPreferences sharedata = context.getSharedPreferences(KConstants.BUY_BOOK_RECORD, 0);
		// A book that was never recorded reads as not bought.
		boolean hasBuy = sharedata.getBoolean(bookId, false);
		return hasBuy;
		
	
	}


}
