package com.android.jsbcmasterapp.lichicore.lichinewhome.scroll;

import android.view.View;

/**
 * The PostLayoutListener that determines transformation of the child views. The more view is from
 * the center, the smaller it is.
 */

public class CarouselZoomPostLayoutListener extends CarouselLayoutManager.PostLayoutListener {

    private final float mScaleMultiplier;

    public CarouselZoomPostLayoutListener() {
        this(0.2f);
    }

    /**
     * Constructs the listener.
     *
     * @param maximumScaleDecrement scale decrement applied per unit of distance from the center.
     */
    public CarouselZoomPostLayoutListener(float maximumScaleDecrement) {
        mScaleMultiplier = maximumScaleDecrement;
    }

    @Override
    public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        // With the default 0.2 an item one position from center is drawn at 0.8 scale and two
        // positions away at 0.6; the value is not clamped.
        final float scale = 1 - mScaleMultiplier * Math.abs(itemPositionToCenterDiff);
        float translationX = 0f;
        float transaltionY = 0f;
        // 1 is the RecyclerView vertical orientation value; any other value is handled as
        // horizontal.
        if (1 == orientation) {
            // Shift by half the size lost to scaling, in the direction of the offset's sign; e.g.
            // height 100 at scale 0.8 moves 10 px.
            float translation = (child.getMeasuredHeight() * (1 - scale) / 2f);
            transaltionY = Math.signum(itemPositionToCenterDiff) * translation;
        } else {
            float translation = (child.getMeasuredWidth() * (1 - scale) / 2f);
            transaltionY = 0f;
            translationX = Math.signum(itemPositionToCenterDiff) * translation;
        }


        return new ItemTransformation(scale, scale, translationX, transaltionY);
    }

}
