/*
 * Builds one SpannableStringBuilder in which each non-empty tag is covered by a TagSpan and
 * followed by a space, then appends the content and shows the result. TagSpan draws its own text
 * in place of the tag characters. getSize reports the label's width to the layout, and draw paints
 * a rounded outline and shrunken text. Both measure with the same paint, derived from the line's
 * paint by tagPaint, so width and drawing agree. dp converts the padding, corner and stroke sizes
 * to pixels.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * A title with tags in front of it (e.g. the footer of a card): setContentAndTag(content, tags)
 * shows each tag as a small rounded label, then the content.
 */
public class TagTextView extends AppCompatTextView {

    private static final int TAG_COLOR = 0xFFE8412C;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                // Null or empty tags add neither a label nor a trailing space.
                if (tag == null || tag.length() == 0) {
                    continue;
                }
                int start = text.length();
                text.append(tag);
                // EXCLUSIVE_EXCLUSIVE keeps the span from spreading over the space appended right
                // after it.
                text.setSpan(new TagSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(" ");
            }
        }
        if (content != null) {
            text.append(content);
        }
        // With null tags and null content the view shows empty text.
        setText(text);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A tag: its text smaller, in the tag colour, inside a rounded outline.
     */
    private class TagSpan extends ReplacementSpan {

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint tagPaint = tagPaint(paint);
            // Tag text measured at 70% size plus 8dp, which is 4dp of padding on each side; fm is
            // left as passed in.
            return (int) (tagPaint.measureText(text, start, end) + dp(8));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint tagPaint = tagPaint(paint);
            float width = tagPaint.measureText(text, start, end) + dp(8);
            Paint.FontMetrics metrics = tagPaint.getFontMetrics();
            // Vertical centre of the surrounding text: the baseline y plus the midpoint of ascent
            // (negative) and descent. For example, y 40, ascent -30 and descent 8 give a centre of
            // 29.
            float centre = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
            float height = metrics.descent - metrics.ascent;
            // Outline inset 1dp from each end of the span width, as tall as the small text and
            // centred on the line's centre.
            RectF rect = new RectF(x + dp(1), centre - height / 2, x + width - dp(1), centre + height / 2);
            Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(dp(0.5f));
            outline.setColor(TAG_COLOR);
            canvas.drawRoundRect(rect, dp(2), dp(2), outline);
            // Text starts 4dp in, matching the padding counted in getSize; the baseline is shifted
            // so the small text's own centre lands on centre.
            canvas.drawText(text, start, end, x + dp(4), centre - (metrics.ascent + metrics.descent) / 2, tagPaint);
        }

        private Paint tagPaint(Paint paint) {
            // A copy, so the size and colour changes do not alter the paint used for the rest of
            // the line.
            Paint tagPaint = new Paint(paint);
            tagPaint.setTextSize(paint.getTextSize() * 0.7f);
            tagPaint.setColor(TAG_COLOR);
            return tagPaint;
        }
    }
}
