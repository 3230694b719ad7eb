/*
 * Shows a list of SubmitPic entries as small picture cells: each row is a RelativeLayout holding a
 * 35-by-35 ImageView with a ProgressBar added over it. The picture for the row is fetched in the
 * background from the entry's PicUrl.
 */
package rdo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixneren.reader.ui.util.AsyncImageLoader.ImageCallback;

import java.util.List;

public class PicVerifyAdapter extends BaseAdapter{

	private Context context;
	private List<SubmitPic> pics;
	
	public PicVerifyAdapter(Context context,List<SubmitPic> pics)
	{
		this.context = context;
		this.pics = pics;
	}
	
	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageView iv = new ImageView(context);
		android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(35, 35);
		iv.setLayoutParams(lp);
		final ProgressBar pb = new ProgressBar(context);
		
		RelativeLayout rl = new RelativeLayout(context);
		rl.addView(iv);
		rl.addView(pb);
		
		SubmitPic sp = pics.get(position);
		
		// The row position is passed as the callback id; the callback sets the bitmap only when
		// the id it gets back equals this row's position, and hides the spinner in either case.
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader(context, sp.getPicUrl(),
				new ImageCallback() {
				
			@Override
			public void imageLoaded(Bitmap bitmap, int cbID) {
				if(cbID == position) {
					
					iv.setImageBitmap(bitmap);
				}
				pb.setVisibility(View.GONE);
				
			}
		}, position);
		// 执行异步下载操作
		asyncImageLoader.execute("");
		
		return rl;

	}

}
