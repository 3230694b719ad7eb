/*
 * Horizontal scroller that snaps its position to a 120-pixel grid whenever the finger lifts.
 * onTouchEvent lets HorizontalScrollView handle each event first. On ACTION_UP it then calls
 * scrollEnd, which rounds the current offset to the nearest multiple of the item width and
 * smooth-scrolls there. initView keeps the horizontal scrollbar visible without fading and places
 * it outside the padding area.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.ixneren.reader.common.KConstants;
import com.ixneren.readerapi.utils.LogUtil;

public class RecommendScrollView extends HorizontalScrollView implements GestureDetector.OnGestureListener {

    private static final int FLING_MIN_DISTANCE = KConstants.SCREEN_WIDTH / 10;
    private static final int FLING_MIN_VELOCITY = 100;

    private GestureDetector gestureDetector;
    private Context context;


    public RecommendScrollView(Context context) {
        super(context);
        initView();
    }

    public RecommendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setHorizontalScrollBarEnabled(true);
        setSmoothScrollingEnabled(true);
        // With fading off, the scrollbar stays on screen instead of disappearing after scrolling
        // stops.
        setScrollbarFadingEnabled(false);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_INSET);

        gestureDetector = new GestureDetector(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super must run first so the scroller has applied this event before the snap reads the
        // offset; its return value is passed back unchanged.
        boolean handled = super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The snap runs on finger lift, after super has handled the same event, so it
                // takes the place of any fling super started.
                scrollEnd();
                break;
            default:
                break;
        }
        return handled;
    }

    // Snaps the scroll position to the nearest multiple of the child width
    private void scrollEnd() {
        // Item width in pixels used for snapping; the halfway threshold below is 60, half of this
        // value, and the two must change together.
        int childWith = 120;
        int scrollOffset = computeHorizontalScrollOffset();
        // Example: an offset of 250 gives remainder 10 and snaps back to 240, while 310 gives
        // remainder 70, which is over 60, so it snaps forward to 310 + 120 - 70 = 360. A remainder
        // of exactly 60 rounds down.
        int remainder = scrollOffset % childWith;
        int smoothScroll = 0;
        LogUtil.d(this," onTouchEvent >>>>> MotionEvent.ACTION_UP computeHorizontalScrollOffset()= " + computeHorizontalScrollOffset() + " remainder = " + remainder);
        if (remainder > 60) {
            smoothScroll = scrollOffset + childWith - remainder;
        } else {
            smoothScroll = scrollOffset - remainder;
        }
        LogUtil.d(this," onTouchEvent >>>>> MotionEvent.ACTION_UP remainder = " + remainder + " smoothScroll = " + smoothScroll + " scrollOffset = " + scrollOffset);
        // smoothScrollTo also stops a running fling, which would otherwise move on from the target.
        this.smoothScrollTo(smoothScroll, 0);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        Log.d("AA", distanceX + ",arg3:" + distanceY);
        this.getMaxScrollAmount();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
