// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a read of the first row a query gives, mapped to an object.
package com.pushtorefresh.storio3.sqlite.operations.get;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.Optional;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.internal.RxJavaUtils;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;

import io.reactivex.Single;

public class PreparedGetObject<T> extends PreparedGet<T, T> {

    PreparedGetObject(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type,
                      @Nullable Query query, @Nullable RawQuery rawQuery) {
        super(storIOSQLite, type, query, rawQuery);
    }

    /**
     * @return the first row's object, or null when no row matches
     */
    @Nullable
    @Override
    public T executeAsBlocking() {
        final GetResolver<T> resolver = resolver();
        final Cursor cursor = cursor(resolver);
        try {
            return cursor.moveToFirst() ? resolver.mapFromCursor(storIOSQLite, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Emits an empty Optional when no row matches.
     */
    @NonNull
    public Single<Optional<T>> asRxSingle() {
        return RxJavaUtils.createSingle(storIOSQLite, () -> Optional.of(executeAsBlocking()));
    }

    public static class Builder<T> extends QueryBuilder<T, Builder<T>> {

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type) {
            super(storIOSQLite, type);
        }

        @NonNull
        public PreparedGetObject<T> prepare() {
            checkQuery();
            return new PreparedGetObject<T>(storIOSQLite, type, query, rawQuery);
        }
    }
}
