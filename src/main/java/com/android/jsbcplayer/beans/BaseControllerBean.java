/*
 * Normalizes a color string: adds a leading "#" when it is missing and keeps the result only if
 * its length is 4, 7 or 9; otherwise it returns defColor.
 */
package com.android.jsbcplayer.beans;

import android.text.TextUtils;

import com.android.jsbcmasterapp.model.BaseBean;

public class BaseControllerBean extends BaseBean {
    public String getStandColor(String color, String defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        String trimColor = color;
        if (!trimColor.startsWith("#")) {
            trimColor = "#" + trimColor;
        }
        // Counting the "#", these lengths mean 3, 6 or 8 characters after it. For example,
        // "ff0000" becomes "#ff0000" (length 7) and is returned; "ff00" becomes length 5, so
        // defColor is returned. The characters themselves are not checked.
        if (trimColor.length() == 4
                || trimColor.length() == 7
                || trimColor.length() == 9) {
            return trimColor;
        }

        return defColor;
    }
}
