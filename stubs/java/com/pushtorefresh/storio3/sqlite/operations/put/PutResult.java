// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the outcome of one put: the new row id or the number of updated rows, and the table written.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.Set;

public final class PutResult {

    @Nullable
    private final Long insertedId;

    @Nullable
    private final Integer numberOfRowsUpdated;

    @NonNull
    private final Set<String> affectedTables;

    private PutResult(@Nullable Long insertedId, @Nullable Integer numberOfRowsUpdated, @NonNull String affectedTable) {
        this.insertedId = insertedId;
        this.numberOfRowsUpdated = numberOfRowsUpdated;
        this.affectedTables = Collections.singleton(affectedTable);
    }

    @NonNull
    public static PutResult newInsertResult(long insertedId, @NonNull String affectedTable) {
        return new PutResult(insertedId, null, affectedTable);
    }

    @NonNull
    public static PutResult newUpdateResult(int numberOfRowsUpdated, @NonNull String affectedTable) {
        return new PutResult(null, numberOfRowsUpdated, affectedTable);
    }

    public boolean wasInserted() {
        return insertedId != null;
    }

    public boolean wasUpdated() {
        return numberOfRowsUpdated != null && numberOfRowsUpdated > 0;
    }

    @NonNull
    public Set<String> affectedTables() {
        return affectedTables;
    }

    @NonNull
    public Set<String> affectedTags() {
        // Always empty in this stub, while StorIO3's PutResult returns the tags given to its
        // factory methods.
        return Collections.emptySet();
    }

    @Override
    public String toString() {
        return "PutResult{insertedId=" + insertedId + ", numberOfRowsUpdated=" + numberOfRowsUpdated
                + ", affectedTables=" + affectedTables + '}';
    }
}
