// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper): a word list with the readings of words
// whose characters have several readings (e.g. place names).
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    /** The words of the dictionary. */
    Set<String> words();

    /** One upper-case pinyin a character of word, or null when word is not in the dictionary. */
    String[] toPinyin(String word);
}
