/*
 * Reserves and paints thin divider lines around grid cells. getItemOffsets leaves a gap to the
 * right of and below each cell, and onDraw fills those same gaps with the paint's colour, so both
 * must agree on which cells end a row.
 */
package com.android.jsbcmasterapp.pubservices;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin grey lines between the cells of a service grid of spanCount columns: a line right of
 * every cell but the last of a row, and one below every cell.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int size;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        // The line is half the screen density, truncated, and never less than 1 px: density 3.0
        // gives 1.5, which becomes 1; density 4.0 gives 2; density 1.0 gives 0, which is raised to
        // 1.
        this.size = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows are assumed to fill from position 0 with single-column cells. With spanCount 4,
        // position 3 gives 4 % 4 == 0 and is last in its row. A child without an adapter position
        // (negative) still gets a right gap.
        boolean lastColumn = position >= 0 && (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The bottom line runs size past the right edge so it also covers the corner where the
            // right gap meets the bottom gap.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            // This is the same last-column test as in getItemOffsets, so a line is drawn only
            // where a gap was reserved.
            if (position < 0 || (position + 1) % spanCount != 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
