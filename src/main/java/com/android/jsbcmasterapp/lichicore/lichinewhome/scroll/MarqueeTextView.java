/*
 * startFor0 measures the text against the view's inner width. If the text fits, it reports the
 * too-short listener and stops there. Otherwise a linear ValueAnimator drives scrollTo from 0 to
 * the overflow at 50 dp per second, and reports completion only if the run was not cancelled.
 * stop() cancels any run and resets the scroll. It is called at the start of every run and on
 * detach, so at most one animator drives the view.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * One-line text that scrolls once from its start to its end (a headline ticker). startFor0()
 * starts a run from the beginning: a text that fits is reported as too short, a longer one
 * scrolls at a steady speed and reports the end of the run.
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    public interface OnTextIsTooShortListener {
        void textIsTooShort();
    }

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }

    /**
     * Scrolling speed, dp per second.
     */
    private static final float SPEED_DP = 50f;

    private OnTextIsTooShortListener onTextIsTooShortListener;
    private OnMarqueeCompleteListener onMarqueeCompleteListener;
    private ValueAnimator animator;

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Horizontal scrolling lets the line lay out wider than the view, and removing the
        // ellipsis keeps the hidden part as real text that scrollTo can reveal.
        setSingleLine(true);
        setHorizontallyScrolling(true);
        setEllipsize(null);
    }

    public void setOnTextIsTooShortListener(OnTextIsTooShortListener listener) {
        this.onTextIsTooShortListener = listener;
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        this.onMarqueeCompleteListener = listener;
    }

    /**
     * Scrolls the text once from its beginning.
     */
    public void startFor0() {
        // A second call cancels the run in progress without reporting completion, then starts
        // again from the beginning.
        stop();
        // Compound padding includes drawables as well as padding. Before the first layout,
        // getWidth() is 0, so available is not positive and the text is reported as too short.
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float textWidth = getPaint().measureText(getText() == null ? "" : getText().toString());
        // The overflow in pixels, rounded up: text 530.2 px wide in 400 px available gives 131.
        final int distance = (int) Math.ceil(textWidth - available);
        if (available <= 0 || distance <= 0) {
            if (onTextIsTooShortListener != null) {
                onTextIsTooShortListener.textIsTooShort();
            }
            return;
        }
        // The speed is converted to pixels: at density 3 it is 150 px/s, so 131 px takes
        // (long)(131 / 150 * 1000) = 873 ms.
        float speedPx = SPEED_DP * getResources().getDisplayMetrics().density;
        animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration((long) (distance / speedPx * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Animator.cancel() calls onAnimationCancel and then onAnimationEnd, so this flag
            // keeps a stopped run from being reported as complete.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onMarqueeCompleteListener != null) {
                    onMarqueeCompleteListener.onMarqueeComplete();
                }
            }
        });
        animator.start();
    }

    /**
     * Stops scrolling; the text is back at its beginning.
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The scroll is reset even when no animator was running, so the text always starts at its
        // beginning afterwards.
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the view detaches, so no animator keeps updating or holding a view that
        // is off screen.
        stop();
        super.onDetachedFromWindow();
    }
}
