/*
 * Builds the query that deletes one GuideEntity row by matching _id against the entity's id.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class GuideEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<GuideEntity> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull GuideEntity object) {
        // Names come from GuideEntityTable, where _id is a TEXT key.
        return DeleteQuery.builder()
                .table(GuideEntityTable.NAME)
                .where(GuideEntityTable.ID_COLUMN + " = ?")
                .whereArgs(object.id)
                .build();
    }
}
