/*
 * Picks one representative color from a bitmap using AndroidX Palette, falling back through
 * several swatches and returning 0 when none is found.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.utils;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

public class LichiPaletteUtils {

    public static int parseColor(Bitmap bitmap){
        Palette palette = Palette.from(bitmap).generate();
        return getColor(palette,0);
    }

    private static int getColor(Palette palette, int defaultColor) {
        int color = defaultColor;
        color = palette.getDarkMutedColor(0);

        // Tries dominant, then light muted, dark vibrant, light vibrant, muted and vibrant in
        // turn. A getter returning the default 0 means that swatch is absent, so the next one is
        // tried.
        color = palette.getDominantColor(0);
        if (color == 0) {
            color = palette.getLightMutedColor(0);
        }
        if (color == 0) {
            color = palette.getDarkVibrantColor(0);
        }
        if (color == 0) {
            color = palette.getLightVibrantColor(0);
        }
        if (color == 0) {
            color = palette.getMutedColor(0);
        }
        if (color == 0) {
            color = palette.getVibrantColor(0);
        }
        palette.getSwatches();

        palette.getVibrantSwatch();
        return color;
    }
}
