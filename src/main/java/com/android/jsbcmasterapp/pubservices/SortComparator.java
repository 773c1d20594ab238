package com.android.jsbcmasterapp.pubservices;

import java.util.Comparator;

/**
 * Orders services for the A-Z list: by index letter (A..Z, "#" last), then by pinyin, then by
 * title.
 */
public class SortComparator implements Comparator<PublicServiceBean> {

    @Override
    public int compare(PublicServiceBean a, PublicServiceBean b) {
        boolean aOther = "#".equals(a.word);
        boolean bOther = "#".equals(b.word);
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        int c = nonNull(a.word).compareTo(nonNull(b.word));
        if (c != 0) return c;
        c = nonNull(a.pinyin).compareTo(nonNull(b.pinyin));
        if (c != 0) return c;
        return nonNull(a.title).compareTo(nonNull(b.title));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
