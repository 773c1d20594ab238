/*
 * Snaps a carousel RecyclerView so an item rests at the center. After a drag or fling ends in the
 * idle state, it asks the CarouselLayoutManager how far the nearest view is from center,
 * smooth-scrolls by that amount and passes the idle state to the callback.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.scroll;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    private boolean mAutoSet = true;

    public CenterScrollListener(OnScrollerStateCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns the input to the seventh power, so a horizontal snap starts very slowly and finishes
     * fast; for example, 0.5 maps to about 0.008.
     */
    Interpolator interpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            return input * input * input * input * input * input * input;
        }
    };

    private OnScrollerStateCallBack callBack;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof CarouselLayoutManager)) {
            mAutoSet = true;
            return;
        }
        final CarouselLayoutManager lm = (CarouselLayoutManager) layoutManager;

        // This check runs before the drag/settle check below, so an idle event snaps only when
        // movement came before it; vertical snaps use the default interpolator.
        if (!mAutoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
            final int scrollN = lm.getOffsetCenterView();
            if (lm.getOrientation() == RecyclerView.HORIZONTAL) {
                recyclerView.smoothScrollBy(scrollN, 0, interpolator);
            } else {
                recyclerView.smoothScrollBy(0, scrollN);
            }
            mAutoSet = true;
            if (callBack != null) {
                callBack.onState(newState);
            }
        }

        if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
            mAutoSet = false;
        }

    }
}
