/*
 * A full-screen chapter picker used to choose the start or end chapter of a download range.
 * setVolum supplies the volumes, and then updateView flattens them into one row list, labels each
 * chapter and wires up the list and the seek bar. The caller registers the start and end buttons
 * and the current button, then calls startChapterView or endChapterView. Tapping a chapter row
 * writes its name onto the current button, reports its flat position to the ICheckChapterCallBack
 * and hides the view. Scrolling the list moves the seek bar thumb, and dragging the thumb scrolls
 * the list.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.LogUtil;
import com.calnera.book.R;

import java.util.ArrayList;
import java.util.List;

public class CheckChapterView extends FrameLayout implements
		AdapterView.OnItemClickListener, Animation.AnimationListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	private ListView chapterListView;

	private TranslateAnimation startAni;
	private TranslateAnimation endAni;

	private List<Volume> volumes;
	/**
	 * Volume headers interleaved with their chapters; a position in this list is what the callback
	 * receives as a chapter id, and it is also used as an adapter row index.
	 */
	private List<Object> allChapterList;
	private ICheckChapterCallBack checkedListener;

	private Button startBtn;
	private Button endBtn;
	/**
	 * Decides which button a tap updates; onItemClick compares it by reference, so it must be the
	 * same object passed to setStartAndEndBtn, or a tap reports nothing.
	 */
	private Button curBtn;
	private Button btnBack;

	private CheckChapterListAdapter chapterListAdapter;
	private SeekBar chapterSeek;
	private String bookId;

	private Context context;

	public CheckChapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stored before initView, which inflates the layout through it.
		this.context = context;
		initView();
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public CheckChapterView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void setCheckChapterListener(ICheckChapterCallBack cb) {
		checkedListener = cb;
	}

	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches chapter_act to this FrameLayout, so the findViewById calls below search the
		// inflated children.
		layoutInflater.inflate(R.layout.chapter_act, this, true);

		chapterSeek = (SeekBar) findViewById(R.id.chapterlist_seekbar);
		chapterSeek.setOnSeekBarChangeListener(this);

		chapterListView = (ListView) findViewById(R.id.chaptercontent_chapterlist);

		btnBack = (Button)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		
		TextView bookName = (TextView) findViewById(R.id.txt_bookname);
		bookName.setText("手选章节下载");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Hidden on every tap, including a tap on a volume header row that only shows a toast.
		setVisibility(View.GONE);
		CheckChapterListAdapter adapter = (CheckChapterListAdapter) parent
				.getAdapter();
		Object object = adapter.getItem(position);
		if (object instanceof Chapter) {
			Chapter chapter = (Chapter) adapter.getItem(position);
			// If curBtn is neither button, nothing is reported, but the view is still hidden.
			if (startBtn == curBtn) {
				startBtn.setText(chapter.getName());
				// true means start and false means end; position is the flat index, with headers
				// counted. For example, with volume A holding 2 chapters and then volume B, B's
				// first chapter is position 4.
				checkedListener.setCheckChapterId(true, position);
			} else if (endBtn == curBtn) {
				endBtn.setText(chapter.getName());
				checkedListener.setCheckChapterId(false, position);
			}
		} else {
			Toast.makeText(context, "请重新选择章节信息！", 300).show();
		}
	}

	public void startChapterView() {
		updateChapterListView(true, allChapterList);
	}

	public void endChapterView() {
		updateChapterListView(false, allChapterList);
	}

	private void updateChapterListView(boolean isStart,
			List<Object> chapterList) {
		// A fresh adapter is built over volumes each time, so the rows show the descriptions last
		// set by buildChapterList2.
		chapterListAdapter = new CheckChapterListAdapter(context, volumes, true);
		chapterListView.setAdapter(chapterListAdapter);
		if (isStart) {
			chapterListView.setSelection(checkedListener.getStartId());
			chapterListAdapter.setLastSelectedPosition(checkedListener
					.getStartId());
		} else {
			int endId;
			// The end cannot come before the start. With start 7 and end 3, endId becomes 7, and
			// the callback is told so even when nothing changed.
			if (checkedListener.getEndId() < checkedListener.getStartId()) {
				endId = checkedListener.getStartId();
			} else {
				endId = checkedListener.getEndId();
			}
			checkedListener.setCheckChapterId(false, endId);
			// If endId lands on a volume header, the end button keeps its previous text.
			if (allChapterList.get(endId) instanceof Chapter) {
				endBtn.setText(((Chapter) (allChapterList.get(endId)))
						.getName());
			}
			chapterListView.setSelection(endId);
			chapterListAdapter.setLastSelectedPosition(endId);
		}
		chapterListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The view is hidden only when the closing animation finishes, so it stays visible while
		// that animation runs.
		if (animation.equals(endAni)) {
			setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (animation.equals(startAni)) {
			setVisibility(View.VISIBLE);
			LogUtil.d(context, "animation.equals(startAni) ...");
		}
	}

	@Override
	public void onClick(View v) {
		// Back closes the picker without reporting any chapter.
		if(btnBack == v){
			setVisibility(View.GONE);
		}
	}

	public void setVolum(List<Volume> volumes) {
		this.volumes = volumes;
	}

	public void updateView(boolean bChooseVipOnly) {
		// Needs setVolum first, and setBookId too, because each chapter's download state is looked
		// up by bookId.
		allChapterList = buildChapterList2(bChooseVipOnly);
		chapterListAdapter = new CheckChapterListAdapter(context, volumes, true);
		chapterListView.setAdapter(chapterListAdapter);
		chapterListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The thumb follows the first visible row, but it jumps to the total once the last
				// row is on screen. With 50 rows, first visible 40 and 10 visible, progress
				// becomes 50.
				int progress = view.getFirstVisiblePosition();
				if (progress + visibleItemCount >= totalItemCount) {
					progress = totalItemCount;
				}
				chapterSeek.setProgress(progress);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
		});
		chapterListView.setOnItemClickListener(this);

		// The maximum equals the flat row count, headers included, so a thumb value maps directly
		// to a row index.
		chapterSeek.setMax(allChapterList.size());
		StringBuffer lasrChapterText = new StringBuffer("最新章节");
		lasrChapterText.append(allChapterList.size());
	}

	// Flattens volumes and their chapters into one list and sets each chapter's download/price description
	List<Object> buildChapterList2(boolean bChooseVipOnly) {
		List<Object> chapterList = new ArrayList<Object>();
		for (Volume v : volumes) {
			chapterList.add(v);
			chapterList.addAll(v.getChapterList());
		}

		for (int i = 0; i < chapterList.size(); i++) {
			if (chapterList.get(i) instanceof Chapter) {
				Chapter chapter = (Chapter) chapterList.get(i);
				// A downloaded chapter gets an empty description. A free chapter that is not
				// downloaded shows "未下载", and a paid one shows its price followed by "铜币".
				if (Chapter.hasDownload(bookId, chapter.getId())) {
					chapter.setDesc("");
				} else {
					if (chapter.isFree()) {
						chapter.setDesc("未下载");
					} else {
						chapter.setDesc(chapter.getChapterPrice() + "铜币");
					}
				}
			}
		}
		// The list is also stored here, so calling this method on its own refreshes
		// allChapterList.
		allChapterList = chapterList;
		return chapterList;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		int selection = seekBar.getProgress();
		// Only drags move the list. The setProgress call in onScroll also lands here, with
		// fromUser false, so the list and the thumb do not drive each other in a loop.
		if (fromUser) {
			chapterListView.setSelection(selection);
		}
	}

	public void setLayout(View view, LinearLayout.LayoutParams parms) {
		view.setLayoutParams(parms);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void setCurButton(Button curBtn) {
		this.curBtn = curBtn;
	}

	public void setStartAndEndBtn(Button startChapterBtn, Button endChapterBtn) {
		startBtn = startChapterBtn;
		endBtn = endChapterBtn;
	}
	
	public List<Object> getAllChapterList(){
		return allChapterList;
	}
	
	public void setSelectedId(int position){
		// Does nothing until updateView or a chapter view call has created the adapter.
		if(chapterListAdapter != null){
			chapterListAdapter.setLastSelectedPosition(position);
		}
	}

}
