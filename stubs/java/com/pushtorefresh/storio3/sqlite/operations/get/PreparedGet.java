// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a read of one object or a list of objects of a mapped class.
package com.pushtorefresh.storio3.sqlite.operations.get;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;

public abstract class PreparedGet<T, Result> {

    @NonNull
    final StorIOSQLite storIOSQLite;

    @NonNull
    final Class<T> type;

    @Nullable
    final Query query;

    @Nullable
    final RawQuery rawQuery;

    PreparedGet(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type, @Nullable Query query, @Nullable RawQuery rawQuery) {
        this.storIOSQLite = storIOSQLite;
        this.type = type;
        this.query = query;
        this.rawQuery = rawQuery;
    }

    /**
     * Runs the read on the calling thread.
     */
    @Nullable
    public abstract Result executeAsBlocking();

    /**
     * The resolver always comes from the type mapping here; StorIO3's get builders also accept one
     * through withGetResolver, which is used ahead of the mapping.
     */
    @NonNull
    GetResolver<T> resolver() {
        final SQLiteTypeMapping<T> typeMapping = storIOSQLite.lowLevel().typeMapping(type);
        if (typeMapping == null) {
            throw new IllegalStateException("This type does not have type mapping: type = " + type);
        }
        return typeMapping.getResolver();
    }

    /**
     * The caller closes the cursor.
     */
    @NonNull
    Cursor cursor(@NonNull GetResolver<T> resolver) {
        return query != null
                ? resolver.performGet(storIOSQLite, query)
                : resolver.performGet(storIOSQLite, rawQuery);
    }

    public static class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        @NonNull
        public <T> PreparedGetListOfObjects.Builder<T> listOfObjects(@NonNull Class<T> type) {
            return new PreparedGetListOfObjects.Builder<T>(storIOSQLite, type);
        }

        @NonNull
        public <T> PreparedGetObject.Builder<T> object(@NonNull Class<T> type) {
            return new PreparedGetObject.Builder<T>(storIOSQLite, type);
        }
    }

    /**
     * Holds the query of a get until it is prepared.
     */
    abstract static class QueryBuilder<T, B extends QueryBuilder<T, B>> {

        @NonNull
        final StorIOSQLite storIOSQLite;

        @NonNull
        final Class<T> type;

        Query query;

        RawQuery rawQuery;

        QueryBuilder(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type) {
            this.storIOSQLite = storIOSQLite;
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public B withQuery(@NonNull Query query) {
            this.query = query;
            this.rawQuery = null;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public B withQuery(@NonNull RawQuery rawQuery) {
            this.rawQuery = rawQuery;
            this.query = null;
            return (B) this;
        }

        void checkQuery() {
            if (query == null && rawQuery == null) {
                throw new IllegalStateException("Please specify query");
            }
        }
    }
}
