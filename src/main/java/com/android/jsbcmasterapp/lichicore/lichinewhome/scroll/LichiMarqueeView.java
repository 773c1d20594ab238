/*
 * Scrolls its TextView children's text upward in a loop by drawing that text directly on the
 * canvas. Measuring stacks the child heights while layout places the children left to right;
 * onDraw redraws with a growing vertical offset and calls invalidate to request the next frame.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LichiMarqueeView extends ViewGroup implements Runnable {
    private static final int MARQUEE_RESTART_DELAY = 10;
    private int mScrollSpeed = 2;
    private int mScrollX;

    public LichiMarqueeView(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless drawing is enabled, and onDraw draws the marquee.
        setWillNotDraw(false);
    }

    public LichiMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public LichiMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Places the children side by side from the top-left corner, each one starting where the
     * previous child's measured width ended.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int childLeft = 0;
        int childTop = 0;
        for (int j = 0; j < childCount; j++) {
            View view = getChildAt(j);
            int childeWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();

            view.layout(childLeft, childTop, childLeft + childeWidth, childTop + childHeight);
            childLeft+=childeWidth;
        }
    }

    /**
     * Ignores the given sizes: the width is that of the widest child and the height is the sum of
     * child heights, so children of 100x40 and 80x30 give 100x70.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        int childCount = getChildCount();
        for (int j = 0; j < childCount; j++) {
            View view = getChildAt(j);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            int childeWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            maxWidth = Math.max(maxWidth, childeWidth);
            maxHeight +=childHeight;
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int childCount = getChildCount();
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            maxHeight+=getChildAt(i).getMeasuredHeight();
        }
        // Advance the vertical offset, wrapping around once all children have scrolled past
        mScrollX += mScrollSpeed;
        // With a speed of 2 and a total height of 80, the offset runs 2, 4, … 78, then reaches 80
        // and returns to 0.
        if (mScrollX >= maxHeight) {
            mScrollX = 0;
        }
        canvas.translate(0, -mScrollX);
        for (int j = 0; j < childCount; j++) {
            View child = getChildAt(j);
            int childHeight = child.getMeasuredHeight();
            // Every child must be a TextView or this cast throws; each text is drawn at x 0 with
            // its own height as the baseline, shifted up by the offset.
            TextView textView = (TextView) child;
            String text = textView.getText().toString();
            canvas.drawText(text, 0, childHeight, new Paint());
        }
        // Requests another draw at once, so the offset advances on every frame without a timer.
        invalidate();
    }

    public void setScrollSpeed(int scrollSpeed) {
        mScrollSpeed = scrollSpeed;
        // Starts the run loop after 1.2 seconds; run only reposts itself every 10 ms and never
        // changes the offset.
        postDelayed(this, 1200);
    }

    @Override
    public void run() {
        postDelayed(this, MARQUEE_RESTART_DELAY);
    }
}
