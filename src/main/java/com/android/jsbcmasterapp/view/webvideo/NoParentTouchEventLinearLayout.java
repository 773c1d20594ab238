package com.android.jsbcmasterapp.view.webvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A side panel of the web player (definitions, seats, lines): while a finger is on it the parents
 * may not take the touch over, so the panel's list scrolls instead of the page or the player.
 */
public class NoParentTouchEventLinearLayout extends LinearLayout {

    public NoParentTouchEventLinearLayout(Context context) {
        super(context);
    }

    public NoParentTouchEventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoParentTouchEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
