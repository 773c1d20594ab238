/*
 * Once a drag or fling on a carousel comes to rest, scrolls the RecyclerView by the center view's
 * offset so an item lands in the middle, then reports the idle state to the callback. The flag is
 * cleared whenever dragging or settling starts. It is set again after the snap, or whenever the
 * layout manager is not a CarouselLayoutManager.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.jscuscroll;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener{
    private boolean mAutoSet = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState); //   SCROLL_STATE_IDLE 0 静止
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();//      SCROLL_STATE_DRAGGING 1  拖动
        if(!(layoutManager instanceof CarouselLayoutManager)) {//SCROLL_STATE_SETTLING	2	惯性滑动
            mAutoSet = true;
            return;
        }

        final CarouselLayoutManager lm = (CarouselLayoutManager)layoutManager;
        // The snap runs only when a drag or settle was seen since the flag was last set, so an
        // idle event with the flag still set does nothing.
        if(!mAutoSet) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {

                final int scrollNeed = lm.getOffsetCenterView();
                if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    recyclerView.smoothScrollBy(scrollNeed, 0, interpolator);
                } else {
                    recyclerView.smoothScrollBy(0, scrollNeed);
                }

                mAutoSet = true; //滚动结束
                if(null!=callBack){
                    callBack.onState(newState);
                }

            }
        }
        if(RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
            mAutoSet = false;
        }
    }
    private OnScrollerStateCallBack callBack;
    public CenterScrollListener(OnScrollerStateCallBack callBack){
        this.callBack = callBack ;
    }


    /**
     * Returns v to the seventh power, so the horizontal snap starts slowly and speeds up: halfway
     * through its time it has covered about 0.8% of the distance (0.5^7 ≈ 0.0078). The vertical
     * branch uses the default interpolator.
     */
    Interpolator interpolator = new Interpolator() {
        @Override
        public float getInterpolation(float v) {
            return v*v*v*v*v*v*v;
        }
    };



}
