/*
 * Draws a column of index letters, one equal-height row for each distinct word of the list given
 * to initLetters, and maps touches back to those letters. A single current letter is shared by
 * both directions: a touch sets it and reports it to the listener, and the list's scroll sets it
 * through onItemScrollUpdateText. Either way it is drawn in the highlight colour.
 */
package com.android.jsbcmasterapp.pubservices.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.android.jsbcmasterapp.pubservices.PublicServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside the A-Z service list: one row per letter that occurs in the list (in
 * list order). Touching or sliding over a letter reports it; the letter of the list's first
 * visible row is shown highlighted.
 */
public class SideBarSortView extends View {

    public interface OnIndexChangedListener {
        /** The finger is on this letter. */
        void onSideBarScrollUpdateItem(String word);

        /** The finger left the bar. */
        void onSideBarScrollEndHideText();
    }

    /**
     * The letters are distinct and kept in first-seen order. The bar is therefore alphabetical
     * only if the list passed to initLetters was sorted.
     */
    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangedListener listener;
    /**
     * This is null until the first touch or scroll update, so no letter is highlighted at first.
     */
    private String current;

    public SideBarSortView(Context context) {
        this(context, null);
    }

    public SideBarSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // An 11sp text size is converted to pixels for the current screen.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** The letters of the (sorted) list, each once. */
    public void initLetters(List<PublicServiceBean> services) {
        letters.clear();
        for (PublicServiceBean bean : services) {
            // Items whose word is null are skipped, and a repeated word adds no second row.
            if (bean.word != null && !letters.contains(bean.word)) {
                letters.add(bean.word);
            }
        }
        // The redraw shows the new rows; touches use the new letter count straight away, since
        // rowHeight reads it on each call.
        invalidate();
    }

    public void setIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    /** The list scrolled: highlight the letter of its first visible row. */
    public void onItemScrollUpdateText(String word) {
        // A null word is ignored, and the same word causes no redraw. A word missing from the bar
        // is stored but highlights nothing.
        if (word != null && !word.equals(current)) {
            current = word;
            invalidate();
        }
    }

    private float rowHeight() {
        // Rows share the height equally: 540 px and 27 letters give 20 px rows. An empty bar
        // returns 0, and onTouchEvent returns early in that case, so there is never a division by
        // zero.
        return letters.isEmpty() ? 0 : (float) getHeight() / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            paint.setColor(letter.equals(current) ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // The baseline sits at the row centre plus a third of the text size, so the text looks
            // vertically centred. With 20 px rows, i = 2 and 33 px text, this gives 40 + 10 + 11 =
            // 61.
            canvas.drawText(letter, getWidth() / 2f, row * i + row / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means this view receives no further events of that
        // gesture.
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 px rows, y = 105 maps to index 5. The clamp keeps a finger dragged past
                // either end on the first or last letter.
                int index = (int) (event.getY() / rowHeight());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                String letter = letters.get(index);
                // On move, the listener hears only letter changes. A down event always reports, so
                // tapping the already highlighted letter still reports it.
                if (!letter.equals(current) || event.getAction() == MotionEvent.ACTION_DOWN) {
                    current = letter;
                    invalidate();
                    if (listener != null) {
                        listener.onSideBarScrollUpdateItem(letter);
                    }
                }
                // Returning true keeps the move and up events of this gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both up and cancel report the end, so the listener is told even when a parent
                // takes over the gesture.
                if (listener != null) {
                    listener.onSideBarScrollEndHideText();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
