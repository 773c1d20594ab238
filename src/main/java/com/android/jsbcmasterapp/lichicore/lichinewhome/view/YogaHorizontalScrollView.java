/*
 * Horizontal scroll view that keeps its parent from taking over mostly sideways drags. On touch
 * down it asks the parent not to intercept. On each move it compares the change since the previous
 * event: it keeps blocking when horizontal movement exceeds vertical and otherwise lets the parent
 * intercept. For example, a move of 12 px right and 3 px down stays with this view, while 3 px
 * right and 12 px down goes to the parent.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class YogaHorizontalScrollView extends HorizontalScrollView {
    public YogaHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public YogaHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YogaHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    private int mLastX = 0;
    private int mLastY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Deltas are measured from the previous event, not from where the touch started.
        mLastX = x;
        mLastY = y;
        return super.dispatchTouchEvent(ev);
    }


}
