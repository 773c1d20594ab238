/*
 * Cuts one cell out of an evenly divided sprite sheet, read from assets or from a bitmap in
 * memory, and computes BitmapFactory sample sizes for decoding in two passes. For the two passes,
 * call getOptions, then run a bounds-only decode that fills outWidth and outHeight, then
 * resetOptions, then the real decode with the same options. Any failure while cutting a cell is
 * printed, and the method returns null.
 */
package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Width is split into row equal slices and height into col, and nowRow and nowCol start at 1.
     * For a 400x300 image with row 4, col 3, nowRow 2 and nowCol 1, the cell runs from 100,0 to
     * 200,100. The division happens before the multiplication, so leftover pixels at the right or
     * bottom edge are never part of a cell.
     */
    public static Bitmap loadSpriteImage(Context context, String path, int row, int col, int nowRow, int nowCol) {
        try {
            InputStream is = context.getAssets().open(path);
            BitmapRegionDecoder decoder = null;
            try {
                decoder = BitmapRegionDecoder.newInstance(is, false);
                return decoder.decodeRegion(new Rect(
                        decoder.getWidth() / row * (nowRow - 1),
                        decoder.getHeight() / col * (nowCol - 1),
                        decoder.getWidth() / row * nowRow,
                        decoder.getHeight() / col * nowCol), null);
            } finally {
                // Runs whether decoding succeeded or threw, recycling the decoder and closing the
                // asset stream.
                if (decoder != null) {
                    decoder.recycle();
                }
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap loadSpriteImage(Context context, Bitmap bm, int row, int col, int nowRow, int nowCol) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // BitmapRegionDecoder reads encoded image data from a stream, so the bitmap is first
            // re-encoded as PNG, which is lossless.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bt = baos.toByteArray();
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(
                    new ByteArrayInputStream(bt), false);
            return decoder.decodeRegion(new Rect(
                    decoder.getWidth() / row * (nowRow - 1),
                    decoder.getHeight() / col * (nowCol - 1),
                    decoder.getWidth() / row * nowRow,
                    decoder.getHeight() / col * nowCol), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int inSampleSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        // Power of two up to 8, multiple of 8 above
        int roundedSize;
        // An initial size of 3 doubles from 1 to 2 to 4, and an initial size of 12 becomes (12 +
        // 7) / 8 * 8 = 16.
        if (inSampleSize <= 8) {
            roundedSize = 1;
            while (roundedSize < inSampleSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (inSampleSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static BitmapFactory.Options getOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    public static void resetOptions(BitmapFactory.Options options, int targetSize){
        // -1 removes the side-length bound, so only targetSize, a pixel count, limits the sample
        // size; setting inJustDecodeBounds to false makes the next decode produce pixels.
        options.inSampleSize = computeSampleSize(options, -1, targetSize);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // Smallest factor that keeps w*h within maxNumOfPixels: 4000x3000 with 1,000,000 gives
        // ceil(sqrt(12)) = 4.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        // When the bounds conflict, the pixel-count bound wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
