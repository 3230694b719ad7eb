/*
 * LinearLayout that inflates its content container into itself. For batch pay mode, it adds one
 * view per batch-pay option, each built by
 * BuyBookModeChapterView.BuyChapterInBatchView.createView.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixneren.readerapi.entity.BookPayMode;
import com.ixneren.readerapi.entity.Bookbase;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.PiLiangPayData;
import com.calnera.book.R;

public class BuyBookModeBatchView extends LinearLayout {

    private LinearLayout contentView;
    public BuyBookModeBatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public BuyBookModeBatchView(Context context) {
        super(context);
        initView();
    }

    /**
     * Only mode 1 adds views, one for each entry of mode.piliangPayData; other modes leave the
     * container untouched. Existing children are not removed, so a second call appends a second
     * set.
     */
    public void setData(BookPayMode mode, Bookbase book, Chapter chapter) {
        if (mode.mode == 1) {
            for (PiLiangPayData data : mode.piliangPayData) {
                View v = BuyBookModeChapterView.BuyChapterInBatchView.createView(getContext(), mode, book, data);
                contentView.addView(v);
            }
        }
    }

    /**
     * Inflating with this as the root attaches the layout as children, so findViewById can find
     * content_view. Both constructors run it before setData can be used.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.buy_book_mode_batch_content_view, this);
        contentView = (LinearLayout) findViewById(R.id.content_view);
    }
}
