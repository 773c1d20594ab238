package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.jscuscroll;

/**
 * Holds the scale and translation that a post-layout listener computes for one child view. The
 * fields are final and package-private, so they are set once and read only inside this package.
 */
public class ItemTransformation {

    final float mScaleX;//X轴缩放比例
    final float mScaleY;//Y轴缩放比例
    final float mTranslationX;//X轴的偏移量
    final float mTranslationY;//Y轴的偏移量

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }
}
