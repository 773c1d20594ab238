/*
 * Stops this RecyclerView's parent from taking over a gesture when it starts inside the list or
 * when the finger moves more horizontally than vertically.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int mLastX = 0;
    private int mLastY = 0;


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int currentX = (int)event.getX();
        int currentY = (int)event.getY();
        // A down always blocks parent interception. A move renews the block only when its
        // horizontal step beats its vertical step; for example, (100,200) to (110,203) gives 10
        // against 3.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = currentX - mLastX;
                int deltaY = currentY - mLastY;
                if (Math.abs(deltaX)>Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
        }
        // The last position is updated on every event, so each move's deltas measure the step
        // since the previous event, not since the down.
        mLastX = currentX;
        mLastY = currentY;
        return super.dispatchTouchEvent(event);
    }

}
