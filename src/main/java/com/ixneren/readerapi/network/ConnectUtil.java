package com.ixneren.readerapi.network;

import android.content.Context;

import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;

/**
 * HTTP GET of the book, user and card-charge APIs. The body is read as UTF-8 text; a gzip body is
 * unwrapped first. Any answer other than 200 raises ErrorMsgException.
 */
public class ConnectUtil
{
	Context context;

	public ConnectUtil(Context context)
	{
		this.context = context;
	}

	/**
	 * @param url
	 *            完整的请求地址
	 * @return 服务器返回的文本
	 */
	public String get(String url) throws IOException, ErrorMsgException
	{
		DefaultHttpClient client = new DefaultHttpClient();
		try
		{
			// 连接超时
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			// 请求超时
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
			// 设置缓冲区长度
			client.getParams().setParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 1024 * 8);
			client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");

			HttpGet getRequest = new HttpGet(url.trim());
			getRequest.addHeader("Accept-Encoding", "gzip");
			LogUtil.d(ConnectUtil.class, "get url = " + url);
			HttpResponse response = client.execute(getRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK)
			{
				throw new ErrorMsgException("服务器错误(" + statusCode + ")、请稍后重试");
			}

			HttpEntity entity = response.getEntity();
			if (entity == null)
			{
				return "";
			}
			InputStream is = entity.getContent();
			// 判断是否是zip格式的
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
			{
				LogUtil.d(ConnectUtil.class, "it is gzip mode = " + contentEncoding.getValue());
				is = new GZIPInputStream(is);
			}
			try
			{
				return new String(FileUtils.readAll(is), "UTF-8");
			}
			finally
			{
				is.close();
			}
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}
}
