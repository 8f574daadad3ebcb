// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the table an insert writes to.
package com.pushtorefresh.storio3.sqlite.queries;

import static com.pushtorefresh.storio3.internal.Checks.checkNotNull;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class InsertQuery {

    @NonNull
    private final String table;

    private InsertQuery(@NonNull String table) {
        this.table = table;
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
     * No null column hack is set by the app.
     */
    @Nullable
    public String nullColumnHack() {
        // Always null here, as this stub's builder has no nullColumnHack setter; StorIO3 returns
        // the value given to its builder.
        return null;
    }

    @Override
    public String toString() {
        return "InsertQuery{table='" + table + "'}";
    }

    public static final class Builder {

        private String table;

        Builder() {
        }

        @NonNull
        public Builder table(@NonNull String table) {
            this.table = table;
            return this;
        }

        @NonNull
        public InsertQuery build() {
            checkNotNull(table, "Please specify table name");
            return new InsertQuery(table);
        }
    }
}
