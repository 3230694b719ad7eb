package com.ixneren.reader.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BookMarkListContentView;
import com.ixneren.reader.ui.view.ChapterContentView;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.network.ContentService;

/**
 * 书籍的目录和书签: 上方两个标签"目录"/"书签", 下方分别是ChapterContentView和BookMarkListContentView.
 * Intent附带"bookId"、"bookName"和"higherName"(标题).
 */
public class ChapterContentActivity extends Activity {

	private ChapterContentView mChapterView;
	private BookMarkListContentView mBookMarkView;
	private TextView mTabChapter;
	private TextView mTabBookMark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String bookId = getIntent().getStringExtra("bookId");
		String bookName = getIntent().getStringExtra("bookName");
		String higherName = getIntent().getStringExtra("higherName");

		// 书架上的书用书架记录; 不在书架上时只带id和书名
		ShelfBook book = null;
		if (bookId != null) {
			book = new ContentService(this).getBook(bookId);
			if (book.getBookName() == null) {
				book.setBookName(bookName);
			}
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(this);
		title.setText(higherName != null ? higherName : bookName);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		title.setPadding(10, 15, 10, 15);
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout tabs = new LinearLayout(this);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		mTabChapter = createTab("目录");
		mTabBookMark = createTab("书签");
		tabs.addView(mTabChapter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		tabs.addView(mTabBookMark, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		FrameLayout content = new FrameLayout(this);
		mChapterView = new ChapterContentView(this);
		mBookMarkView = new BookMarkListContentView(this);
		content.addView(mChapterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		content.addView(mBookMarkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		setContentView(root);

		mTabChapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(true);
			}
		});
		mTabBookMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(false);
			}
		});
		showTab(true);

		mChapterView.init(bookName, null, null, book);
		if (book != null) {
			mBookMarkView.setData(book);
		}
	}

	private TextView createTab(String text) {
		TextView tab = new TextView(this);
		tab.setText(text);
		tab.setTextSize(16);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(0, 12, 0, 12);
		return tab;
	}

	/**
	 * @param chapter true显示目录, false显示书签
	 */
	private void showTab(boolean chapter) {
		mChapterView.setVisibility(chapter ? View.VISIBLE : View.GONE);
		mBookMarkView.setVisibility(chapter ? View.GONE : View.VISIBLE);
		mTabChapter.setTextColor(chapter ? Color.BLACK : Color.GRAY);
		mTabBookMark.setTextColor(chapter ? Color.GRAY : Color.BLACK);
		mTabChapter.setBackgroundColor(chapter ? Color.WHITE : Color.LTGRAY);
		mTabBookMark.setBackgroundColor(chapter ? Color.LTGRAY : Color.WHITE);
	}
}
