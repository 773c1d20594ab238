package com.android.jsbcmasterapp.lichicore.lichinewhome.scroll;

/**
 * Represent the transformation need to be done to a carousel item.
 */
public class ItemTransformation {

    final float mScaleX;
    final float mScaleY;
    final float mTranslationX;
    final float mTranslationY;

    /**
     * Scales are factors where 1 is full size; translations are pixel offsets.
     */
    public ItemTransformation(final float scaleX, final float scaleY, final float translationX, final float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }
}
