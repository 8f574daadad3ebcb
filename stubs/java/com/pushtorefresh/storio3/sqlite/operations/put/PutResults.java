// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the result of each object of a collection put.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public final class PutResults<T> {

    @NonNull
    private final Map<T, PutResult> results;

    private PutResults(@NonNull Map<T, PutResult> results) {
        this.results = Collections.unmodifiableMap(results);
    }

    @NonNull
    public static <T> PutResults<T> newInstance(@NonNull Map<T, PutResult> putResults) {
        return new PutResults<T>(putResults);
    }

    /**
     * Unlike StorIO3's PutResults, this stub offers no numberOfInserts or numberOfUpdates counts.
     */
    @NonNull
    public Map<T, PutResult> results() {
        return results;
    }

    @Override
    public String toString() {
        return "PutResults{results=" + results + '}';
    }
}
