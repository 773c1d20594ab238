/*
 * Draws an ImageSpan's drawable centred vertically on the text line rather than sitting on the
 * baseline.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //获取Drawable
        Drawable drawable = getDrawable();
        //获取Drawable的边界
        Rect rect = drawable.getBounds();
        //获取 Paint 的 FontMetricsInt
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // 计算VerticalAlignment be CENTER 的 transY
        int transY = (y + y + fontMetrics.descent + fontMetrics.ascent) / 2 - rect.bottom / 2;
        // transY is the middle of the text, (2y + descent + ascent) / 2, minus half the drawable
        // height. Baseline 100, ascent -30 and descent 10 give 90, so a 20px drawable is drawn
        // from 80 to 100. save and restore keep the translate from shifting later drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
