package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A line indicator under a pager: a light track across the view with a segment of 1/count of its
 * width that follows the pager's scrolling. A looping pager (more items than pages, the first and
 * last being copies) is mapped back onto the count real pages.
 */
public class MyViewPagerIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager2 viewPager;
    private int count;
    /**
     * The shown page plus the scrolled fraction towards the next one.
     */
    private float progress;

    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int real = toRealPosition(position);
            // between the last real page and the copy of the first one the segment stays at the end
            progress = real == count - 1 ? real : real + positionOffset;
            invalidate();
        }
    };

    public MyViewPagerIndicator(Context context) {
        this(context, null);
    }

    public MyViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        thumbPaint.setColor(Color.parseColor("#276ADF"));
    }

    /**
     * Follows the pager, which shows count pages.
     */
    public void setViewPager(ViewPager2 viewPager, int count) {
        if (this.viewPager != null) {
            this.viewPager.unregisterOnPageChangeCallback(callback);
        }
        this.viewPager = viewPager;
        this.count = count;
        progress = 0;
        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(callback);
            progress = toRealPosition(viewPager.getCurrentItem());
        }
        invalidate();
    }

    private int toRealPosition(int position) {
        if (count <= 0) {
            return 0;
        }
        int itemCount = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getItemCount() : count;
        if (itemCount > count) {
            return ((position - 1) % count + count) % count;
        }
        return Math.min(Math.max(position, 0), count - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2f;
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (count > 0) {
            float segment = width / count;
            float start = left + segment * progress;
            rect.set(start, top, start + segment, top + height);
            canvas.drawRoundRect(rect, radius, radius, thumbPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(callback);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(callback);
            viewPager.registerOnPageChangeCallback(callback);
        }
    }
}
