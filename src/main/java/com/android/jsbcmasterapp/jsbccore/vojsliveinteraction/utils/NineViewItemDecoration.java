/*
 * Spaces out RecyclerView items by giving each item half the gap on every side, so two neighbours
 * together are separated by the full gap. An optional start value replaces the left inset of the
 * item at adapter position 0.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: RecyclerView的ItemDecoration来实现间距效果
 */

public class NineViewItemDecoration extends RecyclerView.ItemDecoration {
    private int space = 0;
    private int startSpace = 0;

    public NineViewItemDecoration(int space) {
        this.space = space;
    }

    public NineViewItemDecoration(int space, int start) {
        this.space = space;
        this.startSpace = start;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A startSpace of 0 means it was not set, so the first item then gets the usual half gap
        // like the rest.
        if (parent.getChildAdapterPosition(view) == 0 && startSpace != 0) {
            //最左边的item 的左边距。
            outRect.left = startSpace;
        } else {
            //左边距。
            outRect.left = space / 2;
        }
        //右边距。
        outRect.right = space / 2;

        // Halving truncates: a space of 5 gives 2 per side and a gap of 4 between items.
        outRect.top = space / 2;
        outRect.bottom = space / 2;
    }
}
