package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking drops the pointer index, so multi-touch down and up codes compare correctly.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // The pager sees the down to record its start state but returns false so children
                // still get it, and the release goes on to the child so that a tap on an item
                // still completes. Every other event is intercepted.
                super.onInterceptTouchEvent(event);
                return false;
            default:
                return true;
        }
    }

}
