/*
 * Builds the query that deletes one CityEntity row by matching the _id column against the entity's
 * id.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class CityEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<CityEntity> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull CityEntity object) {
        // Reads the boxed field directly rather than getId, so a null id is passed on as null
        // instead of becoming 0.
        return DeleteQuery.builder()
                .table(CityEntityTable.NAME)
                .where(CityEntityTable.ID_COLUMN + " = ?")
                .whereArgs(object.id)
                .build();
    }
}
