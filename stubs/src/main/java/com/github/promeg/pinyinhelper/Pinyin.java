// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper): Chinese characters to pinyin. The
// per-character readings come from pinyin4j (com.belerweb:pinyin4j); words found in the configured
// dictionaries use the dictionary's readings. As in TinyPinyin, the pinyin is upper case without
// tones, characters that are not Chinese stay as they are, and every character is one unit of the
// output, the units joined by the separator.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile List<PinyinDict> dicts = Collections.emptyList();
    private static volatile int maxWordLength;

    private Pinyin() {
    }

    /** Sets the dictionaries used by toPinyin(String, String); null removes them. */
    public static void init(Config config) {
        List<PinyinDict> list = config != null ? new ArrayList<>(config.dicts) : new ArrayList<PinyinDict>();
        int max = 0;
        for (PinyinDict dict : list) {
            for (String word : dict.words()) {
                max = Math.max(max, word.length());
            }
        }
        maxWordLength = max;
        dicts = Collections.unmodifiableList(list);
    }

    public static Config newConfig() {
        return new Config();
    }

    public static boolean isChinese(char c) {
        // the CJK Unified Ideographs block
        return c >= 0x4E00 && c <= 0x9FFF;
    }

    /** Upper-case pinyin of c, or c itself when it is not a Chinese character. */
    public static String toPinyin(char c) {
        if (isChinese(c)) {
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (readings != null && readings.length > 0) {
                    return readings[0];
                }
            } catch (Exception e) {
                // fall through: keep the character
            }
        }
        return String.valueOf(c);
    }

    public static String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        List<PinyinDict> current = dicts;
        int i = 0;
        while (i < str.length()) {
            String[] wordPinyin = null;
            int wordLength = 0;
            for (int len = Math.min(maxWordLength, str.length() - i); len >= 2 && wordPinyin == null; len--) {
                String word = str.substring(i, i + len);
                for (PinyinDict dict : current) {
                    String[] p = dict.toPinyin(word);
                    if (p != null && p.length == len) {
                        wordPinyin = p;
                        wordLength = len;
                        break;
                    }
                }
            }
            if (wordPinyin != null) {
                for (String p : wordPinyin) {
                    if (sb.length() > 0) {
                        sb.append(separator);
                    }
                    sb.append(p.toUpperCase());
                }
                i += wordLength;
            } else {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return sb.toString();
    }

    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
