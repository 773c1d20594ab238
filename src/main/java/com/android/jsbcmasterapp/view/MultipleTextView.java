/*
 * Lays child tags out left to right and starts a new row when the next tag would pass the content
 * width. onMeasure and onLayout run the same wrapping walk, so onLayout relies on the sizes
 * onMeasure stored on each child. Spacing between tags and between rows is 10dp each, set once in
 * init. setTextViews rebuilds every child and wires each tag's click to the listener held in the
 * field, which is read at tap time, so the listener can be set before or after the tags.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;

/**
 * Tags (search words, topics, titles...) laid out in rows that wrap to the width of the view.
 * setTextViews(count, listener) builds count tags and lets the listener fill each one; a tap on a
 * tag reports its index to the item click listener.
 */
public class MultipleTextView extends ViewGroup {

    public interface OnSetTextValueListener {
        void onSetTextValue(int index, TextView textView);
    }

    public interface OnMultipleTVItemClickListener {
        void onMultipleTVItemClick(View v, int index);
    }

    private OnMultipleTVItemClickListener onMultipleTVItemClickListener;
    private int horizontalSpacing;
    private int verticalSpacing;

    public MultipleTextView(Context context) {
        super(context);
        init();
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultipleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        this.onMultipleTVItemClickListener = listener;
    }

    /**
     * Replaces the tags by count new ones, each filled by listener.
     */
    public void setTextViews(int count, OnSetTextValueListener listener) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.multiple_text_item_bg);
            textView.setPadding(dp(12), dp(5), dp(12), dp(5));
            // Copied to a final local so each click handler reports its own tag's index.
            final int index = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMultipleTVItemClickListener != null) {
                        onMultipleTVItemClickListener.onMultipleTVItemClick(v, index);
                    }
                }
            });
            if (listener != null) {
                // The listener runs before the tag is added, so it fills the text and may restyle
                // the tag; with no listener the tags stay empty.
                listener.onSetTextValue(i, textView);
            }
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Under UNSPECIFIED width there is no limit: tags are measured at their natural width and
        // never wrap while measuring.
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        // AT_MOST content width keeps a long tag within one row; being single-line with end
        // ellipsis, its text is cut with an ellipsis.
        int childWidthSpec = bounded ? MeasureSpec.makeMeasureSpec(Math.max(contentWidth, 0), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 keeps the first tag of a row in that row even if it is wider than the content.
            // Example with content width 300, spacing 10 and tags 120, 120, 100: x becomes 130,
            // then 260, and 260 + 100 > 300 sends the third tag to a new row.
            if (bounded && x > 0 && x + w > contentWidth) {
                height += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + horizontalSpacing;
            // x includes the spacing after the tag just placed, so it is subtracted to get the
            // row's real right edge.
            widest = Math.max(widest, x - horizontalSpacing);
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given width; otherwise the widest row plus padding, capped at the
        // limit under AT_MOST.
        int width = bounded && widthMode == MeasureSpec.EXACTLY ? maxWidth
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, maxWidth);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as in onMeasure, here against the width actually assigned, so rows break
            // where measuring expected them when the width is bounded.
            if (x > 0 && x + w > contentWidth) {
                y += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
