/*
 * RelativeLayout that watches touches on their way to its children and reports short taps, with
 * raw screen coordinates, to an optional listener. It never claims the gesture for itself.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class VideoCoverView extends RelativeLayout {
    public VideoCoverView(Context context) {
        super(context);
    }

    public VideoCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            // The tap test checks each axis separately against 30 pixels. A move of 20 right and
            // 25 down still counts as a tap, while 31 on either axis does not.
            case MotionEvent.ACTION_UP:
                // Treat as a tap only when the finger barely moved
                if ((Math.abs(ev.getX() - startX) <= 30) && (Math.abs(ev.getY() - startY) <= 30)) {
                    if(onViewTouchListener != null) {
                        // 1 is the only event type this view sends.
                        onViewTouchListener.onViewTouch(1, ev.getRawX(), ev.getRawY());
                    }
                }
                break;
        }
        // Returning false keeps the events flowing to the children.
        return false;
    }

    /**
     * The down position, held from ACTION_DOWN until the matching ACTION_UP.
     */
    float startX = 0, startY = 0;
    private OnViewTouchListener onViewTouchListener;

    public void setOnViewTouchListener(OnViewTouchListener onViewTouchListener) {
        this.onViewTouchListener = onViewTouchListener;
    }

    public interface OnViewTouchListener {
        void onViewTouch(int eventType, float rawX, float rawY);
    }
}
