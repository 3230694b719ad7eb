/*
 * Downloads an EPUB file from a URL the caller supplies, on a thread that DownloadBookTaskManager
 * starts, and reports through the given Handler. It makes a gzip-aware request and copies the body
 * in 1 KB chunks, with a progress message at most about once a second, then sends a success or
 * failure toast message. It starts at once without a Wi-Fi check and stores a single file with no
 * further processing. The finally block closes the connection and streams and returns the task's
 * slot to the manager.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import android.app.DownloadManager;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;

public class DownloadEpubTask extends DownloadCommonTask
{

	/**
	 * @param context
	 * @param bookId
	 * @param url
	 * @param curHandler
	 */
	public DownloadEpubTask(Context context, String bookId,String url, Handler curHandler)
	{
		// The URL is stored as given and trimmed only when the request is built, while addTask
		// compares the untrimmed value for duplicates.
		this.url = url;
		this.bookId=bookId;
		this.context=context;
		this.curHandler = curHandler;
		manager = DownloadBookTaskManager.getInstance(context);
		 
	}
	
	@Override
	public void run()
	{
		ShelfBook book=null;
		DefaultHttpClient client=null;
		InputStream is=null;
		OutputStream outputStream=null;
    	try
		{
    		// This is -1 when no length was stored, and it is sent as the total in each progress
    		// message.
    		long fileLength=DownloadBookTaskManager.getInstance(context).loadFileLength(bookId);
    		
    		//书架书籍按照书籍id做唯一标识
    		ContentService cs=new ContentService(context);
    		book=cs.getBook(bookId);
    		
    		
			// The connect timeout of 300000 ms is 5 minutes and the read timeout of 600000 ms is
			// 10 minutes; hitting either ends in the catch block.
			client = new DefaultHttpClient();
			
			// 连接超时
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 300000);
			// 请求超时
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 600000);
			// 设置缓冲区长度
			client.getParams().setParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 1024 * 8);
			client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
			
			HttpGet getRequest = new HttpGet(url.trim());
			getRequest.addHeader("Accept-Encoding", "gzip");
			Log.v("url", ""+url);
			HttpResponse response = client.execute(getRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK)
			{
				Log.e("PicShow",new StringBuilder().append("Request URL failed, error code =").append(statusCode).toString());
				// an error page is no book: the download fails and the old file stays
				throw new ErrorMsgException("服务器错误(" + statusCode + ")、请稍后重试");
			}
			
			HttpEntity entity = response.getEntity();
			if (entity == null)
			{
				Log.e("PicShow", "HttpEntity is null");
			}
			is = entity.getContent();
		   // 判断是否是zip格式的
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// When the server compressed the body, the file receives the decompressed bytes.
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
			{
				LogUtil.d(ConnectUtil.class, "it is gzip mode = " + contentEncoding.getValue());
				is = new GZIPInputStream(is);
			}
    		
    		// The file sits directly in BOOK_PATH and is named from the shelf record's id, so book
    		// id 42 gives BOOK_PATH/42.epub and the directory ensured next is BOOK_PATH itself.
    		String path = GlobalConstants.BOOK_PATH+"/"+ book.getBookId() + ".epub";
    		FileUtils.creatDirs(path.substring(0, path.lastIndexOf('/')));
    		// Deletion happens only after a 200 response, so a transfer that fails midway leaves a
    		// partial file behind.
    		if(FileUtils.deleteFile(path))
    		{
    			LogUtil.d(DownloadManager.class, "delete old file");
    		}
    		File file = FileUtils.creatFile(path);
    		outputStream = new FileOutputStream(file);
    		byte[] buffer = new byte[1024];
    		int downloadCount = 0;
    		// Zero forces a progress message on the first chunk; after that, one goes out only
    		// when more than 1000 ms have passed since the last.
    		long lastSendTime=0;
    		while (true)
    		{
    			int readedLength = is.read(buffer);
    			if (readedLength == -1)
    			{
    				break;
    			}
    			outputStream.write(buffer, 0, readedLength);
    			downloadCount += readedLength;
    			//表示大于1秒
    			if((System.currentTimeMillis()-lastSendTime)>1000)
    			{
    				lastSendTime=System.currentTimeMillis();
    				Message msg=new Message();
    				msg.what=DownloadBookTaskManager.MSG_UPDATE_BOOKITEM;
    				// The payload is the book id, the stored total (possibly -1) and the bytes
    				// written so far.
    				msg.obj=new Object[]{bookId,fileLength,downloadCount};
    				curHandler.sendMessage(msg);
    			}
    			
    		}
    		// Closed before the success message so the file is complete when the receiver hears of
    		// it; the finally block closes both again.
    		is.close();
    		outputStream.close();
    		
    		Message msg=new Message();
			msg.what=DownloadBookTaskManager.MSG_SHOW_TOAST;
			msg.obj=new Object[]{bookId,"<<"+book.getBookName()+">>下载任务完成",true};
			curHandler.sendMessage(msg);
    	}
    	catch (Exception e)
    	{
    		// Reached on any exception, a non-200 status included, and the book record is fetched
    		// again for its name.
    		e.printStackTrace();
    
            ContentService cs=new ContentService(context);
            book=cs.getBook(bookId);
    		
    		Message msg=new Message();
			msg.what=DownloadBookTaskManager.MSG_SHOW_TOAST;
			msg.obj=new Object[]{bookId,"<<"+book.getBookName()+">>下载任务失败!",false};
			curHandler.sendMessage(msg);
    		
    	}
		finally
		{
			// Closed here too, because a failed read or write skips the closes above.
			if (client != null)
			{
				client.getConnectionManager().shutdown();
			}
			try
			{
				if (outputStream != null)
				{
					outputStream.close();
				}
				if (is != null)
				{
					is.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Runs after success or failure, so the running list entry and the slot count are
			// released either way.
			manager.getRunningTaskList().remove(this);
			manager.notifyDownloadEnd();
		}
	}

}
