/*
 * Supplies fixed offsets chosen at construction, which RecyclerView asks for per child and adds
 * around that child's view, so the space between two stacked items equals bottom alone.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item of a video/album list the same left, right and bottom space (pixels).
 */
public class VojsVideoLiveAlbumDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;
    private final int bottom;

    public VojsVideoLiveAlbumDecoration(int left, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call sets all four sides to zero, so the top edge gets no space and only the
        // three sides below are overwritten.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
