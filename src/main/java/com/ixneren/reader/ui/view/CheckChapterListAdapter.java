/*
 * Adapts a book's volumes into rows for the chapter directory. Each volume contributes a header
 * row, added only when there are several volumes, followed by its Chapter rows. When trial info
 * enables trial reading, the first num chapters of the book, counted across volumes, are flagged
 * free and show a free label. getView reuses row views through a ViewHolder and switches between
 * the volume and chapter sections by row type. getChapterList exposes the flattened list, so a
 * caller can find and mark a row, and the next getView draws the mark.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ShiDu;
import com.ixneren.readerapi.entity.Volume;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

public class CheckChapterListAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    LinearLayout itemLayout;
    private List<Object> datas;
    private boolean isCheckChapterView = false;
    private int lastSelectedId = -1;
    private int volumeCount = 0;
    private ShiDu mPayInfo;
    /**
     * Form without trial info, so no chapter is flagged free.
     */
    public CheckChapterListAdapter(Context context, List<Volume> volumes, boolean isCheckChapterView) {
        this.context = context;
        this.inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemLayout = new LinearLayout(context);
        this.itemLayout.setOrientation(LinearLayout.VERTICAL);
        this.isCheckChapterView = isCheckChapterView;
        this.mPayInfo=null;
        datas=new ArrayList<Object>();
        buildChapters(volumes);
    }

    public CheckChapterListAdapter(Context context, List<Volume> volumes, boolean isCheckChapterView,ShiDu payInfo) {
        this.context = context;
        datas=new ArrayList<Object>();
        this.inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemLayout = new LinearLayout(context);
        this.itemLayout.setOrientation(LinearLayout.VERTICAL);
        this.isCheckChapterView = isCheckChapterView;
        this.mPayInfo=payInfo;
        buildChapters( volumes);
    }
    
    // The first mPayInfo.num chapters across all volumes are marked as free trial chapters
    private void buildChapters( List<Volume> volumes){
    	// The counter i is shared across volumes, so marking continues into the next volume until
    	// num chapters are flagged. Example: num 3, volumes of 2 and 5 chapters: both chapters of
    	// the first volume and the first of the second. Chapters are taken with remove(0) from the
    	// list getChapterList returns.
    	if ( mPayInfo != null && mPayInfo.hasShiDu > 0 ){
    		int i=0;
    		for (Volume v:volumes){
    			if (volumes.size() > 1)
					datas.add(v);
    			List<Chapter> clist=v.getChapterList();
    			while(i< mPayInfo.num&&!clist.isEmpty()){
    				Chapter c=clist.remove(0);
    				c.setIsFree(true);
    				datas.add(c);
    				++i;
    			}
    			datas.addAll(clist);
    		}
    	}
    	else{
    		for (Volume v:volumes){
    			if (volumes.size() > 1)
					datas.add(v);
    			datas.addAll(v.getChapterList());
    		}
    	}
    }

    public List<Object> getChapterList() {
        return datas;
    }

    public void setLastSelectedPosition(int position) {
        lastSelectedId = position;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which the directory's click handler treats as a
        // non-chapter and answers with its reselect toast.
        return (datas != null && position >= 0 && position < datas.size()) ? datas
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; clicks are resolved by position.
        return 0;
    }

    class ViewHolder {
        private LinearLayout chapterLayout;
        private TextView chapterTitleView;
        private TextView chapterStatusView;
        private LinearLayout volumeLayout;
        private TextView volumeName;
        private TextView freeFlag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder viewHolder;
        // A recycled row may have shown the other row type, so each branch below sets the
        // visibility of both sections and of the free label.
        final Object object = datas.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.checkchapter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.volumeName = (TextView) convertView.findViewById(R.id.txt_volumename);
            viewHolder.volumeLayout = (LinearLayout) convertView.findViewById(R.id.volumeLayout);
            viewHolder.volumeLayout.setVisibility(View.GONE);
            viewHolder.freeFlag=(TextView)convertView.findViewById(R.id.txt_is_free_flag);
            viewHolder.chapterLayout = (LinearLayout) convertView.findViewById(R.id.chapter_root_view);
            viewHolder.chapterLayout.setVisibility(View.GONE);
            viewHolder.chapterTitleView = (TextView) convertView.findViewById(R.id.chapterlist_chaptertitle);
            viewHolder.chapterStatusView = (TextView) convertView.findViewById(R.id.chapterlist_chapterstatus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if ( object != null ){
        	    	
	        if (object instanceof Volume){
	            Volume volume = (Volume) object;
	            if (volume != null) {
					viewHolder.volumeName.setText(volume.getName());
					viewHolder.volumeLayout.setVisibility(View.VISIBLE);
					viewHolder.chapterLayout.setVisibility(View.GONE);
				}                	
	            viewHolder.freeFlag.setVisibility(View.GONE);
	        }  else if (object instanceof Chapter) {
	        	viewHolder.chapterLayout.setVisibility(View.VISIBLE);
	            Chapter chap = (Chapter) object;
	            boolean isVolume = false;
	            if (isVolume) {
	    			viewHolder.volumeLayout.setVisibility(View.VISIBLE);
					viewHolder.chapterLayout.setVisibility(View.GONE);
	    		}else {
	    			viewHolder.volumeLayout.setVisibility(View.GONE);
					viewHolder.chapterLayout.setVisibility(View.VISIBLE);
				}
	    		viewHolder.chapterTitleView.setText(chap.getName());
	            viewHolder.chapterStatusView.setText(chap.getDesc());	            
	            // The reading marker set by ChapterContentView.updateView gets the highlight
	            // color, and other statuses get the dark default. A null description would throw
	            // here.
	            if( chap.getDesc().equals("阅读中..") )
	                viewHolder.chapterStatusView.setTextColor(0xffc57326);
	            else viewHolder.chapterStatusView.setTextColor(0xff212121);
	            viewHolder.freeFlag.setVisibility( chap.isFree()?View.VISIBLE:View.GONE);
	        } 
        }       
        return convertView;
    }
}
