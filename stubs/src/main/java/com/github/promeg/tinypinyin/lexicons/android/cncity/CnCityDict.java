// Stand-in for TinyPinyin's Chinese city lexicon (com.github.promeg.tinypinyin.lexicons.android.
// cncity): the readings of city names. The lexicon is read once from the app asset
// "cncity.txt" when the app ships one (UTF-8, one entry a line: the name, a space, then one
// pinyin a character separated by spaces, e.g. "重庆 CHONG QING"); without it the dictionary is
// empty and names are read character by character.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;
import android.util.Log;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CnCityDict extends PinyinMapDict {
    static final String ASSET = "cncity.txt";

    private static volatile CnCityDict instance;

    private final Map<String, String[]> mapping;

    private CnCityDict(Map<String, String[]> mapping) {
        this.mapping = Collections.unmodifiableMap(mapping);
    }

    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) {
                    instance = new CnCityDict(load(context));
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return mapping;
    }

    private static Map<String, String[]> load(Context context) {
        Map<String, String[]> map = new HashMap<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getApplicationContext().getAssets().open(ASSET), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.trim().split("\\s+");
                    if (parts.length >= 2 && parts[0].length() == parts.length - 1) {
                        String[] pinyin = new String[parts.length - 1];
                        for (int i = 1; i < parts.length; i++) {
                            pinyin[i - 1] = parts[i].toUpperCase();
                        }
                        map.put(parts[0], pinyin);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            Log.i("CnCityDict", "no city lexicon asset " + ASSET);
        }
        return map;
    }
}
