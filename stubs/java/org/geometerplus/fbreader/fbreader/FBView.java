// Plain stand-in of the outside text engine: the book view. It paints the wallpaper and the page (or, for a paid
// chapter, the chapter's pay mask), turns pages on edge taps and at a chapter's ends asks the project's
// MTxtNovelReader for the next or previous chapter; a centre tap runs the project's menu action.
package org.geometerplus.fbreader.fbreader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.ReadRenderSetting;
import com.ixneren.readerapi.entity.Chapter;

import java.io.IOException;
import java.io.InputStream;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.formats.m17k.MTxtNovelReader;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public final class FBView extends ZLTextView {
	public static final char[][] emptyContents = new char[0][];

	private final FBReaderApp myReader;
	private Chapter myVIPChapter;
	private Rect myPayButton;
	private String myWallpaperPath;
	private Bitmap myWallpaper;
	private int myWidth;

	FBView(FBReaderApp reader) {
		myReader = reader;
	}

	/** Shows the pay mask for a paid chapter instead of the text; the chapter becomes the reader's current one. */
	public synchronized void initVIPChapterDrawInfo(MTxtNovelReader reader, Chapter chapter) {
		reader.gotoChapterById(chapter.getId());
		myVIPChapter = chapter;
		setLastPageWanted(false);
	}

	public synchronized void destroyVIPChapterDrawInfo() {
		myVIPChapter = null;
		myPayButton = null;
	}

	@Override
	public synchronized void paint(Canvas canvas, int width, int height) {
		myWidth = width;
		final String path = myReader.getColorProfile().WallpaperOption.getValue();
		if (!path.equals(myWallpaperPath)) {
			myWallpaperPath = path;
			myWallpaper = null;
			try (InputStream stream = myReader.getAppContext().getAssets().open(path)) {
				myWallpaper = BitmapFactory.decodeStream(stream);
			} catch (IOException e) {
			}
		}
		if (myWallpaper != null) {
			canvas.drawBitmap(myWallpaper, null, new Rect(0, 0, width, height), null);
		} else {
			canvas.drawColor(path.contains("black") ? Color.BLACK : Color.WHITE);
		}
		final ZLColor color = myReader.getColorProfile().RegularTextOption.getValue();
		myPaint.setColor(Color.rgb(color.Red, color.Green, color.Blue));
		final ReadRenderSetting setting = ReadRenderSetting.getInstance();
		if (myVIPChapter == null) {
			myHMargin = setting.getHeaderHorizonalMargin();
			myVMargin = setting.getHeaderVerticalMargin();
			super.paint(canvas, width, height);
			return;
		}
		final int margin = setting.getVipChapterHorizonalMargin();
		int y = setting.getVipChapterTopMargin() + setting.getVipChapterTitleFontSize();
		myPaint.setFakeBoldText(true);
		myPaint.setTextSize(setting.getVipChapterTitleFontSize());
		canvas.drawText(myVIPChapter.getName(), margin, y, myPaint);
		myPaint.setFakeBoldText(false);
		myPaint.setTextSize(setting.getVipChatperDescFontSize());
		y += 2 * setting.getVipChatperDescFontSize();
		final String notice = "本章为VIP章节，订阅后即可阅读";
		for (int from = 0, n; from < notice.length(); from += n) {
			n = Math.max(1, myPaint.breakText(notice, from, notice.length(), true, width - 2 * margin, null));
			canvas.drawText(notice, from, from + n, margin, y, myPaint);
			y += setting.getVipChatperDescFontSize();
		}
		final Bitmap button = setting.getPaySingleChapterButtonBmp();
		if (button != null) {
			myPayButton = new Rect((width - button.getWidth()) / 2, y, (width + button.getWidth()) / 2, y + button.getHeight());
			canvas.drawBitmap(button, null, myPayButton, null);
			canvas.drawText("订阅本章", myPayButton.centerX() - myPaint.measureText("订阅本章") / 2,
					myPayButton.centerY() + myPaint.getTextSize() / 3, myPaint);
		} else {
			myPayButton = new Rect(margin, y, width - margin, y + 3 * setting.getVipChatperDescFontSize());
			canvas.drawText("订阅本章", margin * 2, y + 2 * setting.getVipChatperDescFontSize(), myPaint);
			myPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(myPayButton, myPaint);
			myPaint.setStyle(Paint.Style.FILL);
		}
	}

	/** Pay button -> the project's pay action (params x, y, chapter); centre -> menu; left/right half -> page back/on. */
	@Override
	public void onFingerTap(MotionEvent event) {
		final int x = (int) event.getX(), y = (int) event.getY();
		final Chapter chapter;
		final Rect button;
		synchronized (this) {
			chapter = myVIPChapter;
			button = myPayButton;
		}
		if (chapter != null && button != null && button.contains(x, y)) {
			myReader.doAction(FBReaderApp.PAY_SINGLE_CHAPTER, x, y, chapter);
		} else if (((ReadActivity) myReader.getAppContext()).calculate(event.getRawX(), event.getRawY())) {
			myReader.doAction(FBReaderApp.SHOW_OR_HIDE_MENU);
		} else {
			turnPage(x >= myWidth / 2);
		}
	}

	/** A page within the chapter; past its first or last page, the previous or next chapter of the book. */
	@Override
	public void turnPage(boolean forward) {
		final boolean masked;
		synchronized (this) {
			masked = myVIPChapter != null;
		}
		if (!masked && scrollPage(forward)) {
			myReader.getViewWidget().repaint();
			return;
		}
		final BookModel model = myReader.Model;
		final MTxtNovelReader reader = model != null && model.Book instanceof M17kPlainTxtBook ? ((M17kPlainTxtBook) model.Book).getReader() : null;
		if (reader != null && (forward ? reader.hasNextChapter() : reader.hasPreviousChapter())) {
			setLastPageWanted(!forward);
			final ReadActivity.UIInvalidedOnChapterLoaded repaint = () -> myReader.getViewWidget().repaint();
			if (forward) {
				reader.gotoNextChapter(repaint);
			} else {
				reader.gotoPreChapter(repaint);
			}
		}
	}
}
