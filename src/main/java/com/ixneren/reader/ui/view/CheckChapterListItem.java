/*
 * Standalone row view for one directory entry, inflating the same checkchapter_item layout that
 * CheckChapterListAdapter uses. The object passed to the constructor decides how the row looks. A
 * Volume shows its name in the header section, and a Chapter shows its title, status and free
 * label. The public setData repeats this rendering from the stored object.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.calnera.book.R;

public class  CheckChapterListItem extends LinearLayout {
	private LinearLayout chapterLayout;
	private Context context;
	private Object obj;
	private TextView chapterTitleView;
	private TextView chapterStatusView;
	private LinearLayout volumeLayout;
	private TextView volumeName;
	private Volume volume;
	private boolean islast;

	public CheckChapterListItem(Context context, Object obj, boolean isCheckChapterView,boolean islast) {
		super(context);
		this.obj = obj;
		this.context = context;
		this.islast=islast;
		initView(isCheckChapterView);
	}

	private void initView(boolean isCheckChapterView) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.checkchapter_item, this);
		volumeName = (TextView) v.findViewById(R.id.txt_volumename);
		volumeLayout = (LinearLayout) v.findViewById(R.id.volumeLayout);
		volumeLayout.setVisibility(View.GONE);
		chapterLayout = (LinearLayout) v.findViewById(R.id.chapter_root_view);
		chapterLayout.setVisibility(View.GONE);
		chapterTitleView = (TextView) v.findViewById(R.id.chapterlist_chaptertitle);
		chapterStatusView = (TextView) v.findViewById(R.id.chapterlist_chapterstatus);

		// A null object leaves both sections hidden, giving an empty row.
		if (obj != null) {
			if (obj instanceof Volume) {
				volume = (Volume) obj;
	            if (volume != null) {
					volumeName.setText(volume.getName());
					volumeLayout.setVisibility(View.VISIBLE);
					chapterLayout.setVisibility(View.GONE);
				}                	
	            // Volume rows never show the free label.
	            findViewById(R.id.txt_is_free_flag).setVisibility(View.GONE);
	        }  else if (obj instanceof Chapter) {
	        	chapterLayout.setVisibility(View.VISIBLE);
	            Chapter chap = (Chapter) obj;
	            setData(false, chap, islast);
				View is_free_flag=findViewById(R.id.txt_is_free_flag);
				is_free_flag.setVisibility(chap.isFree()?View.VISIBLE:View.GONE);
	        } 
	       }

	}


	/**
	 * Renders from the obj stored at construction, not from data. Both sections are hidden first,
	 * so only the one matching the object ends up visible.
	 */
	public void setData(Object data) {
		volumeLayout.setVisibility(View.GONE);
		chapterLayout.setVisibility(View.GONE);
		if (obj instanceof Volume) {
			volume = (Volume) obj;
            if (volume != null) {
				volumeName.setText(volume.getName());
				volumeLayout.setVisibility(View.VISIBLE);
				chapterLayout.setVisibility(View.GONE);
			}                	
            findViewById(R.id.txt_is_free_flag).setVisibility(View.GONE);
        }  else if (obj instanceof Chapter) {
        	chapterLayout.setVisibility(View.VISIBLE);
            Chapter chap = (Chapter) obj;
            setData(false, chap, islast);
            View is_free_flag=findViewById(R.id.txt_is_free_flag);
			is_free_flag.setVisibility(chap.isFree()?View.VISIBLE:View.GONE);
        } 
	}

	/**
	 * Chapter-row renderer: isVolume picks which section shows, and the reading marker gets the
	 * highlight color. A null description would throw on equals.
	 */
	private void setData(boolean isVolume, Chapter chapter, boolean showSelectFlag) {
		if (isVolume) {
			volumeLayout.setVisibility(View.VISIBLE);
			chapterLayout.setVisibility(View.GONE);
		}else {
			volumeLayout.setVisibility(View.GONE);
			chapterLayout.setVisibility(View.VISIBLE);
		}
		chapterTitleView.setText(chapter.getName());
		chapterStatusView.setText(chapter.getDesc());
		
		if( chapter.getDesc().equals("阅读中..") )
			chapterStatusView.setTextColor(0xffc57326);
		else chapterStatusView.setTextColor(0xff212121);
	}
}
