/*
 * Gives every item the same four offsets in pixels, whatever its position. Neighbouring items are
 * therefore separated by the sum of their facing sides: for example, right 8 plus left 8 gives 16
 * between columns.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space (px) on each side of every item of a list.
 */
public class LichiSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public LichiSpacesItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
