/*
 * Deletes a WageEntity by matching its wage string against wage_entity's only column, which is
 * also the primary key, so at most one row is removed.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class WageEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<WageEntity> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull WageEntity wageEntity) {
        return DeleteQuery.builder()
                .table(WageEntityTable.NAME)
                .where(WageEntityTable.WAGE_COLUMN + " = ?")
                .whereArgs(wageEntity.getWage())
                .build();
    }
}
