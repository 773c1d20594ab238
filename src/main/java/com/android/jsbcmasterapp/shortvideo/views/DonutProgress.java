/*
 * Custom view that draws a progress ring. A full circle is drawn as the track, and a red arc on
 * top sweeps progress/max of 360 degrees, starting at startingDegree. Each setter checks or clamps
 * its value and then calls invalidate, so onDraw repaints with the new state.
 */
package com.android.jsbcmasterapp.shortvideo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (progress / max of the circle), starting at
 * startingDegree (0 is three o'clock, -90 the top): the recording time of the capture button and
 * the upload progress.
 */
public class DonutProgress extends View {
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * max stays positive because setMax ignores zero and negative values, so the division in
     * onDraw never divides by zero.
     */
    private int max = 100;
    private int progress;
    private int startingDegree;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels converted to pixels, e.g. 12 px at density 3.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(stroke);
        unfinishedPaint.setColor(Color.parseColor("#66FFFFFF"));
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(stroke);
        finishedPaint.setColor(Color.parseColor("#F43D3D"));
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Progress is clamped to 0..max of the current max; with max 100, 150 is stored as 100 and
        // -5 as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width, because the stroke is centred on the path
        // and would otherwise be clipped at the view's edges.
        float half = finishedPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, unfinishedPaint);
        // Sweep is 360 * progress / max in float. For example, progress 25 of max 100 gives a
        // 90-degree sweep, and a positive sweep is drawn clockwise.
        canvas.drawArc(oval, startingDegree, 360f * progress / max, false, finishedPaint);
    }
}
