/*
 * Gives every grid item the same offsets: column spacing on both sides, row spacing on top, and
 * nothing below.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

   private int mRowSpacing;//行间距
   private int mColumnSpacing;//列间距
   private int mSpanCount;//每一行个数

   public GridSpaceItemDecoration(int mSpanCount , int mRowSpacing , int mColumnSpacing){
       this.mSpanCount = mSpanCount;
       this.mRowSpacing = mRowSpacing;
       this.mColumnSpacing  = mColumnSpacing;
   }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);//position 位置坐标
        int mColumn = position %mSpanCount;//第几列（排）
        // The cast requires the RecyclerView to use a GridLayoutManager; any other manager throws
        // ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();


        // Because both sides are padded, two neighbours end up 2 × mColumnSpacing apart. A spacing
        // of 10 gives a 20px gap between items and 10px at the outer edges.
        outRect.set(mColumnSpacing,mRowSpacing,mColumnSpacing,0);
    }
}
