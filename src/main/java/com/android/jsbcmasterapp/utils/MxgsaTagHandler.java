/*
 * Handles a custom mxgsa tag, matched case-insensitively, during Html parsing. It records the
 * output length at the opening and closing tags and calls setSpan over that range.
 */
package com.android.jsbcmasterapp.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;

import org.xml.sax.XMLReader;

public class MxgsaTagHandler implements Html.TagHandler {
    /**
     * Start offset kept between the opening and closing callbacks; a nested mxgsa tag overwrites
     * it.
     */
    private int sIndex = 0;
    private int eIndex = 0;
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if(tag.toLowerCase().equals("mxgsa")){
            if (opening) {
                sIndex = output.length();
            } else {
                eIndex = output.length();
                output.setSpan(null,sIndex,eIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
