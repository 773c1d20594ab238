/*
 * A tap on the middle item is passed to the given OnCenterItemClickListener. A tap on a side item
 * asks the RecyclerView to smooth-scroll to it, which CarouselLayoutManager turns into a scroll of
 * getScrollToPosition pixels. Construction alone wires everything up through the base class, so
 * the factory's result needs no further call.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.scroll;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The usual tap handling of a carousel: a tap on the middle item is handed to the
 * OnCenterItemClickListener, a tap on a side item scrolls that item to the middle.
 */
public class DefaultChildSelectionListener extends CarouselChildSelectionListener {

    @NonNull
    private final OnCenterItemClickListener mOnCenterItemClickListener;

    protected DefaultChildSelectionListener(@NonNull final OnCenterItemClickListener onCenterItemClickListener, @NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager) {
        super(recyclerView, carouselLayoutManager);
        mOnCenterItemClickListener = onCenterItemClickListener;
    }

    @Override
    protected void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {
        mOnCenterItemClickListener.onCenterItemClicked(recyclerView, carouselLayoutManager, v);
    }

    @Override
    protected void onBackItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {
        // For example, with 5 items in a circle and item 0 in the middle, tapping item 4 gives a
        // distance of 4 steps. That is more than half of the 5-step round, so it becomes -1 step
        // and the carousel moves one item back.
        recyclerView.smoothScrollToPosition(recyclerView.getChildViewHolder(v).getAdapterPosition());
    }

    /**
     * The object is active as soon as it is built, because the RecyclerView holds its attach
     * listener.
     */
    public static DefaultChildSelectionListener initCenterItemListener(@NonNull final OnCenterItemClickListener onCenterItemClickListener, @NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager) {
        return new DefaultChildSelectionListener(onCenterItemClickListener, recyclerView, carouselLayoutManager);
    }

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v);
    }
}
