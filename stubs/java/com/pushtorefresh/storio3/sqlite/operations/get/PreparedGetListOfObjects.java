// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a read of every row a query gives, mapped to objects.
package com.pushtorefresh.storio3.sqlite.operations.get;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.internal.RxJavaUtils;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

public class PreparedGetListOfObjects<T> extends PreparedGet<T, List<T>> {

    PreparedGetListOfObjects(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type,
                             @Nullable Query query, @Nullable RawQuery rawQuery) {
        super(storIOSQLite, type, query, rawQuery);
    }

    /**
     * @return the objects in cursor order; empty when no row matches
     */
    @NonNull
    @Override
    public List<T> executeAsBlocking() {
        final GetResolver<T> resolver = resolver();
        final Cursor cursor = cursor(resolver);
        // Errors from the resolver or the cursor propagate unchanged here; StorIO3 wraps them in a
        // StorIOException.
        try {
            final List<T> list = new ArrayList<T>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(resolver.mapFromCursor(storIOSQLite, cursor));
            }
            // This stub returns a plain ArrayList, while StorIO3 returns the list as unmodifiable.
            return list;
        } finally {
            cursor.close();
        }
    }

    @NonNull
    public Single<List<T>> asRxSingle() {
        return RxJavaUtils.createSingle(storIOSQLite, this::executeAsBlocking);
    }

    public static class Builder<T> extends QueryBuilder<T, Builder<T>> {

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type) {
            super(storIOSQLite, type);
        }

        @NonNull
        public PreparedGetListOfObjects<T> prepare() {
            checkQuery();
            return new PreparedGetListOfObjects<T>(storIOSQLite, type, query, rawQuery);
        }
    }
}
