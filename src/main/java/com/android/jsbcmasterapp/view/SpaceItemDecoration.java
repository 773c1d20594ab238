/*
 * Adds spacing around items laid out by a StaggeredGridLayoutManager, treating even span indexes
 * as the left column and odd ones as the right column. Two chained setters adjust whether the
 * outer side edges and the bottom get spacing.
 */
package com.android.jsbcmasterapp.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = SpaceItemDecoration.class.getName();

    //列数
    public int columnCount;
    public int space;
    public boolean hideBetweenSpace;
    public boolean showBottomSpace;

    public SpaceItemDecoration(int space, int columnCount) {
        this.space = space;
        this.columnCount = columnCount;
    }

    public SpaceItemDecoration setHideBetweenSpace(boolean hideBetweenSpace) {
        this.hideBetweenSpace = hideBetweenSpace;
        return this;
    }

    public SpaceItemDecoration setShowBottomSpace(boolean showBottomSpace) {
        this.showBottomSpace = showBottomSpace;
        return this;
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast requires a StaggeredGridLayoutManager; this is the item's span (column) index,
        // not its adapter position.
        int itemPosition = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

        // With space 20, a left item gets left 20 and right 10, and a right item gets left 10 and
        // right 20, so the middle gap totals 20. hideBetweenSpace zeroes the outer 20s.
        if (itemPosition % 2 == 0) {//左边一列
            outRect.left = hideBetweenSpace ? 0 : space;
            outRect.right = space / 2;

        } else {//右边一列
            outRect.left = space / 2;
            outRect.right = hideBetweenSpace ? 0 : space;
        }

        // The top offset is never set, so vertical spacing exists only when showBottomSpace is on.
        if (showBottomSpace) {
            outRect.bottom = space;
        }

    }

}
