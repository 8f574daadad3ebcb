// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the number of rows a delete removed and its table.
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * Unlike StorIO3's DeleteResult, this stub records no affected tags, only the single table.
 */
public final class DeleteResult {

    private final int numberOfRowsDeleted;

    @NonNull
    private final Set<String> affectedTables;

    private DeleteResult(int numberOfRowsDeleted, @NonNull String affectedTable) {
        this.numberOfRowsDeleted = numberOfRowsDeleted;
        this.affectedTables = Collections.singleton(affectedTable);
    }

    @NonNull
    public static DeleteResult newInstance(int numberOfRowsDeleted, @NonNull String affectedTable) {
        return new DeleteResult(numberOfRowsDeleted, affectedTable);
    }

    public int numberOfRowsDeleted() {
        return numberOfRowsDeleted;
    }

    @NonNull
    public Set<String> affectedTables() {
        return affectedTables;
    }

    @Override
    public String toString() {
        return "DeleteResult{numberOfRowsDeleted=" + numberOfRowsDeleted + ", affectedTables=" + affectedTables + '}';
    }
}
