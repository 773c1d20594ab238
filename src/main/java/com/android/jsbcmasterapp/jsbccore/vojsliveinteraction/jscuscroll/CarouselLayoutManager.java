package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.jscuscroll;

import android.view.View;

/**
 * The carousel of the feed cards (lichicore's scroll.CarouselLayoutManager) for this package: its
 * PostLayoutListener gives this package's ItemTransformation, handed on to the carousel as
 * lichicore's.
 */
public class CarouselLayoutManager extends com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CarouselLayoutManager {

    public CarouselLayoutManager(int orientation, boolean circle) {
        super(orientation, circle);
    }

    public void setPostLayoutListener(final PostLayoutListener postLayoutListener) {
        setPostLayoutListener(postLayoutListener == null ? null
                : new com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CarouselLayoutManager.PostLayoutListener() {
            @Override
            public com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
                ItemTransformation t = postLayoutListener.transformChild(child, itemPositionToCenterDiff, orientation);
                return new com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.ItemTransformation(t.mScaleX, t.mScaleY, t.mTranslationX, t.mTranslationY);
            }
        });
    }

    /**
     * Gives each laid out item its transformation from its distance to the middle, in items
     * (negative: before the middle).
     */
    public abstract static class PostLayoutListener {
        public abstract ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }
}
