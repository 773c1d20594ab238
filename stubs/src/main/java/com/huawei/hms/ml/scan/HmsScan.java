// Stand-in for the Huawei HMS scan kit (com.huawei.hms.ml.scan): one code found in a picture, with
// its text and its box in the picture.
package com.huawei.hms.ml.scan;

import android.graphics.Rect;

public class HmsScan {
    public final String originalValue;
    private final Rect borderRect;

    public HmsScan(String originalValue, Rect borderRect) {
        this.originalValue = originalValue;
        this.borderRect = borderRect;
    }

    public Rect getBorderRect() {
        return borderRect != null ? new Rect(borderRect) : new Rect();
    }
}
