/*
 * Deletes a ShadowEntity by its status string, the primary key of shadow_entity, so the row
 * removed is the one with that status, regardless of the entity's id, account or token.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class ShadowEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ShadowEntity> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull ShadowEntity shadowEntity) {
        return DeleteQuery.builder()
                .table(ShadowEntityTable.NAME)
                .where(ShadowEntityTable.STATUS_COLUMN + " = ?")
                .whereArgs(shadowEntity.getStatus())
                .build();
    }
}
