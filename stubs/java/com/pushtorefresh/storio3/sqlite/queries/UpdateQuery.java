// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the table and rows an update writes to.
package com.pushtorefresh.storio3.sqlite.queries;

import android.support.annotation.NonNull;

import java.util.List;

public final class UpdateQuery extends TableQuery {

    private UpdateQuery(@NonNull String table, @NonNull String where, @NonNull List<String> whereArgs) {
        super(table, where, whereArgs);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends TableQuery.Builder<UpdateQuery, Builder> {

        Builder() {
        }

        @Override
        UpdateQuery create(String table, String where, List<String> whereArgs) {
            return new UpdateQuery(table, where, whereArgs);
        }
    }
}
