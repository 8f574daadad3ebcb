/*
 * Keeps a row of values as strings keyed by column name and converts them when read. Values go in
 * through add, and each typed getter parses the stored string. The numeric and date getters throw
 * when the key is missing or the text is not a number, while getBoolean, getString and isEmpty
 * accept absent keys.
 */
package com.prisarel.glidemodel.db.entities;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

public class DbModel {
    private HashMap<String, String> dataMap = new HashMap<>();

    public String getString(String key) {
        return dataMap.get(key);
    }

    public int getInt(String key) {
        return Integer.valueOf(dataMap.get(key));
    }

    public boolean getBoolean(String key) {
        String value = dataMap.get(key);
        if (value != null) {
            // One-character values are true only when "1", so "0" or "t" give false; longer values
            // go through Boolean.valueOf, so "TRUE" gives true and "yes" gives false.
            return value.length() == 1 ? "1".equals(value) : Boolean
                    .valueOf(value).booleanValue();
        }

        return false;
    }

    public double getDouble(String key) {
        return Double.valueOf(dataMap.get(key)).doubleValue();
    }

    public float getFloat(String key) {
        return Float.valueOf(dataMap.get(key)).floatValue();
    }

    public long getLong(String key) {
        return Long.valueOf(dataMap.get(key)).longValue();
    }

    public Date getDate(String key) {
        // The string is read as milliseconds since the epoch.
        long date = Long.valueOf(dataMap.get(key)).longValue();
        return new Date(date);
    }

    public java.sql.Date getSqlDate(String key) {
        long date = Long.valueOf(dataMap.get(key)).longValue();
        return new java.sql.Date(date);
    }

    public void add(String key, String value) {
        dataMap.put(key, value);
    }

    /**
     * Returns the live map, so changes made through it show up in every getter.
     */
    public HashMap<String, String> getDataMap() {
        return dataMap;
    }

    public boolean isEmpty(String key) {
        // True for a missing key as well as for an empty string.
        return TextUtils.isEmpty(dataMap.get(key));
    }
}
