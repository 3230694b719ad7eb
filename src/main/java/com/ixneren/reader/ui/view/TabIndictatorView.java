/*
 * A tab indicator made of an icon and a title. setChecked moves both into or out of the selected
 * state and swaps the title colour between two colour resources. init sets the label, the icon
 * resource and the whole tab's background.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnera.book.R;

public class TabIndictatorView extends LinearLayout {

	private LinearLayout tabContent;
	private ImageView tabImageView;
	private TextView txtTitle;
	public TabIndictatorView(Context context) {
		super(context);
		initView();
	}
	
	public TabIndictatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		// Attached to this view, so the returned view is this layout itself and the lookups below
		// search its inflated children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_widget_view, this,true);
        tabImageView = (ImageView)view.findViewById(R.id.main_tab_image);
        txtTitle = (TextView)view.findViewById(R.id.tabName);
        tabContent = (LinearLayout)view.findViewById(R.id.tabsLayout);
        // Every indicator starts unselected until setChecked is called.
        tabContent.setSelected(false);
	}
	
	/**
	 * Selecting both the container and the icon lets state-dependent drawables on either one
	 * follow the checked state.
	 */
	public void setChecked(boolean isChecked){
		tabContent.setSelected(isChecked);
		tabImageView.setSelected(isChecked);
		if(isChecked) 
			txtTitle.setTextColor(this.getResources().getColor(R.color.tab_tv_pre));
		else 
			txtTitle.setTextColor(this.getResources().getColor(R.color.tab_tv_nor));
	}
	
	public void init(String title,int resId,int bgResId){
		txtTitle.setText(title);
		tabImageView.setBackgroundResource(resId);
		setBackgroundResource(bgResId);
	}
	

}
