/*
 * Status strip for the reading screen that shows the clock, reading progress, a name line and a
 * battery icon, inflated from read_info into this RelativeLayout. Callers push values through the
 * setters, while refreshTime reads the system clock itself. The child views exist only after
 * initView has run. The XML constructor calls initView, but the single-argument constructor does
 * not, so code using that constructor must call initView before any setter.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

public class ReadInfoView extends RelativeLayout {
	private TextView curTimeView;
	private TextView percentView;
	private ImageView batterView;
	private TextView readinfo_bookName;
	//字体颜色
	private int textColor = Color.parseColor("#1b3f61");
	
	private Context context;

	
	
	public ReadInfoView(Context context) {
		super(context);
		LogUtil.d(this, "ReadInfoView() 1");
		this.context = context;
		
	}
	public ReadInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtil.d(this, "ReadInfoView() 2");
		this.context = context;
		initView();
		
	}
	/**
	 * Inflates with attachToRoot true, so the layout's views become children of this view and the
	 * findViewById calls below resolve them.
	 */
	public void initView(){
		LayoutInflater inflater = (LayoutInflater)context.
							getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.read_info, this, true);
		batterView = (ImageView)findViewById(R.id.readinfo_batter);
		curTimeView = (TextView)findViewById(R.id.readinfo_curtime);
		percentView = (TextView)findViewById(R.id.readinfo_percent);
		readinfo_bookName = (TextView) findViewById(R.id.readinfo_bookName);
		curTimeView.setTextColor(textColor);
		percentView.setTextColor(textColor);
		readinfo_bookName.setTextColor(textColor);
	}
	
	
	/**
	 * Forwards the level to the image's drawable through setImageLevel, so the icon shown depends
	 * on how that drawable resource responds to levels.
	 */
	public void setBatterImgLevel(int level){
		LogUtil.d(this, "setBatterImgLevel level = "+ level);
		batterView.setImageLevel(level);
	}

	public void setCurTime(String curTime){
		
		curTimeView.setText(curTime);
	}

	/**
	 * The text goes into the readinfo_bookName view, whatever the parameter is called.
	 */
	public void setBookName(String chapterName){
		readinfo_bookName.setText(chapterName);
		
	}
	/**
	 * Builds an H:MM string on a 24-hour clock with the hour unpadded and the minute padded to two
	 * digits: 9 and 5 give 9:05, and 14 and 30 give 14:30.
	 */
	private String getCurTime(){
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int hour = t.hour; // 0-23
		int minute = t.minute;
		String curTime;
		if(minute < 10){
			curTime = hour + ":0"+minute;
		}
		else{
			curTime = hour + ":"+minute;
		}
		LogUtil.d(this, "hour = "+ hour + " minute = " + minute);
		
		return curTime;
	}
	public void refreshTime(){
		String time = getCurTime();
		curTimeView.setText(time);
	}
	
	public void setPercent(String strPercent){
		percentView.setText(strPercent);
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		curTimeView.setTextColor(textColor);
		percentView.setTextColor(textColor);
		readinfo_bookName.setTextColor(textColor);
	}
	
	@Override
	public void finalize(){
		context = null;
		batterView = null;
		curTimeView = null;
		percentView = null;
		readinfo_bookName = null;
		System.gc();
	}
}
