/*
 * Scales each carousel child down by its distance from the center position and moves it along the
 * scroll axis by half the size it lost, in the direction of the offset's sign. Both values go back
 * to the layout manager as an ItemTransformation.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.jscuscroll;

import android.view.View;

public class CarouselZoomPostLayoutListener extends CarouselLayoutManager.PostLayoutListener {

    private final float mScaleMultiplier;

    public CarouselZoomPostLayoutListener() {
        this(0.2f);
    }

    public CarouselZoomPostLayoutListener(float scaleMultiplier) {
        super();
        mScaleMultiplier = scaleMultiplier;
    }

    @Override
    public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        // With the default multiplier 0.2, an item 1.5 positions away gets scale 1 - 0.2 * 1.5 =
        // 0.7. A 200px-wide child in the horizontal branch then moves 200 * 0.3 / 2 = 30px.
        float scale = 1 - mScaleMultiplier * Math.abs(itemPositionToCenterDiff);
        float translationX = 0;
        float translationY = 0;
        if(1 == orientation){
            float translationYDiff = child.getMeasuredHeight() * (1- scale) / 2f;
            translationY = Math.signum(itemPositionToCenterDiff) * translationYDiff;
        } else {
            float translationXDiff = child.getMeasuredWidth() * (1 - scale) / 2f;
            translationX = Math.signum(itemPositionToCenterDiff) * translationXDiff;
        }
        return new ItemTransformation(scale, scale, translationX, translationY);
    }
}
