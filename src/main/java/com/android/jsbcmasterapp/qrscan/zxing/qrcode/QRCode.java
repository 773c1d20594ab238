/*
 * Turns a string into a square black-on-white Android bitmap. zxing's QRCodeWriter encodes the
 * string into a bit matrix, using a UTF-8 hint and a one-module margin, and each set cell is then
 * painted black and each clear cell white. Null input, empty input or an encoding failure gives
 * null instead of a bitmap.
 */
package com.android.jsbcmasterapp.qrscan.zxing.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes QR code pictures (zxing).
 */
public class QRCode {

    /**
     * A black on white QR code of content, size x size pixels; null when content is empty or
     * cannot be encoded.
     */
    public static Bitmap createQRCode(String content, int size) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // MARGIN 1 leaves a quiet zone only one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Width and height are read back from the matrix rather than taken as size, because
            // zxing can return a larger matrix when size is too small for the code.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The pixels are stored row by row, so pixel (x, y) goes to index y * width +
                    // x. For example, x=3, y=2 in a matrix 100 wide is index 203, which matches
                    // the stride width given to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
