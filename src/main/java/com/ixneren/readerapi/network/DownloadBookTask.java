/*
 * Downloads one plain-text book on a thread that DownloadBookTaskManager starts, and reports back
 * through the caller's Handler. The request allows gzip, and the body is unpacked when the server
 * says it is compressed. The bytes are copied into a per-book file in 1 KB chunks, with a progress
 * message at most about once a second. On success the task sends a completion toast message, calls
 * Util.UmengDownLoadOk and passes the book directory to FileTool.splitFile; any exception sends a
 * failure toast message instead. Either way, the finally block closes everything and gives the
 * task's slot back to the manager.
 */
package com.ixneren.readerapi.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import android.app.DownloadManager;
import com.ixneren.reader.util.FileTool;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtil;
import com.ixneren.readerapi.utils.Util;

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

public class DownloadBookTask extends DownloadCommonTask
{

	/**
	 * @param context
	 * @param bookId
	 * @param curHandler
	 */
	public DownloadBookTask(Context context, String bookId, Handler curHandler)
	{
		// The source is the fixed base plus the book id plus ".txt", and addTask compares this URL
		// to refuse duplicates.
		url = "http://books.example/downloads/book_0912/"+bookId+".txt";
		this.curHandler = curHandler;
		this.bookId=bookId;
		this.context=context;
		// Getting the singleton here also replaces the manager's stored Context with this one.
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
    		// Without active Wi-Fi the task only waits one minute and then goes on; the state is
    		// not checked again.
    		if (!NetworkUtil.isWiFiActive(context)) // wifi已经断开
    		{
    			sleep(60*1000);
    		}
    		
    		// Reads the length stored by saveFileLength; with none stored this is -1, and that
    		// value is sent as the total in every progress message.
    		long fileLength=DownloadBookTaskManager.getInstance(context).loadFileLength(bookId);
    		
    		//书架书籍按照书籍id做唯一标识
    		ContentService cs=new ContentService(context);
    		book=cs.getBook(bookId);
    		
    		
			// Each task builds its own client, which allows 300000 ms (5 minutes) to connect and
			// 600000 ms (10 minutes) of read silence before failing into the catch block.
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
			// Unwrapping here makes the saved file hold the decompressed text rather than the
			// compressed bytes.
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
			{
				LogUtil.d(ConnectUtil.class, "it is gzip mode = " + contentEncoding.getValue());
				is = new GZIPInputStream(is);
			}
    		
    		// For book id 42 the file is BOOK_PATH/42/42.ski, and the directory made next is
    		// BOOK_PATH/42, the part before the last slash.
    		String path = GlobalConstants.BOOK_PATH+"/"+ bookId + "/" + bookId+".ski";
    		FileUtils.creatDirs(path.substring(0, path.lastIndexOf('/')));
    		// The old copy goes only after a 200 response, but before the body is read, so a
    		// transfer that breaks midway leaves a partial file.
    		if(FileUtils.deleteFile(path))
    		{
    			LogUtil.d(DownloadManager.class, "delete old file");
    		}
    		File file = FileUtils.creatFile(path);
    		outputStream = new FileOutputStream(file);
    		byte[] buffer = new byte[1024];
    		int downloadCount = 0;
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
    				// lastSendTime starts at 0, so the first chunk always reports; with later
    				// chunks at T+400 and T+1100 ms, only the one at T+1100 sends.
    				lastSendTime=System.currentTimeMillis();
    				Message msg=new Message();
    				msg.what=DownloadBookTaskManager.MSG_UPDATE_BOOKITEM;
    				msg.obj=new Object[]{bookId,fileLength,downloadCount};
    				curHandler.sendMessage(msg);
    			}
    			
    		}
    		// Closing here flushes the file before the completion message and the split; the
    		// finally block closes both again.
    		is.close();
    		outputStream.close();

    		//发送通知下载完成
    		Message msg=new Message();
			msg.what=DownloadBookTaskManager.MSG_SHOW_TOAST;
			msg.obj=new Object[]{bookId,"<<"+book.getBookName()+">>下载任务完成",true};
			curHandler.sendMessage(msg);
    		
    		//统计下载完成好书的量
    		Util.UmengDownLoadOk(context, bookId);
    		
    		//大文件分割保存
    		FileTool.splitFile(GlobalConstants.BOOK_PATH+"/"+bookId, GlobalConstants.BOOK_PATH);
    		Log.v("Spilt file", "Spilt file success");
    	}
		catch (Exception e)
		{
			// Any failure lands here, including a non-200 status, a timeout or a disk error, and
			// the book is looked up again for its name.
			e.printStackTrace();

    		ContentService cs=new ContentService(context);
    		book=cs.getBook(bookId);

    		Message msg=new Message();
			msg.what=DownloadBookTaskManager.MSG_SHOW_TOAST;
			// The false flag marks failure, where the success message carries true.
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
			// This runs on success and on failure alike, and it lets the monitor thread start the
			// next queued task.
			manager.getRunningTaskList().remove(this);
			manager.notifyDownloadEnd();
		}
		
	}

}
