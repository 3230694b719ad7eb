package com.ixneren.reader.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片(封面、广告图)加载: 先查内存缓存, 没有时交给rdo.AsyncImageLoader在后台下载,
 * 下载完成后存入缓存并在UI线程回调ImageCallback. 需在UI线程调用.
 */
public class AsyncImageLoader {

	/** 已加载的图片, key为书籍id或图片地址(调用者给的key为空时) */
	private static final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public static Bitmap loadDrawable(String key, Context context, String imageUrl,
			ImageCallback callback) {
		return loadDrawable(key, context, imageUrl, callback, 0);
	}

	public static Bitmap loadDrawable(String key, Context context, String imageUrl,
			ImageCallback callback, int cbId) {
		return loadDrawable(key, context, imageUrl, callback, cbId, 0);
	}

	/**
	 * @param key 缓存的key; 为空时按图片地址缓存
	 * @param imageUrl 图片地址
	 * @param callback 图片下载完成后的回调; 只在得到图片时回调
	 * @param cbId 回调时原样返回, 供调用者判断图片是否还属于当前条目
	 * @param defaultResId 下载失败时回调的默认图片资源, 0为没有
	 * @return 缓存中的图片; 没有时为null, 图片稍后经callback返回
	 */
	public static Bitmap loadDrawable(String key, final Context context, String imageUrl,
			final ImageCallback callback, int cbId, final int defaultResId) {
		final String cacheKey = key == null || key.length() == 0 ? imageUrl : key;
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(cacheKey);
			if (ref != null) {
				Bitmap bitmap = ref.get();
				if (bitmap != null) {
					return bitmap;
				}
				imageCache.remove(cacheKey);
			}
		}
		if (imageUrl == null || imageUrl.length() == 0) {
			return null;
		}
		new rdo.AsyncImageLoader(context, imageUrl, new ImageCallback() {

			@Override
			public void imageLoaded(Bitmap bitmap, int position) {
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(cacheKey, new SoftReference<Bitmap>(bitmap));
					}
				} else if (defaultResId != 0) {
					bitmap = BitmapFactory.decodeResource(context.getResources(), defaultResId);
				}
				if (bitmap != null && callback != null) {
					callback.imageLoaded(bitmap, position);
				}
			}
		}, cbId).execute("");
		return null;
	}

	/**
	 * 获取图片后回调用于将图片返回至客户端
	 */
	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap, int cbId);
	}
}
