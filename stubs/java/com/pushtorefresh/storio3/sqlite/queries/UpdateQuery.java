// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the table and rows an update writes to.
package com.pushtorefresh.storio3.sqlite.queries;

import static com.pushtorefresh.storio3.internal.Checks.checkNotNull;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;

import java.util.Collections;
import java.util.List;

public final class UpdateQuery {

    @NonNull
    private final String table;

    @NonNull
    private final String where;

    @NonNull
    private final List<String> whereArgs;

    private UpdateQuery(@NonNull String table, @NonNull String where, @NonNull List<String> whereArgs) {
        this.table = table;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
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
        return "UpdateQuery{table='" + table + "', where='" + where + "', whereArgs=" + whereArgs + '}';
    }

    public static final class Builder {

        private String table;

        private String where = "";

        private List<String> whereArgs = Collections.emptyList();

        Builder() {
        }

        @NonNull
        public Builder table(@NonNull String table) {
            checkNotNull(table, "Table name is null");
            this.table = table;
            return this;
        }

        @NonNull
        public Builder where(@Nullable String where) {
            this.where = where == null ? "" : where;
            return this;
        }

        /**
         * Each argument is bound as its String.valueOf.
         */
        @NonNull
        public Builder whereArgs(@Nullable Object... whereArgs) {
            this.whereArgs = InternalQueries.unmodifiableNonNullListOfStrings(whereArgs);
            return this;
        }

        @NonNull
        public UpdateQuery build() {
            checkNotNull(table, "Please specify table name");
            return new UpdateQuery(table, where, whereArgs);
        }
    }
}
