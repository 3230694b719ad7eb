package com.ixneren.readerapi.network;

import android.content.Context;
import android.os.Handler;

/**
 * Common part of the download tasks the DownloadBookTaskManager queues: the subclass constructor
 * fills these fields, and run() does the download.
 */
public class DownloadCommonTask extends Thread
{
	/** 下载地址 */
	protected String url;
	protected String bookId;
	protected Context context;
	/** 接收进度与结果消息 */
	protected Handler curHandler;
	protected DownloadBookTaskManager manager;

	public String getUrl()
	{
		return url;
	}

	public String getBookId()
	{
		return bookId;
	}
}
