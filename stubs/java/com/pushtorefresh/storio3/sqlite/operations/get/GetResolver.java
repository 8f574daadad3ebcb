// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): runs a query and maps the rows of its cursor to objects.
package com.pushtorefresh.storio3.sqlite.operations.get;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;

public abstract class GetResolver<T> {

    /**
     * Maps the cursor's current row; the cursor is not moved.
     */
    @NonNull
    public abstract T mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor);

    @NonNull
    public abstract Cursor performGet(@NonNull StorIOSQLite storIOSQLite, @NonNull RawQuery rawQuery);

    @NonNull
    public abstract Cursor performGet(@NonNull StorIOSQLite storIOSQLite, @NonNull Query query);
}
