// Stand-in for TinyPinyin's city lexicon (com.github.promeg:tinypinyin-lexicons-android-cncity, not served): city names whose characters read otherwise elsewhere.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Only the well-known city names with a polyphonic character, where the character's common
 * reading would be wrong; every other name reads right character by character.
 */
public final class CnCityDict implements PinyinDict {
    private static volatile CnCityDict sInstance;
    private final Map<String, String[]> mCities = new LinkedHashMap<>();

    private CnCityDict() {
        put("重庆", "CHONG", "QING");
        put("长沙", "CHANG", "SHA");
        put("长春", "CHANG", "CHUN");
        put("长治", "CHANG", "ZHI");
        put("厦门", "XIA", "MEN");
        put("蚌埠", "BENG", "BU");
        put("六安", "LU", "AN");
        put("丽水", "LI", "SHUI");
        put("丽江", "LI", "JIANG");
        put("乐山", "LE", "SHAN");
        put("东莞", "DONG", "GUAN");
        put("大理", "DA", "LI");
        put("朝阳", "CHAO", "YANG");
        put("番禺", "PAN", "YU");
    }

    private void put(String name, String... readings) {
        mCities.put(name, readings);
    }

    public static CnCityDict getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CnCityDict.class) {
                if (sInstance == null) sInstance = new CnCityDict();
            }
        }
        return sInstance;
    }

    @Override
    public Set<String> words() {
        return Collections.unmodifiableSet(mCities.keySet());
    }

    @Override
    public String[] toPinyin(String word) {
        return mCities.get(word);
    }
}
