/*
 * One comment row showing the floor number, title, user name and content, with a toggle that
 * expands or shortens long content. The caller calls setComment and then updateView. Tapping the
 * moredesc label flips index and redraws the row.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.readerapi.entity.Comment;
import com.calnera.book.R;

public class CommentListItem extends LinearLayout implements View.OnClickListener{
	
	private Context context;
	private Comment comment;
	private TextView contentView,userNameView,createDateView,commentTtitle,indexView,moredesc;
	/**
	 * 0 means updateView shows the shortened form; 1 means it shows the full text.
	 */
	private int index = 0;
	
	public CommentListItem(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	public CommentListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView(){
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attached to this LinearLayout, so the lookups below find the inflated children.
		layoutInflater.inflate(R.layout.bookintroduction_comment_item,this,true);
		indexView = (TextView)findViewById(R.id.commentlist_index);
		contentView = (TextView)findViewById(R.id.commentlist_content);
		userNameView = (TextView)findViewById(R.id.commentlist_username);
		createDateView = (TextView)findViewById(R.id.commentlist_createdate);
		commentTtitle = (TextView)findViewById(R.id.commentlist_title);
		moredesc = (TextView)findViewById(R.id.moredesc);
		
		// Only the moredesc label toggles the text; a tap elsewhere on the row does not.
		moredesc.setOnClickListener(this);
	}
	
	public void setComment(){
		
	}
	
	public void setComment(Comment comment){
		// another comment in a reused row starts shortened
		if (comment != this.comment) {
			index = 0;
		}
		this.comment = comment;
	}
	
	// Shows the shortened or the full text, as index says
	public void updateView() {
		String text = "";
		String moreText = "";
		// Requires setComment to have been called with a comment whose content is non-null.
		if(index == 0){
			// Content over 30 characters is cut to its first 30 followed by "..." and the toggle
			// is shown. For example, 45 characters become 30 plus "...". Content of 30 or fewer is
			// shown whole and the toggle is hidden.
			if(comment.getContent().length() > 30){
				text = comment.getContent().substring(0, 30);
				moredesc.setVisibility(View.VISIBLE);
				text += "...";
			}else{
				text = comment.getContent();
				moredesc.setVisibility(View.GONE);
			}
			moreText = "详情>>";
		}else{
			text = comment.getContent();
			// The expanded state always shows the toggle so the text can be collapsed again.
			moredesc.setVisibility(View.VISIBLE);
			moreText = "收起>>";
		}
		indexView.setText(comment.getIndex()+"楼");
		contentView.setText(text);
		moredesc.setText(moreText);
		userNameView.setText(comment.getLastReplyNickName());
		commentTtitle.setText(comment.getTitle());
	}
	@Override
	public void onClick(View v) {
		// Flips between 0 and 1.
		index = 1 - index;
		updateView();
	}
	

}
