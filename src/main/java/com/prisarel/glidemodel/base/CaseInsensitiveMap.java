/*
 * Stores string values under English-locale lowercased keys, so keys differing only in case share
 * one entry.
 */
package com.prisarel.glidemodel.base;

import java.util.HashMap;
import java.util.Locale;

public class CaseInsensitiveMap {
    private HashMap<String, String> map = new HashMap<>(20);

    public void put(String key, String value) {
        map.put(key.toLowerCase(Locale.ENGLISH), value);
    }
}
