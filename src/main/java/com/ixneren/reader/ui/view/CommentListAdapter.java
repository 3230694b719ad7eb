/*
 * Feeds a ListView with CommentListItem rows built from the list given to setCommentList. getView
 * numbers each comment by its position, reuses recycled rows and lets each row render itself.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixneren.readerapi.entity.Comment;

import java.util.List;

public class CommentListAdapter extends BaseAdapter{

	private List<Comment> commentList;
	private Context context;
	
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	public CommentListAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// setCommentList must be called before the ListView asks for the count.
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comment comment = commentList.get(position);
		// Floor numbers are 1-based, so row 0 shows "1".
		comment.setIndex(String.valueOf(position+1));
		if(convertView == null){
			// A row is created only when there is no recycled one; recycled views are cast, so
			// this adapter expects only CommentListItem rows.
			convertView = new CommentListItem(context);
		}
		CommentListItem commentListItem = (CommentListItem)convertView;
		commentListItem.setComment(comment);
		commentListItem.updateView();
		return convertView;
	}

}
