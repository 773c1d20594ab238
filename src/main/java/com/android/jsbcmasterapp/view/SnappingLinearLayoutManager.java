/*
 * A LinearLayoutManager whose smooth scrolls end with the target item aligned to the start of the
 * list, using a private LinearSmoothScroller subclass.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    /**
     * The orientation and reverse-layout flag are passed straight to LinearLayoutManager.
     */
    public SnappingLinearLayoutManager(Context context, int i, boolean b) {
        super(context, i, b);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // A new scroller is created for every call, and it is started only after the target
        // position is set.
        final RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());

        /*
         * Position is the adapter position of the item to scroll to
         */

        smoothScroller.setTargetPosition(position);
        /*
         * Scrolls smoothly to the given position, snapping the item to the
         * top of the list.
         */
        startSmoothScroll(smoothScroller);
    }

    /**
     * Declared as an inner class so it can ask the enclosing layout manager for the scroll
     * direction toward the target.
     */
    private class TopSnappedSmoothScroller extends LinearSmoothScroller {

        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SnappingLinearLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START lines up the top edge of the target item with the top of the
            // RecyclerView, whatever side the item comes from.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }

}
