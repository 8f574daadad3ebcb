// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the table and rows a delete removes.
package com.pushtorefresh.storio3.sqlite.queries;

import android.support.annotation.NonNull;

import java.util.List;

public final class DeleteQuery extends TableQuery {

    private DeleteQuery(@NonNull String table, @NonNull String where, @NonNull List<String> whereArgs) {
        super(table, where, whereArgs);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * This builder has no affectsTags, unlike StorIO3's DeleteQuery builder, so deletes carry no
     * tags.
     */
    public static final class Builder extends TableQuery.Builder<DeleteQuery, Builder> {

        Builder() {
        }

        @Override
        DeleteQuery create(String table, String where, List<String> whereArgs) {
            return new DeleteQuery(table, where, whereArgs);
        }
    }
}
