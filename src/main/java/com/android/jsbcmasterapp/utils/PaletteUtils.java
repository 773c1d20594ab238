/*
 * Extracts one representative color from a bitmap with the AndroidX Palette library, generating
 * the palette synchronously on the calling thread.
 */
package com.android.jsbcmasterapp.utils;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import java.util.List;

public class PaletteUtils {
    public static int parseColor(Bitmap bitmap) {
        return getColor(Palette.from(bitmap).generate(), 0);// 添加默认色值
    }


    /**
     * 从图像中获取主色调。此方法是同步的。
     */
    private static int getColor(Palette palette, int defaultColor) {
        int color = defaultColor;
        int muted = palette.getDarkMutedColor(color);//黑色
        int vibrant = palette.getDominantColor(color);//主导
        // Each fallback runs only while the result still equals the default 0: dominant first,
        // then light muted, dark vibrant, light vibrant, muted, then vibrant. A return of 0 means
        // none of these profiles produced a color.
        if (vibrant == color) {
            vibrant = palette.getLightMutedColor(color);
        }
        if (vibrant == color) {
            vibrant = palette.getDarkVibrantColor(color);
        }
        if (vibrant == color) {
            vibrant = palette.getLightVibrantColor(color);
        }
        if (vibrant == color) {
            vibrant = palette.getMutedColor(color);
        }
        if (vibrant == color) {
            vibrant = palette.getVibrantColor(color);
        }

        List<Palette.Swatch> swatches = palette.getSwatches();

        Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
        return vibrant;
    }



}
