/*
 * Draws a round clock face with an hour hand and a minute hand for a stored time. setTime stores
 * hour, minute and second, sets a zero-padded "HH:MM:SS" content description and invalidates the
 * view, so onDraw repaints. onDraw draws the circle, then calls drawHand once per hand; both hands
 * share one Paint whose width drawHand resets each time. Seconds only nudge the minute hand, and
 * no third hand is drawn.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small round clock face showing the time of a live-feed post: setTime(hour, minute, second)
 * sets the hands (hour hand moves with the minutes).
 */
public class ClockView extends View {
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int hour;
    private int minute;
    private int second;

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(1.5f * density);
        facePaint.setColor(Color.parseColor("#3F6FB6"));
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        handPaint.setColor(Color.parseColor("#3F6FB6"));
    }

    public void setTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        setContentDescription(String.format("%02d:%02d:%02d", hour, minute, second));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A stroke is centred on the circle's path, so taking the stroke width off the radius
        // keeps the outline inside the view's bounds.
        float radius = Math.min(cx, cy) - facePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, facePaint);
        float density = getResources().getDisplayMetrics().density;
        // 30 degrees per hour plus the fraction of the hour. For example, 15:30 gives (3 + 0.5) *
        // 30 = 105 degrees, because hour % 12 folds 15 to 3.
        drawHand(canvas, cx, cy, (hour % 12 + minute / 60f) * 30, radius * 0.5f, 1.5f * density);
        // 6 degrees per minute plus the seconds' share. For example, 30 min 30 s gives (30 + 0.5)
        // * 6 = 183 degrees.
        drawHand(canvas, cx, cy, (minute + second / 60f) * 6, radius * 0.75f, 1f * density);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, float width) {
        // Trigonometric zero points along +x, so 90 is subtracted to start at 12 o'clock. Screen y
        // grows downward, so growing angles turn clockwise.
        double angle = Math.toRadians(degrees - 90);
        handPaint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, (float) (cx + Math.cos(angle) * length), (float) (cy + Math.sin(angle) * length), handPaint);
    }
}
