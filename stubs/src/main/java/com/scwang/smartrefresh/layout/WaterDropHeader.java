// Stand-in for the water-drop indicator of SmartRefreshLayout (com.scwang.smartrefresh), which no
// registry serves. A View that draws a round drop in one colour; a refresh container shows it at its
// end while the content is pulled past the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class WaterDropHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int defaultSize;

    public WaterDropHeader(Context context) {
        this(context, null);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterDropHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
    }

    /** Sets the drop colour from a "#RRGGBB" or "#AARRGGBB" string. */
    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 4f;
        float cx = w / 2f;
        float cy = h / 2f;
        // a circle with a tail that narrows toward the content side
        canvas.drawCircle(cx, cy, r, paint);
        path.reset();
        path.moveTo(cx, cy - r);
        path.lineTo(0, cy);
        path.lineTo(cx, cy + r);
        path.close();
        canvas.drawPath(path, paint);
    }
}
