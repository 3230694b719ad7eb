/*
 * Shows a book's detail block (cover, name, author, category, price and description) together with
 * actions to read the book, download it, open its chapter list and share it. setData must run
 * before any button is used, because the click handlers read introBook, bookId and bookName, which
 * it stores. The offline toasts use mActivity, which is set through setmActivity. The description
 * switches between four lines and up to 999 lines through the more button. Sharing broadcasts a
 * message carrying the book id through MessageCenter.
 */
package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.reader.common.KConstants;
import com.ixneren.reader.ui.BuyBookActivity;
import com.ixneren.reader.ui.ChapterContentActivity;
import com.ixneren.reader.ui.ChapterDownloadActivity;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.reader.ui.util.SystemSettingSharedPreferencesUtils;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.ContentUtils;
import com.ixneren.readerapi.content.FileLocalCache;
import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.IntroductionBook;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.entity.SOURCE_TYPE;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.ImageTools;
import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图书详情的DIV
 */
public class BookIntroductionInfoView extends LinearLayout implements
		OnClickListener {
	private Context context; // 上下文环境

	/**
	 * Set by setData; doTryRead, doBuyBook and doDownloadBook all read it.
	 */
	IntroductionBook introBook;
	private String bookId;
	private String bookName;
	private double bookPrice;
	private ImageView coverImgView; // 图书封面
	private FrameLayout bookinfo_pic;
	private TextView moreDescBtn; // 更多描述
	private TextView bookNameTxt; // 图书的名称
	private TextView descView, autherView, wordCountView, priceView, classView,
			statusView; // 图书的描述、作者、字数、折扣后的价格、图书的分类、状态等
	private Button readBtn, downloadBtn, shareBtn, dirBtn; // 阅读
	private ProgressDialog mProgress = null;
	private String descText = "";
	/**
	 * Dialog of this view; shown code does not use it.
	 */
	private int index = 0;
	/**
	 * A ShelfBook copy of the book, built in setData.
	 */
	private ShelfBook sb;
	/**
	 * Payment mode passed to the buy task; it is set by setData or setBookPayMode.
	 */
	private BookPayMode mPayMode;
	private RelativeLayout vBinner;
	AlertDialog alertDialog = null;
	private SystemSettingSharedPreferencesUtils sssp;

	private Activity mActivity;

	public Activity getmActivity() {
		return mActivity;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public BookIntroductionInfoView(Context context) {
		super(context);
		this.context = context;
		sssp = new SystemSettingSharedPreferencesUtils(context);
		initView();
	}

	public BookIntroductionInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		sssp = new SystemSettingSharedPreferencesUtils(context);
		initView();
	}

	public boolean isOnline() {
		return AndroidUtils.isOnline(context);
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.bookintroduction_info, this, true);
		moreDescBtn = (TextView) findViewById(R.id.moredesc);
		moreDescBtn.setOnClickListener(this);
		readBtn = (Button) findViewById(R.id.bookintroduction_btn_read);
		readBtn.setOnClickListener(this);
		downloadBtn = (Button) findViewById(R.id.bookintroduction_btn_buy);
		downloadBtn.setOnClickListener(this);
		shareBtn = (Button) findViewById(R.id.bookintroduction_btn_share);
		shareBtn.setOnClickListener(this);

		vBinner = (RelativeLayout) findViewById(R.id.re_binners);

		dirBtn = (Button) findViewById(R.id.bookintroduction_btn_dir);
		dirBtn.setOnClickListener(this);
		dirBtn.setVisibility(View.VISIBLE);

		descView = (TextView) findViewById(R.id.bookdesc);

		bookNameTxt = (TextView) findViewById(R.id.bookinfo_bookName);
		autherView = (TextView) findViewById(R.id.bookinfo_author);
		classView = (TextView) findViewById(R.id.bookinfo_classificationname);
		statusView = (TextView) findViewById(R.id.bookinfo_status);
		wordCountView = (TextView) findViewById(R.id.bookinfo_wordcount);
		priceView = (TextView) findViewById(R.id.bookinfo_price);
		coverImgView = (ImageView) findViewById(R.id.bookinfo_coverimg);
		bookinfo_pic = (FrameLayout) findViewById(R.id.bookinfo_pic);
	}

	/**
	 * 设置图书数据
	 */
	public void setData(IntroductionBook book, BookPayMode paymode) {

		introBook = book;
		bookId = book.getBookId();
		bookName = book.getBookName();
		bookPrice = book.getPrice();
		// 新建shelfbook
		sb = new ShelfBook();
		sb.setBookId(book.getBookId());
		sb.setBookName(book.getBookName());
		sb.setAuthorId(book.getAuthorId());
		sb.setAuthorPenname(book.getAuthorPenname());
		sb.setCoverImageUrl(book.getCoverImageUrl());
		sb.setFreeChapterCount(book.getFreeChapterNum());
		// In free charging mode the copy's price is set to 0, whatever the book's own price is.
		if (KConstants.CHARGING_MODE == KConstants.FREE_MODE) {
			sb.setBookPrice(0.0);
		} else {
			sb.setBookPrice(book.getPrice());
		}

		// 设置描述
		if (book.getIntroduction() != null
				&& book.getIntroduction().length() > 0) {
			descText = book.getIntroduction();
			descText = ContentUtils.formatParagraph(descText);
		}
		// All whitespace is stripped before display, so text with line breaks shows as one run.
		String replaceBlank = replaceBlank(descText);
		descView.setText(replaceBlank);
		LogUtil.d(this, "descTest.length = " + descText.length());
		int lines = descView.getLineCount();

		moreDescBtn.setVisibility(View.VISIBLE);

		bookNameTxt.setText(bookName);
		autherView.setText("作者：" + book.getAuthorPenname());
		classView.setText("分类：" + book.getBookChannel());
		statusView.setText("状态：完本");
		// Free mode or a zero price shows the free label; otherwise a price of 12.5, for example,
		// shows as "价格：12.5元".
		if (KConstants.CHARGING_MODE == KConstants.FREE_MODE || book.getPrice() == 0) {
			priceView.setText("价格：免费阅读");
		} else {
			priceView.setText("价格：" + book.getPrice() + "元");
		}
		// 显示封面
		boolean flag = sssp.readBool("isCheckedCover", true);
		if (flag) {
			bookinfo_pic.setVisibility(View.VISIBLE);
			String coverUrl = UrlManager.getBookCoverImg(
					book.getCoverImageUrl(), book.getBookId());
			LogUtil.d(this, bookName + " : "
					+ FileLocalCache.md5(coverUrl));
			// A bitmap returned at once and one delivered to the callback both get rounded
			// corners; a null from either path is ignored.
			Bitmap bitmap = AsyncImageLoader.loadDrawable(book.getBookId(), context,
					coverUrl, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Bitmap loadedBitmap, int cbId) {
							if (loadedBitmap != null) {
								coverImgView.setImageBitmap(ImageTools
										.getRoundedCornerBitmap(loadedBitmap));
							}
						}
					});
			if (bitmap != null) {
				coverImgView.setImageBitmap(ImageTools.getRoundedCornerBitmap(bitmap));
			}

		} else {
			bookinfo_pic.setVisibility(View.GONE);
		}
		mPayMode = paymode;
		downloadBtn.setVisibility(View.VISIBLE);
		readBtn.setVisibility(View.VISIBLE);
		readBtn.setText("阅读");

	}

	public void setBookPayMode(BookPayMode mode) {
		mPayMode = mode;
	}

	
	/**
	 * Builds an intent with an empty chapter id and the book-introduction source type; the caller
	 * must set the target class.
	 */
	private Intent setReadingShelfBookIntent(ShelfBook book) {
		ReadIntent chapter = new ReadIntent();
		chapter.setChapterId("");
		chapter.setSourceType(SOURCE_TYPE.ST_BOOKINTRODUCTION);
		
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		
		chapter.setShelfBook(book);
		bundle.putSerializable("ChapterIntent", chapter);
		
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}
	
	private void doTryRead() {
		// Reads the ShelfBook that introBook holds.
		Intent intent = setReadingShelfBookIntent(introBook.getShelfBook());
		intent.setClass(context, ReadActivity.class);
		context.startActivity(intent);
	}

	private void doBuyBook() {
		// This view's context must be an Activity, or the cast throws ClassCastException.
		BuyBookActivity.LoadDataTask mTask = new BuyBookActivity.LoadDataTask(
				(Activity) this.getContext(), mPayMode, introBook.getBookBase(),
				null, false);
		mTask.execute("");
	}

	private void doDownloadBook() {		
		// Sends both the book id and the book base to the download screen.
		Intent intent = new Intent(context, ChapterDownloadActivity.class);
		intent.putExtra("bookId", bookId);
		intent.putExtra("book", introBook.getBookBase());
		context.startActivity(intent);
		
		return;
	}

	@Override
	public void onClick(View v) {
		// The read and download buttons are matched by view id, while the chapter list and share
		// buttons are matched by identity.
		if (v.getId() == readBtn.getId()) {
			if (isOnline()) {
				doTryRead();
			} else {
				// If setmActivity was never called, mActivity is null here.
				Toast.makeText(mActivity, "网络异常，请重试!", Toast.LENGTH_SHORT).show();
			}
		} else if (moreDescBtn.getId() == v.getId()) {
			setDesc();
		} else if (downloadBtn.getId() == v.getId()) {
			if (isOnline()) {
				doDownloadBook();
			} else {
				Toast.makeText(mActivity, "网络异常，请重试！", Toast.LENGTH_SHORT).show();
			}

		} else if (dirBtn == v) {
			// 点击目录
			Intent intent = new Intent(context, ChapterContentActivity.class);
			intent.putExtra("bookId", bookId);
			intent.putExtra("bookName", bookName);
			intent.putExtra("higherName", bookName);
			context.startActivity(intent);
		} else if (shareBtn == v) {
			// 广播分享图书的消息
			Message msg = Message.obtain(null, 771, bookId);
			MessageCenter.broadcast(msg);
		}
	}

	/**
	 * Appends the current time in milliseconds to the type; for example, "img" at time 1000 gives
	 * "img1000", and a null type gives just "1000".
	 */
	protected static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public String getDescText() {
		return descText;
	}

	public void setDescText(String descText) {
		this.descText = descText;
	}

	/**
	 * Decides the direction from the button's current label: if it reads "收起", the text is
	 * expanded, so it is collapsed to four lines and the label becomes "展开"; any other label
	 * expands the text to 999 lines.
	 */
	private void setDesc() {
		Drawable drawable1 = getResources().getDrawable(R.drawable.iv_opens);
		Drawable drawable2 = getResources().getDrawable(R.drawable.iv_coolsess);
		// 这一步必须要做,否则不会显示.
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		// The text is set again on each toggle from descText, which setDescText may have changed.
		String desc = replaceBlank(descText);
		descView.setText(desc);
		String tempStr = moreDescBtn.getText().toString();
		if (tempStr.equals("收起".intern())) {
			moreDescBtn.setText("展开".intern());
			moreDescBtn.setCompoundDrawables(null, null, drawable1, null);
			invalidate();
			descView.setMaxLines(4);
		} else {
			moreDescBtn.setText("收起".intern());
			moreDescBtn.setCompoundDrawables(null, null, drawable2, null);
			invalidate();
			descView.setMaxLines(999);
		}
	}

	/**
	 * A null input gives an empty string. The pattern also matches empty runs, so every whitespace
	 * character is removed, not just line breaks; for example, "a b\nc" becomes "abc".
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

}
