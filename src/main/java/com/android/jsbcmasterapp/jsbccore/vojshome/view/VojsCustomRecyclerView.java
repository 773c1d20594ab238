/*
 * Keeps an outer scrolling parent from taking touches away from this RecyclerView. On finger down,
 * and on any move whose horizontal step is larger than its vertical step, it asks the parent not
 * to intercept, then passes the event on to normal RecyclerView handling.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class VojsCustomRecyclerView extends RecyclerView {
    private int mLastX;
    private int mLastY;

    public VojsCustomRecyclerView(Context context) {
        super(context);
    }

    public VojsCustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VojsCustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //当手指接触到mRecyclerview就是需要让外层不能拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The last position is saved after every event, so dx and dy are per-event steps;
                // going from (100,50) to (110,53) gives dx 10 and dy 3, which counts as
                // horizontal.
                int dx = x - mLastX;
                int dy = y - mLastY;
                if (Math.abs(dx) > Math.abs(dy)) {
                    //左右滑动的时候外层不拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return super.dispatchTouchEvent(event);
    }
}
