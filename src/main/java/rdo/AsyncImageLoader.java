/*
 * Loads one image on a background thread from the URL given to the constructor, sending the
 * ConnectUtil cookie with the request, and passes the bitmap to the callback.
 */
package rdo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ixneren.reader.ui.util.AsyncImageLoader.ImageCallback;

public class AsyncImageLoader extends AsyncTask<String, String, Bitmap> {

	/** 获取图片后调用回调将图片返回至客户端 */
	ImageCallback callBack;

	/** 图片地址 */
	String imgUrl;
	
	/** 获取到图片后回调时告诉客户端第几张图片 */
	int position;
	
	/** 执行任时候所在的context */
	Context context;

	public AsyncImageLoader(Context c, String url, ImageCallback cb, int pos) {
		context = c;
		imgUrl = url;
		callBack = cb;
		position = pos;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		ConnectUtil conn = new ConnectUtil(context);
        // The URL comes from the field set in the constructor, so any strings passed to execute
        // are ignored.
        return conn.getBitmapByUrl(imgUrl, ConnectUtil.resp_Cookie);		
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// Runs after the background step and passes back the position given to the constructor.
		callBack.imageLoaded(result, position);
	}
}
