/*
 * The constructor registers an attach listener on the RecyclerView. Every child that attaches to
 * the window gets the one shared click listener and loses it again on detach. A click compares the
 * item's adapter position with the layout manager's centre position to pick the callback. Because
 * the item's root view has its listener replaced on attach, any click listener an adapter sets on
 * that same root view is overwritten.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.scroll;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Listens to taps on the items of a carousel: a tap on the item in the middle goes to
 * onCenterItemClicked, a tap on another item to onBackItemClicked.
 */
public abstract class CarouselChildSelectionListener {

    @NonNull
    private final RecyclerView mRecyclerView;
    @NonNull
    private final CarouselLayoutManager mCarouselLayoutManager;

    /**
     * One instance serves all children; it finds the tapped item from the view it was given.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
            final int position = holder.getAdapterPosition();
            // RecyclerView reports NO_POSITION for an item that was removed or whose data change
            // is not laid out yet; such a tap is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // CarouselLayoutManager reduces its centre position to 0 to itemCount-1 even in a
            // circle, so it compares directly with the adapter position.
            if (position == mCarouselLayoutManager.getCenterItemPosition()) {
                onCenterItemClicked(mRecyclerView, mCarouselLayoutManager, v);
            } else {
                onBackItemClicked(mRecyclerView, mCarouselLayoutManager, v);
            }
        }
    };

    protected CarouselChildSelectionListener(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager) {
        mRecyclerView = recyclerView;
        mCarouselLayoutManager = carouselLayoutManager;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull final View view) {
                // Cleared on detach so a view waiting for reuse cannot fire taps for an item it no
                // longer shows.
                view.setOnClickListener(null);
            }
        });
    }

    protected abstract void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v);

    protected abstract void onBackItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v);
}
