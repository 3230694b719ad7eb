/*
 * Shows comments as stacked CommentListItem children of a vertical LinearLayout rather than in a
 * ListView, so later pages can be appended. setData gives the next batch, and refreshView adds a
 * row for each comment in it, numbering them after the count passed in.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixneren.readerapi.entity.Comment;

import java.util.List;

public class CommentListLayout extends LinearLayout{

	private Context context;
	private ListView listView;
	private CommentListAdapter adapter;
	private List<Comment> commentList;
	private CommentListItem commentListItem;
	
	public CommentListLayout(Context context) {
		super(context);
		this.context = context;
		listView = new ListView(context);
		initView();
	}
	public CommentListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		listView = new ListView(context);
		initView();
	}
	
	private void initView(){
		// Fills the parent's width and is as tall as its rows.
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void setData(List<Comment> commentList){
		this.commentList = commentList;
	}
	
	// Appends one item view per comment, numbering them after the given count
	public void refreshView(int size){
		int commmentSize = commentList.size();
		for(int i = 0;i < commmentSize;i++){
			Comment comment = commentList.get(i);
			CommentListItem commentListItem = new CommentListItem(context);
			// Numbering continues after size. With size 10, the first new comment becomes floor
			// "11".
			comment.setIndex(String.valueOf(size + i + 1));
			commentListItem.setComment(comment);
			commentListItem.updateView();
			// Existing children are never removed, so repeated calls keep adding rows.
			this.addView(commentListItem);
		}
	}
}
