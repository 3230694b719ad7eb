/*
 * A search-result row for one book and the user's keyword. It inflates the result item layout and
 * fills name, author and description, coloring the first literal match of the keyword in each. The
 * cover is loaded through the shared ImageLoader. Tapping the row starts
 * BookIntroductionActivity's remote-info task for the book's id. The book and keyword that the
 * text and cover methods read are supplied only by the three-argument constructor.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.BookIntroductionActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.UrlManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnera.book.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description :
 * 展示搜索结果Item
 */
public class SearchResultItem extends RelativeLayout implements View.OnClickListener {
	// 搜索结果对应的Item布局文件
	private View parentView;
	private Context context;
	private TextView txtBookName;
	private TextView txtAuthor;
	private TextView txtBrief;
	private TextView leftView;
	private TextView rightView;
	// 请求到的书籍信息
	private Bookbase book;
	private ImageView ivCover;
	private String keyWord;

	public SearchResultItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		initLeftView();
		initRightView();
	}

	/**
	 * 构建对应搜索结果的Item
	 * 
	 * @param context
	 *            Activity的上下文
	 * @param currentBook
	 *            对应Item显示的书籍信息
	 * @param keyWord
	 *            用户输入的关键字
	 */
	public SearchResultItem(Context context, Bookbase currentBook, String keyWord) {
		// Order matters: initView must bind the TextViews and the ImageView before the init
		// methods below write into them.
		super(context);
		this.context = context;
		this.book = currentBook;
		this.keyWord = keyWord;
		initView();
		initLeftView();
		initRightView();
		initTxtBrief();
		initGetImageView();
	}

	/*
	 * 初始化作者显示
	 */
	private void initRightView() {
		// Joins the fixed prefix with the marked pen name. TextUtils.concat keeps the color span
		// of the SpannableString.
		SpannableString name = markKeyword(keyWord, book.getAuthorPenName());
		// 初始化作者
		txtAuthor.setText(TextUtils.concat("作者：", name));
	}

	/*
	 * 初始化书名显示
	 */
	private void initLeftView() {
		// 初始化图书名字
		SpannableString name = markKeyword(keyWord, book.getBookName());
		txtBookName.setText(name);
	}

	/**
	 * 初始化简介显示
	 */
	private void initTxtBrief() {
		// 初始化描述
		SpannableString name = markKeyword(keyWord, book.getBookDesp());
		txtBrief.setText(name);
	}

	/*
	 * 初始化封面显示
	 */
	private void initGetImageView() {
		// Builds the cover URL from the book's cover path and id. The image is then loaded
		// asynchronously into ivCover with the app's small-cover options and no listener.
		String coverUrl = UrlManager.getBookCoverImg(book.getCoverImageUrl(), book.getBookId());
		ImageLoader.getInstance().displayImage(coverUrl, ivCover, GlobalApp.getInstance().getSmallCoverImgLoadOptions(), null);
	}

	/**
	 * Pattern.quote makes the keyword match literally, so characters such as '.' or '+' in user
	 * input are not read as regex syntax. Only the first occurrence is colored, over the keyword's
	 * length from the match start. For example, keyword "ab" in "xabab" colors indexes 1 to 3
	 * only.
	 */
	private SpannableString markKeyword(String keyword, String nameStr) {
		int keywordLength = keyword.length();
		// 获取用户输入的关键字，按字面匹配
		Pattern pattern = Pattern.compile(Pattern.quote(keyword));
		// 查找对应的符合要求的字符串
		Matcher matcher = pattern.matcher(nameStr);
		// 需要显示的图书名字的样式
		SpannableString name = new SpannableString(nameStr);
		// 将查找到的字符串修改为不同样式显示
		if (matcher.find()) {
			// 获取查找到的字符串在原字符串的开始位置
			int start = matcher.start();
			// 对关键字的样式进行修改
			name.setSpan(new ForegroundColorSpan(0xff212121), start, start + keywordLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return name;
	}

	/*
	 * 初始化布局对象
	 */
	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot true, so the returned view is this item itself rather than a
		// separate child.
		parentView = layoutInflater.inflate(R.layout.search_result_item, this, true);
		setBackgroundResource(R.drawable.common_selector);
		txtBookName = (TextView) findViewById(R.id.ranking_bookName);
		txtAuthor = (TextView) findViewById(R.id.ranking_bookType);
		txtBrief = (TextView) findViewById(R.id.ranking_brief);
		ivCover = (ImageView) findViewById(R.id.ranking_content_img);
		// The whole row, not a single child, receives the click.
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext()).execute(book.getBookId());
	}
}
