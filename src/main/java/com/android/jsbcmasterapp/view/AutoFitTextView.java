package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

// 自适应字体大小
public class AutoFitTextView extends AppCompatTextView {
    /**
     * Sizes are in sp and are converted to pixels for the current display.
     */
    private static final float MAX_TEXT_SIZE = 18;
    private static final float MIN_TEXT_SIZE = 12;
    private static final float PRECISION = 0.5f;

    public AutoFitTextView(Context context) {
        super(context);
        init();
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE);
        setEllipsize(TextUtils.TruncateAt.END);
        adjustTextSize();
    }

    private void adjustTextSize() {
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                MIN_TEXT_SIZE, getResources().getDisplayMetrics());
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                MAX_TEXT_SIZE, getResources().getDisplayMetrics());
        float precision = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                PRECISION, getResources().getDisplayMetrics());
        float maxTextSize = getMaxTextSize(maxSize, minSize, precision);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            adjustTextSize();
        }
    }

    /**
     * Steps down from the maximum size until the text width fits the content width, and never goes
     * to or below the minimum. At density 3 the sizes are max 54px, min 36px and step 1.5px, so
     * the smallest size reached is 37.5px.
     */
    private float getMaxTextSize(float maxSize, float minSize, float precision) {
        float textSize = maxSize;
        int availableWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (availableWidth <= 0) {
            return textSize;
        }
        while ((textSize - precision) > minSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - precision);
            // getWidth() is 0 until the view is laid out, so a run made before layout keeps the
            // maximum and the size is fitted again in onSizeChanged().
            if (getPaint().measureText(getText().toString()) <= availableWidth) {
                textSize -= precision;
                break;
            }
            textSize -= precision;
        }
        return textSize;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Every text change fits the size again, starting from the maximum.
        adjustTextSize();
    }
}
