/*
 * A process-wide singleton that supplies layout metrics for the reading page and caches the
 * bitmaps drawn on it. Title size and header margins come from dimension resources; the VIP
 * chapter sizes are fixed numbers. Battery icons and theme-matched pay buttons are decoded on
 * demand and held through soft references, so the GC may reclaim them. A cleared or recycled entry
 * is dropped and decoded again on the next request. deleteInstance empties the caches and drops
 * the singleton, and the next getInstance builds a fresh one.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StringUtil;
import com.calnera.book.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public final class ReadRenderSetting {
	private static ReadRenderSetting mInstance = null;
	/**
	 * Keyed by the clamped battery image index 0..9, not by the raw level.
	 */
	private HashMap<Integer, SoftReference<Bitmap>> batteryBitmap = new HashMap<Integer, SoftReference<Bitmap>>();
	private HashMap<String, SoftReference<Bitmap>> cacheBmps = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Maps a wallpaper asset path to the asset name of the pay button drawn over that wallpaper;
	 * only getPaySingleChapterButtonBmp reads it.
	 */
	private HashMap<String, String> wallPaperPaths = new HashMap<String, String>();
	/**
	 * Taken from FBReaderApp when the singleton is built, so FBReaderApp.Instance() must already
	 * exist before the first getInstance call.
	 */
	private Context mContext = ((FBReaderApp) FBReaderApp.Instance()).getAppContext();

	private ReadRenderSetting() {
		mInstance = this;
		wallPaperPaths.put("wallpapers/book_page_bg.png", "btn_sub_classic_1.png");
		wallPaperPaths.put("wallpapers/book_page_bg1.png", "btn_sub_night_1.png");
		wallPaperPaths.put("wallpapers/book_page_bg2.png", "btn_sub_green_1.png");
		wallPaperPaths.put("wallpapers/book_page_bg3.png", "btn_sub_pink_1.png");
		wallPaperPaths.put("wallpapers/book_page_bg4.jpg", "btn_sub_classic_1.png");
		wallPaperPaths.put("wallpapers/black.jpg", "btn_sub_night_1.png");
	}

	public static ReadRenderSetting getInstance() {
		if (mInstance == null)
			mInstance = new ReadRenderSetting();
		return mInstance;
	}

	public int getTitleFontSize() {
		return GlobalApp.getInstance().getResources().getDimensionPixelSize(R.dimen.read_title_height);
	}

	public int getVipChapterTitleFontSize() {
		return 30;
	}

	public int getVipChatperDescFontSize() {
		return 28;
	}

	public int getVipChapterTopMargin() {
		return 50;
	}

	public int getVipChapterHorizonalMargin() {
		return 50;
	}

	public int getHeaderHorizonalMargin() {
		return GlobalApp.getInstance().getResources().getDimensionPixelSize(R.dimen.read_margin_width);
	}

	public int getHeaderVerticalMargin() {
		return GlobalApp.getInstance().getResources().getDimensionPixelSize(R.dimen.read_margin_height);
	}

	public synchronized Bitmap getBatteryBitmapByLevel(int batteryLevel) {
		// Integer division buckets the level, and the result is then clamped: 55 gives 5, 100
		// gives 9 (not 9.09), and -20 gives -1, which becomes 0.
		final int index = batteryLevel / 11;
		int i = index > 9 ? 9 : index;
		i = i < 0 ? 0 : i;
		if (batteryBitmap.containsKey(i)) {
			Bitmap bm = null;
			if (batteryBitmap.get(i) != null)
				bm = batteryBitmap.get(i).get();
			if (bm != null && !bm.isRecycled()) {
				return bm;
			} else
				batteryBitmap.remove(i);
		}
		// battery level drawables have consecutive resource ids from R.drawable.battery0 in name order:
		// battery0, battery1, battery10, battery2 .. battery9; image i is battery<i>
		final Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery0 + (i < 2 ? i : i + 1));
		batteryBitmap.put(i, new SoftReference<Bitmap>(bm));
		return bm;
	}
	/**
	 * Returns the cached bitmap for an asset path, or else decodes it from assets and caches it.
	 * The result is null for a null or empty path or when opening fails. A null decode result is
	 * cached too, but the next call treats it as a miss and tries again.
	 */
	private Bitmap getBitmap(String path) {
		Bitmap bmp = null;
		if (!StringUtil.isNullOrEmpty(path)) {
			if (cacheBmps.containsKey(path)) {
				if (cacheBmps.get(path) != null)
					bmp = cacheBmps.get(path).get();
				if (bmp != null && !bmp.isRecycled()) {
					return bmp;
				} else
					cacheBmps.remove(path);
			}
			bmp = null;
			InputStream is = null;
			try {
				is = mContext.getAssets().open(path);
				if (is != null) {
					bmp = BitmapFactory.decodeStream(is);
					cacheBmps.put(path, new SoftReference<Bitmap>(bmp));
				}
				
			} catch (IOException exception) {
				exception.printStackTrace();
			} finally {
				if (is != null)
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return bmp;
	}
	/**
	 * 根据主题返回一个对应颜色的购买单章bmp资源
	 */
	public synchronized Bitmap getPaySingleChapterButtonBmp() {
		FBReaderApp readerApp = (FBReaderApp) FBReaderApp.Instance();
		String wallPaperPath = readerApp.getColorProfile().WallpaperOption.getValue();
		// Any wallpaper missing from the map, including after deleteInstance has cleared it, falls
		// back to the button mapped for book_page_bg4.jpg.
		String btnAssetsPath = wallPaperPaths.get(wallPaperPath);
		if(btnAssetsPath==null)
			btnAssetsPath = wallPaperPaths.get("wallpapers/book_page_bg4.jpg");
		return getBitmap(btnAssetsPath);
	}

	/**
	 * After this call, getInstance builds a new instance, which refills wallPaperPaths and reads
	 * the context again.
	 */
	public static void deleteInstance() {
		if (mInstance != null) {
			mInstance.cacheBmps.clear();
			mInstance.wallPaperPaths.clear();
			mInstance.mContext = null;
			mInstance.batteryBitmap.clear();
			mInstance.batteryBitmap = null;
		}
		mInstance = null;
		System.gc();
		System.gc();
	}
}
