/*
 * Builds the query that deletes one GeneralPurposeEntity row by matching the id column against the
 * entity's id.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class GeneralPurposeEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<GeneralPurposeEntity> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull GeneralPurposeEntity object) {
        // The column name comes from GeneralPurposeEntityTable, so it stays in step with the put
        // and get resolvers.
        return DeleteQuery.builder()
                .table(GeneralPurposeEntityTable.NAME)
                .where(GeneralPurposeEntityTable.ID_COLUMN + " = ?")
                .whereArgs(object.id)
                .build();
    }
}
