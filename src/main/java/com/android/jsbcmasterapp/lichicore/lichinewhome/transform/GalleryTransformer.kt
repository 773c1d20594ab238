/*
 * Scales and fades banner pages by distance from centre, and moves each page's pivot so the pages
 * beside it tuck behind the centred page.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.transform

import android.view.View
import com.youth.banner.transformer.BasePageTransformer
import kotlin.math.abs

/**
 * Describe: 画廊效果
 */
class GalleryTransformer : BasePageTransformer() {

    override fun transformPage(view: View, position: Float) {
        var absPosition = abs(position)
        // At position 0.5 the scale is 0.75, and the same value is used for width, height and
        // alpha.
        val scale = 1 - absPosition * 0.5f
        view.scaleX = scale
        view.scaleY = scale
        view.alpha = scale

        var translation = 0.75f
        if (position > 0) {
            translation *= -1
        }
        var translateX = view.width * (1 - position + translation) * 0.5f
        view.pivotX = translateX
        view.pivotY = view.height * (1 - scale)
        // Only a page within a quarter page of the centre is raised, so it draws above its
        // neighbours.
        if (position > -0.25 && position < 0.25) {
            view.elevation = 1.0f
        } else {
            view.elevation = 0.0f
        }
    }
}
