/*
 * Picks one representative color from a bitmap with the AndroidX Palette library. It tries the
 * dominant color first, then several named swatches in a fixed order.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

public class VojsPaletteUtils {

    public static int parseColor(Bitmap resource) {
        Palette palette = Palette.from(resource).generate();
        return getColor(palette, Color.TRANSPARENT);
    }

    /**
     * Each fallback runs only while the color is still Color.TRANSPARENT, which is 0. If no swatch
     * exists, the result stays transparent, and a swatch whose color is exactly 0 counts as
     * missing.
     */
    private static int getColor(Palette palette, int defaultColor) {
        palette.getDarkMutedColor(Color.TRANSPARENT);
        int color = palette.getDominantColor(Color.TRANSPARENT);
        if (color == Color.TRANSPARENT) {
            color = palette.getLightMutedColor(Color.TRANSPARENT);
        }
        if (color == Color.TRANSPARENT) {
            color = palette.getDarkVibrantColor(Color.TRANSPARENT);
        }
        if (color == Color.TRANSPARENT) {
            color = palette.getLightVibrantColor(Color.TRANSPARENT);
        }
        if (color == Color.TRANSPARENT) {
            color = palette.getMutedColor(Color.TRANSPARENT);
        }
        if (color == Color.TRANSPARENT) {
            color = palette.getVibrantColor(Color.TRANSPARENT);
        }
        palette.getSwatches();
        palette.getVibrantSwatch();
        return color;
    }
}
