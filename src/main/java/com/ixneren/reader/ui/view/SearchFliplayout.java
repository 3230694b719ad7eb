/*
 * ViewFlipper that shows one page of search results at a time and animates the change with the
 * push-down in and out animations.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.ixneren.readerapi.entity.Bookbase;
import com.calnera.book.R;

import java.util.List;

public class SearchFliplayout extends ViewFlipper {
	
	
	private Animation zoom_in;
	private Animation zoom_out;
	private Context context;
	
	public SearchFliplayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public SearchFliplayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	
	private void initView(){
		zoom_in = AnimationUtils.loadAnimation(context,R.anim.push_down_in);
		zoom_out = AnimationUtils.loadAnimation(context,R.anim.push_down_out);
		this.setInAnimation(zoom_in);
		this.setOutAnimation(zoom_out);
	}
	
	/*
	 * 换下一页
	 */
	public void nextPage(List<Bookbase> books, String keyWord){
		// If pages are added only through nextPage, this leaves exactly one child after each call,
		// the new results page: the old page is removed before the new one is appended.
		if(this.getChildCount() > 0 ){
			this.removeViewAt(0);
		}
		this.addView(buildSearchResultView(books, keyWord));
		
		// showNext then brings the new page on screen with the in-animation set in initView.
		this.showNext();
	}
	
	
	private SearchResultView buildSearchResultView(List<Bookbase> books, String keyWord){
		return new SearchResultView(context,books,keyWord);
		
	}
	
}
