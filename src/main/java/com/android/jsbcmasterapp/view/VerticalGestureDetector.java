package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A transparent layer that reads swipes over the view under it (e.g. the flipping notices of
 * HomeRecommendView) and reports their direction to its OnGesture: the larger of the horizontal
 * and vertical travel decides between left/right and up/down.
 */
public class VerticalGestureDetector extends FrameLayout {

    public interface OnGesture {
        void left();

        void right();

        void up();

        void down();
    }

    private OnGesture onGesture;
    private final GestureDetector detector;

    public VerticalGestureDetector(Context context) {
        this(context, null);
    }

    public VerticalGestureDetector(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                report(e2.getX() - e1.getX(), e2.getY() - e1.getY());
                return true;
            }
        });
    }

    public void setOnGesture(OnGesture onGesture) {
        this.onGesture = onGesture;
    }

    /**
     * dx/dy: travel of the swipe in pixels (right and down are positive).
     */
    void report(float dx, float dy) {
        if (onGesture == null || (dx == 0 && dy == 0)) {
            return;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx < 0) onGesture.left();
            else onGesture.right();
        } else {
            if (dy < 0) onGesture.up();
            else onGesture.down();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && !handled) {
            performClick();
        }
        return handled || super.onTouchEvent(event);
    }
}
