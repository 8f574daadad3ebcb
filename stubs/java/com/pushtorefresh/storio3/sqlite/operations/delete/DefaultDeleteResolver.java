// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a delete resolver that removes the rows its delete query matches.
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public abstract class DefaultDeleteResolver<T> extends DeleteResolver<T> {

    @NonNull
    public abstract DeleteQuery mapToDeleteQuery(@NonNull T object);

    @NonNull
    @Override
    public DeleteResult performDelete(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
        final DeleteQuery deleteQuery = mapToDeleteQuery(object);
        return DeleteResult.newInstance(storIOSQLite.lowLevel().delete(deleteQuery), deleteQuery.table());
    }
}
