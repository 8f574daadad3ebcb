// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a put resolver that updates the rows its update query matches and inserts a row when none matches.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public abstract class DefaultPutResolver<T> extends PutResolver<T> {

    @NonNull
    public abstract InsertQuery mapToInsertQuery(@NonNull T object);

    @NonNull
    public abstract UpdateQuery mapToUpdateQuery(@NonNull T object);

    @NonNull
    public abstract ContentValues mapToContentValues(@NonNull T object);

    /**
     * The update and the insert run in one transaction, so a row cannot appear in between.
     */
    @NonNull
    @Override
    public PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
        final StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        final UpdateQuery updateQuery = mapToUpdateQuery(object);
        final ContentValues contentValues = mapToContentValues(object);
        final PutResult putResult;
        lowLevel.beginTransaction();
        try {
            final int numberOfRowsUpdated = lowLevel.update(updateQuery, contentValues);
            if (numberOfRowsUpdated > 0) {
                putResult = PutResult.newUpdateResult(numberOfRowsUpdated, updateQuery.table());
            } else {
                final InsertQuery insertQuery = mapToInsertQuery(object);
                putResult = PutResult.newInsertResult(lowLevel.insert(insertQuery, contentValues), insertQuery.table());
            }
            lowLevel.setTransactionSuccessful();
        } finally {
            lowLevel.endTransaction();
        }
        return putResult;
    }
}
