/*
 * Stacks pages to the right of the current one under it, each shifted left by nearly its full
 * width and shrunk in proportion to its position. The offset and scale come from
 * mTranslationOffset, set in init, and mScaleOffset. Pages at or left of position 0 only have
 * their horizontal offset reset.
 */
package com.android.jsbcmasterapp.view

import android.view.View

import androidx.viewpager.widget.ViewPager

class OverlayTransformer2 : ViewPager.PageTransformer {


    val mTranslationOffset: Float
    var translationZ: Int? = 0

    val mScaleOffset = 200f


    init {
        mTranslationOffset = 100f
    }


    override fun transformPage(page: View, position: Float) {

        if (position <= 0.0f) {
            page.translationX=0f
        } else {
            //随着ViewPager向左(-)滚动，x轴偏移逐渐向右移动
            //page.width * position可以计算出偏移量
            //mTranslationOffset * position保证效果一致
            //由于方向向右，x偏移应该+=
            val offsetX: Float = page.width * position - position * mTranslationOffset
            page.translationX =-offsetX

            //按位置逐渐缩小页面
            val scaledWidth: Float = page.width.toFloat() - (mScaleOffset * position)
            var scaleFactor: Float = scaledWidth / page.width
            page.run {
                scaleX = scaleFactor
            }
            page.run {
                scaleY = scaleFactor
            }
            // Pages farther right get a lower Z, so nearer pages draw above them.
            page.translationZ = -position
        }
    }

    companion object {
        private const val DEFAULT_TRANSLATION_FACTOR = 1.07f
        private const val SCALE_FACTOR = .1f
        private const val ALPHA_FACTOR = .3f
        private const val DEFAULT_ALPHA = 1F
        private const val DEFAULT_SCALE = 1F
        private const val DEFAULT_TRANSLATION_X = 0F
    }
}
