// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): conversions between query fields and the arguments of the database calls.
package com.pushtorefresh.storio3.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InternalQueries {

    private InternalQueries() {
    }

    @NonNull
    public static <T> List<T> unmodifiableNonNullList(@Nullable List<T> list) {
        return list == null || list.isEmpty()
                ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<T>(list));
    }

    /**
     * Each argument becomes its String.valueOf, so 5 binds as "5".
     */
    @NonNull
    public static List<String> unmodifiableNonNullListOfStrings(@Nullable Object[] args) {
        if (args == null || args.length == 0) {
            return Collections.emptyList();
        }
        final List<String> list = new ArrayList<String>(args.length);
        for (Object arg : args) {
            list.add(String.valueOf(arg));
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * An empty string becomes null, which the database calls read as "not given".
     */
    @Nullable
    public static String nullableString(@Nullable String str) {
        return str == null || str.length() == 0 ? null : str;
    }

    @Nullable
    public static String[] nullableArrayOfStringsFromListOfStrings(@Nullable List<String> list) {
        return list == null || list.isEmpty() ? null : list.toArray(new String[list.size()]);
    }

    @Nullable
    public static String[] nullableArrayOfStrings(@Nullable List<Object> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        final String[] array = new String[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = String.valueOf(list.get(i));
        }
        return array;
    }
}
