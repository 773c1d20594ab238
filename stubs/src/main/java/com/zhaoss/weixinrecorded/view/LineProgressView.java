// Stand-in for the WeiXinRecorded library's progress bar (com.zhaoss.weixinrecorded): a thin bar
// filled to the recorded fraction (0-1), with a mark at the minimum length and a mark where each
// segment starts.
package com.zhaoss.weixinrecorded.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineProgressView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> splits = new ArrayList<>();
    private float progress;
    private float minProgress;

    public LineProgressView(Context context) {
        this(context, null);
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setColor(Color.parseColor("#1AAD19"));
        markPaint.setColor(Color.WHITE);
    }

    public void setMinProgress(float minProgress) {
        this.minProgress = clamp(minProgress);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** Marks the start of a segment at the current progress. */
    public void setSplit() {
        splits.add(progress);
        invalidate();
    }

    /** Drops the last segment: its mark goes and the progress returns to where it started. */
    public void removeSplit() {
        if (!splits.isEmpty()) {
            progress = splits.remove(splits.size() - 1);
        }
        invalidate();
    }

    /** Clears all marks and the progress. */
    public void cleanSplit() {
        splits.clear();
        progress = 0f;
        invalidate();
    }

    private static float clamp(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, backgroundPaint);
        canvas.drawRect(0, 0, w * progress, h, progressPaint);
        float markWidth = Math.max(1f, h / 2f);
        if (minProgress > 0f && progress < minProgress) {
            float x = w * minProgress;
            canvas.drawRect(x - markWidth / 2, 0, x + markWidth / 2, h, markPaint);
        }
        for (Float split : splits) {
            float x = w * split;
            if (x > 0) {
                canvas.drawRect(x - markWidth, 0, x, h, markPaint);
            }
        }
    }
}
