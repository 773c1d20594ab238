package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Stacks up to overlayCount pages to the right of the current one beneath it, each smaller by
 * scale and showing offset px past the one in front; the current page fades out as it leaves to
 * the left. scale or offset -1: the defaults (0.1 and 1/15 of the page width).
 */
public class LichiMutipleOverlayTransformer implements ViewPager.PageTransformer {

    private static final float DEFAULT_SCALE_STEP = .1f;
    private static final float DEFAULT_TRANSLATION_FACTOR = 1.07f;

    private final int overlayCount;
    private final float scale;
    private final float offset;

    public LichiMutipleOverlayTransformer(int overlayCount, float scale, float offset) {
        this.overlayCount = overlayCount;
        this.scale = scale < 0 ? DEFAULT_SCALE_STEP : scale;
        this.offset = offset;
    }

    @Override
    public void transformPage(View page, float position) {
        ViewCompat.setElevation(page, -Math.abs(position));
        page.setTranslationZ(-position);
        int pageWidth = page.getWidth();
        if (position <= 0) {
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(Math.max(0, 1 + position));
        } else if (position <= overlayCount) {
            float shown = offset < 0 ? pageWidth - pageWidth / DEFAULT_TRANSLATION_FACTOR : offset;
            page.setTranslationX(-(pageWidth - shown) * position);
            float pageScale = 1 - scale * position;
            page.setScaleX(pageScale);
            page.setScaleY(pageScale);
            page.setAlpha(1);
        } else {
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1);
        }
    }
}
