/*
 * Tile for one recommended book that shows its cover and name and opens the book's introduction
 * when tapped. setData stores the book, fills in the title and asks AsyncImageLoader for the
 * cover. If a bitmap comes back at once, it is shown immediately; otherwise the callback sets it
 * later. Either way, the cover passes through ImageTools.getRoundedCornerBitmap. The click handler
 * reads the book stored by setData, so setData must be given a non-null book before the tile can
 * be tapped.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.BookIntroductionActivity;
import com.ixneren.reader.ui.util.AsyncImageLoader;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ImageTools;
import com.calnera.book.R;

public class RecommendBookItemView extends LinearLayout {

    TextView txtBookName;
    ImageView imgCover;


    public RecommendBookItemView(Context context) {
        super(context);
        initView();
    }

    public RecommendBookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.book_shelf_list_item, this);
        this.txtBookName = (TextView) findViewById(R.id.txt_book_name);
        this.imgCover = (ImageView) findViewById(R.id.img_book_cover);
        // The listener reads book and mDoFinishedAfterGotoBookDetail at click time, so it uses the
        // values from the latest setData call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳下书籍简介页
                new BookIntroductionActivity.GetRemoteBookIntroductionInfo(getContext(),mDoFinishedAfterGotoBookDetail)
                        .execute(book.getBookId());
            }
        });
    }

    Bookbase book;
    private boolean mDoFinishedAfterGotoBookDetail = false;

    public void setData(Bookbase book, boolean doFinishedAfterGotoBookDetail) {
        this.book = book;
        this.mDoFinishedAfterGotoBookDetail = doFinishedAfterGotoBookDetail;
        // A null book only updates the stored fields; the previous cover and name stay on screen.
        if (book != null) {
            String coverUrl = UrlManager.getBookCoverImg(book.getCoverImageUrl(), book.getBookId());
            // The book's hashCode is passed as the callback id, but the callback ignores cbId and
            // always draws into this tile's imgCover.
            Bitmap drawable = AsyncImageLoader.loadDrawable(book.getBookId(), getContext(), coverUrl, new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Bitmap imageDrawable, int cbId) {
                    imgCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(imageDrawable));
                }
            }, book.hashCode());
            if (drawable != null) {
                imgCover.setImageBitmap(ImageTools.getRoundedCornerBitmap(drawable));
            }
            txtBookName.setText(book.getBookName());
        }
    }
}
