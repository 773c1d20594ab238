// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
// Measures and draws one item: an optional background, then each line of text with the chosen
// style (stroke or shadow). Subclasses change the look by overriding these steps.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer {

    public SpannedCacheStuffer() {
    }

    protected static String[] linesOf(BaseDanmaku danmaku) {
        if (danmaku.lines != null && danmaku.lines.length > 0) {
            return danmaku.lines;
        }
        return new String[]{danmaku.text == null ? "" : danmaku.text.toString()};
    }

    /** Sets paintWidth and paintHeight of the item for the paint's text size. */
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        float width = 0;
        String[] lines = linesOf(danmaku);
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        danmaku.paintWidth = width + 2 * danmaku.padding;
        danmaku.paintHeight = lineHeight * lines.length + 2 * danmaku.padding;
    }

    /** Draws the outline of one line; top is the top of the line. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }

    /** Draws one line of text; top is the top of the line. */
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }

    /** Draws behind the item; nothing by default. */
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    /** Draws the whole item with its top-left corner at (left, top). */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint textPaint,
                            Paint strokePaint, boolean stroke) {
        drawBackground(danmaku, canvas, left, top);
        String[] lines = linesOf(danmaku);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float x = left + danmaku.padding;
        float y = top + danmaku.padding;
        for (String line : lines) {
            if (stroke) {
                drawStroke(danmaku, line, canvas, x, y, strokePaint);
            }
            drawText(danmaku, line, canvas, x, y, textPaint);
            y += lineHeight;
        }
    }
}
