// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a query of one table: the where clause and its arguments (all columns, no grouping, order or limit).
package com.pushtorefresh.storio3.sqlite.queries;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public final class Query extends TableQuery {

    private Query(@NonNull String table, @NonNull String where, @NonNull List<String> whereArgs) {
        super(table, where, whereArgs);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public boolean distinct() {
        return false;
    }

    /**
     * @return the columns to read; empty for all of them
     */
    @NonNull
    public List<String> columns() {
        return Collections.emptyList();
    }

    @NonNull
    public String groupBy() {
        return "";
    }

    @NonNull
    public String having() {
        return "";
    }

    @NonNull
    public String orderBy() {
        return "";
    }

    @NonNull
    public String limit() {
        return "";
    }

    public static final class Builder extends TableQuery.Builder<Query, Builder> {

        Builder() {
        }

        @Override
        Query create(String table, String where, List<String> whereArgs) {
            return new Query(table, where, whereArgs);
        }
    }
}
