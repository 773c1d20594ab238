package com.android.jsbcmasterapp.pubservices;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * Pinyin forms of a service title, for the A-Z list and its letter index: the full pinyin, the
 * initials, the index letter and the first initial. Characters that are not Chinese are kept as
 * they are (letters lower-cased).
 */
public class PinYinStringHelper {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** The pinyin of one character (first reading), or null when it is not a Chinese character. */
    private static String pinyinOf(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return all == null || all.length == 0 ? null : all[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /** "城市服务" -> "chengshifuwu"; "ETC办理" -> "etcbanli". */
    public static String getPingYin(String text) {
        if (TextUtils.isEmpty(text)) return "";
        StringBuilder out = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String py = pinyinOf(c);
            out.append(py != null ? py : String.valueOf(c).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }

    /** "城市服务" -> "csfw". */
    public static String getPinYinHeadChar(String text) {
        if (TextUtils.isEmpty(text)) return "";
        StringBuilder out = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String py = pinyinOf(c);
            out.append(py != null ? py.charAt(0) : Character.toLowerCase(c));
        }
        return out.toString();
    }

    /** The first initial, upper case ("城市服务" -> "C", "12345热线" -> "1"). */
    public static String getHeadChar(String text) {
        String head = getPinYinHeadChar(text);
        return head.isEmpty() ? "" : head.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /** The index letter: the first initial when it is A-Z, otherwise "#". */
    public static String getAlpha(String text) {
        String head = getHeadChar(text);
        if (head.length() == 1 && head.charAt(0) >= 'A' && head.charAt(0) <= 'Z') {
            return head;
        }
        return "#";
    }
}
