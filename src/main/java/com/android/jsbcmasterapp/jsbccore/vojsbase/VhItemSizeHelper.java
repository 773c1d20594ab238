package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a list or grid for CustomItemDecoration. Sizes are given in dp and read in pixels.
 */
public class VhItemSizeHelper {

    private final int spanCount;
    /**
     * Space between the outer columns and the list's edges.
     */
    private final int startEndSpace;
    /**
     * Space between two neighbouring columns.
     */
    private final int itemHorSpace;
    /**
     * Space above every row but the first.
     */
    private int itemVerSpace;
    /**
     * Space above the first row.
     */
    private int topItemTopSpace;
    /**
     * Space below the last row.
     */
    private int bottomItemOutSpace;

    public VhItemSizeHelper(int spanCount, int startEndSpace, int itemHorSpace) {
        this.spanCount = Math.max(spanCount, 1);
        this.startEndSpace = startEndSpace;
        this.itemHorSpace = itemHorSpace;
    }

    public void setItemVerSpace(int itemVerSpace) {
        this.itemVerSpace = itemVerSpace;
    }

    public void setTopItemTopSpace(int topItemTopSpace) {
        this.topItemTopSpace = topItemTopSpace;
    }

    /**
     * Space above the first row and below the last one.
     */
    public void setTopBottomSpace(int topBottomSpace) {
        this.topItemTopSpace = topBottomSpace;
        this.bottomItemOutSpace = topBottomSpace;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return new CustomItemDecoration(this);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getStartEndSpace() {
        return dp2px(startEndSpace);
    }

    public int getItemHorSpace() {
        return dp2px(itemHorSpace);
    }

    public int getItemVerSpace() {
        return dp2px(itemVerSpace);
    }

    public int getTopItemTopSpace() {
        return dp2px(topItemTopSpace);
    }

    public int getBottomItemOutSpace() {
        return dp2px(bottomItemOutSpace);
    }

    /**
     * The horizontal offset every grid cell gets in total (left plus right), so that all cells are
     * equally wide: the two edge spaces and the spanCount - 1 gaps shared by spanCount cells.
     */
    public float getItemExtraSpace() {
        return (2f * getStartEndSpace() + (spanCount - 1) * getItemHorSpace()) / spanCount;
    }

    private static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
