/*
 * Horizontal dashed line drawn as a row of filled rectangles across the view's width. By default
 * each dash is 5dp long and 1dp tall, with 5dp gaps, in light gray. The setters return this so
 * they can be chained, and the new values apply from the next draw.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.jsbcmasterapp.utils.Utils;

public class DashedLine extends View {
    Context context;
    private Paint paint;
    private int lineWidth;
    private int lineHeight;
    private int lineGap;
    /**
     * Default dash colour; init copies it into the paint, and setLineColor replaces both.
     */
    private int lineColor=Color.parseColor("#E8E8E8");

    private int viewWidth;

    public DashedLine(Context context) {
        this(context,null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DashedLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        lineWidth= Utils.dip2px(context,5);
        lineHeight=Utils.dip2px(context,1);
        lineGap=Utils.dip2px(context,5);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(lineHeight);
        paint.setColor(lineColor);
    }



    /**
     * Updates the paint immediately; none of the setters call invalidate, so a redraw has to be
     * triggered for the change to show.
     */
    public DashedLine setLineColor(int color) {
        this.lineColor = color;
        paint.setColor(lineColor);
        return this;
    }

    public DashedLine setLineWidth(int width) {
        this.lineWidth = width;
        return this;
    }

    public DashedLine setLineHeight(int height) {
        this.lineHeight = height;
        paint.setTextSize(lineHeight);
        return this;
    }

    public DashedLine setLineGap(int gap) {
        this.lineGap = gap;
        return this;
    }
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        viewWidth = getWidth();
        // Nothing is drawn until the view has a laid-out width.
        if (viewWidth > 0) {
            Rect rect = new Rect();
            // Counts how many whole dashes fit from the left edge. For a width of 100 with dash
            // and gap both 5, (100 - 5) / 10 + 1 = 10 dashes; a partial dash is never drawn.
            int count = (viewWidth - lineWidth) / (lineWidth + lineGap) + 1;
            for (int i = 0; i < count; i++) {
                // Dash i spans i*(width+gap) to that plus width, at the top of the view; with the
                // numbers above that gives 0–5, 10–15, and so on up to 90–95.
                rect.set(i * (lineWidth + lineGap), 0, (i * (lineWidth+lineGap)) + lineWidth, lineHeight);
                canvas.drawRect(rect, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = getWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
