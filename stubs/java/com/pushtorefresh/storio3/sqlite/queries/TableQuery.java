// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): what the delete, update and table queries share: the table, the where clause and its arguments.
package com.pushtorefresh.storio3.sqlite.queries;

import static com.pushtorefresh.storio3.internal.Checks.checkNotNull;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;

import java.util.Collections;
import java.util.List;

public abstract class TableQuery {

    @NonNull
    private final String table;

    @NonNull
    private final String where;

    @NonNull
    private final List<String> whereArgs;

    TableQuery(@NonNull String table, @NonNull String where, @NonNull List<String> whereArgs) {
        this.table = table;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    @NonNull
    public String table() {
        return table;
    }

    /**
     * @return the where clause, "" when none was given
     */
    @NonNull
    public String where() {
        return where;
    }

    @NonNull
    public List<String> whereArgs() {
        return whereArgs;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{table='" + table + "', where='" + where + "', whereArgs=" + whereArgs + '}';
    }

    /**
     * @param <Q> the query it builds
     * @param <B> the builder itself, so that calls chain
     */
    public abstract static class Builder<Q extends TableQuery, B extends Builder<Q, B>> {

        private String table;

        private String where = "";

        private List<String> whereArgs = Collections.emptyList();

        Builder() {
        }

        @NonNull
        public B table(@NonNull String table) {
            checkNotNull(table, "Table name is null");
            this.table = table;
            return self();
        }

        @NonNull
        public B where(@Nullable String where) {
            this.where = where == null ? "" : where;
            return self();
        }

        /**
         * Each argument is bound as its String.valueOf.
         */
        @NonNull
        public B whereArgs(@Nullable Object... whereArgs) {
            this.whereArgs = InternalQueries.unmodifiableNonNullListOfStrings(whereArgs);
            return self();
        }

        @NonNull
        public Q build() {
            checkNotNull(table, "Please specify table name");
            return create(table, where, whereArgs);
        }

        abstract Q create(String table, String where, List<String> whereArgs);

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
