/*
 * Stacks ViewPager pages so that up to three pages to the right of the current one sit shrunk
 * underneath it, while the current page and pages to its left fade as they slide away.
 * transformPage first sets elevation and translationZ from the position, then picks one of three
 * branches by position. Pages more than three to the right get the default offset, scale and
 * alpha.
 */
package com.android.jsbcmasterapp.view

import android.view.View

import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

class OverlayTransformer : ViewPager.PageTransformer
{

    companion object
    {
        private const val DEFAULT_TRANSLATION_FACTOR = 1.07f
        private const val SCALE_FACTOR = .1f
        private const val ALPHA_FACTOR = .3f
        private const val DEFAULT_ALPHA = 1F
        private const val DEFAULT_SCALE = 1F
        private const val DEFAULT_TRANSLATION_X = 0F
    }

    override fun transformPage(page: View, position: Float)
    {
        val absPosition = Math.abs(position)
        // Elevation is highest, at zero, for the page at position 0 and falls with distance on
        // either side, so the current page draws above its neighbours.
        ViewCompat.setElevation(page, -absPosition)
        page.translationZ = -position

        val pageWidth: Int = page.width
        // 越靠后的页面缩得越小
        val scaleX = 1 - SCALE_FACTOR * position
        val scaleY = 1 - SCALE_FACTOR * position
        // In the middle branch, a page 1070 px wide at position 1 gets translationX -1000, so it
        // lies almost fully under the current page.
        if (position <= 0)
        {
            // 当前页及左侧页面：随划出逐渐透明
            page.translationX = DEFAULT_TRANSLATION_X
            page.scaleX = DEFAULT_SCALE
            page.scaleY = DEFAULT_SCALE
            // Position -0.5 gives alpha 0.5, and -1 gives 0, fully transparent.
            page.alpha = DEFAULT_ALPHA + position
        }
        else if (position <= 3)
        {
            // 右侧最多3个页面，向左位移让子页面重叠在当前页下方
            page.translationX = -pageWidth / DEFAULT_TRANSLATION_FACTOR * position
            page.scaleX = scaleX
            page.scaleY = scaleY
            page.alpha = DEFAULT_ALPHA
        }
        else
        {
            page.translationX = DEFAULT_TRANSLATION_X
            page.scaleX = DEFAULT_SCALE
            page.scaleY = DEFAULT_SCALE
            page.alpha = DEFAULT_ALPHA
        }
    }
}
