/*
 * Search input bar inflated from search_bar, made of a text field and a search button. Typing in
 * the field or tapping it clears its hint, and every edit moves the cursor to the end of the text.
 * Pressing the button hides the soft keyboard and passes the field's current text to the
 * ISearchCallBack registered through setISearchCallBack, which must be set before the button is
 * pressed. Only the XML constructor attaches the text-change and field-click listeners.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calnera.book.R;

public class SearchBarView extends LinearLayout implements TextWatcher,OnClickListener{

	private Context context;
	private EditText searchtext ;
	private ISearchCallBack searchCallBack;
	private View searchBtn;
	
	public SearchBarView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public void setText(String text){
		searchtext.setText(text);
	}
	
	public SearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		initSearchText();
	}
	
	
	private void initSearchText(){

		searchtext.addTextChangedListener(this);
		searchtext.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				searchtext.setHint("");
				
			}
			
		});
	}
	


	public void setISearchCallBack(ISearchCallBack searchCallBack) {
		this.searchCallBack = searchCallBack;
	}

	private void initView(){
		LayoutInflater inflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.search_bar, this, true);
		
		
		searchtext = (EditText)findViewById(R.id.txt_input);
		
		searchBtn = findViewById(R.id.btn_search);
		searchBtn.setOnClickListener(this);
	}
	@Override
	public void afterTextChanged(Editable s) {
		//这一步的作用就是让光标在编辑框中是可以随着字体的增多往里移动，隐藏最前面的字
		CharSequence text = searchtext.getText();
		//获取EditText中的文字内容
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}

		 
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clears the hint on any change, including setText calls from code, not just typing.
		searchtext.setHint("");
		
	}

	@Override
	public void onClick(View v) {
		if(v == searchBtn ){
			InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
			// HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it to show.
			imm.hideSoftInputFromWindow(searchtext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			// The keyword is passed as is, untrimmed and possibly empty; any filtering happens in
			// the callback.
			String keyWord = searchtext.getText().toString();
				searchCallBack.serachKey(keyWord);
		}
	}
}
