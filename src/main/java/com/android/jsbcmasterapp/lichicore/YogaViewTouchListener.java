package com.android.jsbcmasterapp.lichicore;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Set on a card that scrolls by itself (a banner, a carousel) inside the feed list: while a finger
 * is on the card, the lists around it do not take the gesture over, so a sideways drag moves the
 * card and not the page. The touch itself is left to the view.
 */
public class YogaViewTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (parent != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
