/*
 * Feeds the reader's eight-entry menu grid, pairing each position's icon with a label from two
 * parallel arrays. getView reuses recycled item views through an ItemHolder tag and then calls
 * setItemData. For three positions, setItemData replaces the static label, and for one it also
 * replaces the icon, based on state read from the ReadActivity's reading preferences or the shared
 * scrolling preferences. Both arrays must keep the same length and order: getCount uses the image
 * array's length, and labels are looked up by the same index.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.ReadActivity;
import com.calnera.book.R;

import org.geometerplus.fbreader.fbreader.ScrollingPreferences;
import org.geometerplus.zlibrary.core.view.ZLView;

public class ReadMenuAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ReadActivity mContext;
	
	/**
	 * setItemData special-cases indices 2, 3 and 5 by number, so reordering entries here means
	 * updating those checks as well.
	 */
	private static final String[] menu_name_array = {"字体","风格","亮度.夜间","仿真翻页","目录","横屏","进度","设置"};
	static final int[] menu_image_array = {R.drawable.icon_item_font,R.drawable.icon_item_mode,R.drawable.icon_item_bright,
		R.drawable.icon_item_scroll,R.drawable.icon_item_directory,R.drawable.icon_item_horizontal_screen,R.drawable.icon_item_progress,
		R.drawable.icon_bookshelf_set_up};
	public ReadMenuAdapter(ReadActivity activity){
		this.mContext = activity;
		mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return menu_image_array.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position also serves as the item id, since the entries are fixed and never reorder.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if(convertView == null){
			holder = new ItemHolder();
			// Inflating with a null parent means the item root's XML layout params are not
			// resolved against the grid.
			convertView = mInflater.inflate(R.layout.read_menu_gridview_item, null);
			holder.itemImage = (ImageView)convertView.findViewById(R.id.item_image);
			holder.itemText = (TextView)convertView.findViewById(R.id.item_text);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		// Data is reapplied on every call, for fresh and recycled views alike, so the
		// state-dependent labels update whenever the grid redraws.
		this.setItemData(holder, position);
		return convertView;
	}
	private void setItemData(ItemHolder holder,int position){
		// Sets the default icon and label first; the branches below only override them.
		holder.itemImage.setBackgroundDrawable(mContext.getResources().getDrawable(menu_image_array[position]));
		holder.itemText.setText(menu_name_array[position]);
		if(position == 2){
			if(mContext.getReadSettingPreference().getSwitchLamp()){
				holder.itemText.setText("亮度.白天");
			}else{
				holder.itemText.setText("亮度.夜间");
			}
		}else if(position == 3){
			// The label depends on whether curl is the current page-turn animation, so it changes
			// once that option is switched and the grid is redrawn.
			if(ZLView.Animation.curl == ScrollingPreferences.Instance().AnimationOption.getValue()){
				holder.itemText.setText("滑动翻页");
			}else{
				holder.itemText.setText("仿真翻页");
			}
		}else if(position == 5){
			// Compares against this exact orientation string; any other stored value falls to the
			// else branch.
			if(mContext.getReadSettingPreference().getOrientation().equals("screenOrientationLandscape")){
				holder.itemText.setText("竖屏");
				holder.itemImage.setBackgroundResource(R.drawable.icon_item_vertical_screen);
			}else{				
				holder.itemText.setText("横屏");
				holder.itemImage.setBackgroundResource(R.drawable.icon_item_horizontal_screen);
			}
		}
	}
	private class ItemHolder{
		private ImageView itemImage;
		private TextView itemText;
	}
}
