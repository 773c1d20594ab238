/*
 * Builds a SpannableString of a text with a foreground colour span over each case-insensitive
 * match of a keyword.
 */
package com.android.jsbcmasterapp.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Highlighting of search keys in texts.
 */
public class KeyWordUtil {

    /**
     * text with every occurrence of keyword (ignoring case) in the colour.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            int end = start + lowerKey.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at end, not start+1, so matches never overlap: text "aaa"
            // with key "aa" colours only 0–2, and "AbcABC" with "abc" colours 0–3 and 3–6.
            start = lowerText.indexOf(lowerKey, end);
        }
        return spannable;
    }
}
