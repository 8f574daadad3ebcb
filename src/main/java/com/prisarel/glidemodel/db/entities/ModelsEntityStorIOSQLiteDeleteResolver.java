/*
 * Builds the delete for a ModelsEntity from its userId, the primary key of model_entity, so a
 * delete removes at most one row and ignores the entity's other fields, id included.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class ModelsEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ModelsEntity> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull ModelsEntity modelsEntity) {
        return DeleteQuery.builder()
                .table(ModelsEntityTable.NAME)
                .where(ModelsEntityTable.USER_ID_COLUMN + " = ?")
                .whereArgs(modelsEntity.userId)
                .build();
    }
}
