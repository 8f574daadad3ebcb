/*
 * Supplies StorIO's put for WageEntity: the content values hold only the wage, the insert names
 * the table, and the update matches on that same wage.
 */
package com.prisarel.glidemodel.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class WageEntityStorIOSQLitePutResolver extends DefaultPutResolver<WageEntity> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull WageEntity wageEntity) {
        return InsertQuery.builder()
                .table(WageEntityTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull WageEntity wageEntity) {
        // The key and the only value are the same column, so a put for a wage already stored
        // rewrites it with itself, and any other wage becomes a new row.
        return UpdateQuery.builder()
                .table(WageEntityTable.NAME)
                .where(WageEntityTable.WAGE_COLUMN + " = ?")
                .whereArgs(wageEntity.getWage())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull WageEntity wageEntity) {
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(WageEntityTable.WAGE_COLUMN, wageEntity.getWage());
        return contentValues;
    }
}
