// Stand-in for the FloatingView library (com.imuxuan.floatingview), which no registry serves.
// A floating panel the user can drag up and down; on release it sticks to the nearer side edge.
// A tap reports its x position; a release with more than half of the panel pulled past a side edge
// removes the panel.
package com.imuxuan.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    private MagnetViewListener magnetViewListener;
    private final int touchSlop;
    private float downRawX, downRawY;
    private float startX, startY;
    private boolean moved;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        magnetViewListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The panel takes every touch itself: taps are reported by x, drags move it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                moved = true;
                setX(startX + dx);
                setY(clampY(startY + dy));
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (magnetViewListener != null) {
                        magnetViewListener.onClick(event.getX());
                    }
                } else if (isMostlyOffScreen()) {
                    FloatingView.get().remove();
                    if (magnetViewListener != null) {
                        magnetViewListener.onRemove(this);
                    }
                } else {
                    moveToEdge();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    moveToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clampY(float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return y;
        }
        return Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
    }

    private boolean isMostlyOffScreen() {
        View parent = (View) getParent();
        if (parent == null) {
            return false;
        }
        float x = getX();
        return x < -getWidth() / 2f || x + getWidth() / 2f > parent.getWidth();
    }

    /** Slides the panel to the left or right edge, whichever its centre is nearer to. */
    public void moveToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        float centre = getX() + getWidth() / 2f;
        float target = centre < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(target).setDuration(200).start();
    }
}
