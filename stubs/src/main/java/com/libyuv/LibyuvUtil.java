// Stand-in for the libyuv JNI wrapper (com.libyuv), done in Java instead of native code: YUV frame
// conversions for camera preview frames. NV21 is a Y plane then interleaved V/U; I420 is a Y plane,
// then a U plane, then a V plane (chroma at half width and height).
package com.libyuv;

import android.graphics.Bitmap;

public class LibyuvUtil {
    /** Nothing to load: the conversions are in Java. */
    public static void loadLibrary() {
    }

    public static void convertNV21ToI420(byte[] src, byte[] dst, int width, int height) {
        int ySize = width * height;
        int uvSize = ySize / 4;
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < uvSize; i++) {
            dst[ySize + i] = src[ySize + 2 * i + 1];          // U
            dst[ySize + uvSize + i] = src[ySize + 2 * i];     // V
        }
    }

    /**
     * Scales the I420 frame src (width x height) to dstWidth x dstHeight (nearest sample), then
     * rotates it clockwise by degree (0, 90, 180 or 270) and, when isMirror, flips it left-right.
     * The result, in dst, is dstHeight x dstWidth for 90 and 270 degrees.
     */
    public static void compressI420(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight,
                                    int degree, boolean isMirror) {
        int outW = (degree == 90 || degree == 270) ? dstHeight : dstWidth;
        int outH = (degree == 90 || degree == 270) ? dstWidth : dstHeight;
        int srcY = width * height;
        int srcC = srcY / 4;
        int outY = outW * outH;
        int outC = outY / 4;
        for (int plane = 0; plane < 3; plane++) {
            int shift = plane == 0 ? 0 : 1;
            int sw = width >> shift;
            int sh = height >> shift;
            int dw = dstWidth >> shift;
            int dh = dstHeight >> shift;
            int ow = outW >> shift;
            int oh = outH >> shift;
            int srcOff = plane == 0 ? 0 : (plane == 1 ? srcY : srcY + srcC);
            int dstOff = plane == 0 ? 0 : (plane == 1 ? outY : outY + outC);
            for (int oy = 0; oy < oh; oy++) {
                for (int ox = 0; ox < ow; ox++) {
                    int x = isMirror ? ow - 1 - ox : ox;
                    int y = oy;
                    // (x, y) in the rotated picture -> (sx, sy) in the scaled, unrotated one
                    int sx;
                    int sy;
                    switch (degree) {
                        case 90:
                            sx = y;
                            sy = dh - 1 - x;
                            break;
                        case 180:
                            sx = dw - 1 - x;
                            sy = dh - 1 - y;
                            break;
                        case 270:
                            sx = dw - 1 - y;
                            sy = x;
                            break;
                        default:
                            sx = x;
                            sy = y;
                            break;
                    }
                    int px = Math.min(sw - 1, sx * sw / Math.max(1, dw));
                    int py = Math.min(sh - 1, sy * sh / Math.max(1, dh));
                    dst[dstOff + oy * ow + ox] = src[srcOff + py * sw + px];
                }
            }
        }
    }

    /** Fills bitmap (width x height, ARGB_8888) from the I420 frame src (BT.601). */
    public static void convertI420ToBitmap(byte[] src, Bitmap bitmap, int width, int height) {
        int ySize = width * height;
        int uOff = ySize;
        int vOff = ySize + ySize / 4;
        int halfW = width / 2;
        int[] row = new int[width];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (src[j * width + i] & 0xff) - 16;
                int c = (j / 2) * halfW + (i / 2);
                int u = (src[uOff + c] & 0xff) - 128;
                int v = (src[vOff + c] & 0xff) - 128;
                if (y < 0) {
                    y = 0;
                }
                int r = (1192 * y + 1634 * v) >> 10;
                int g = (1192 * y - 833 * v - 400 * u) >> 10;
                int b = (1192 * y + 2066 * u) >> 10;
                r = r < 0 ? 0 : (r > 255 ? 255 : r);
                g = g < 0 ? 0 : (g > 255 ? 255 : g);
                b = b < 0 ? 0 : (b > 255 ? 255 : b);
                row[i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
            bitmap.setPixels(row, 0, width, 0, j, width, 1);
        }
    }
}
