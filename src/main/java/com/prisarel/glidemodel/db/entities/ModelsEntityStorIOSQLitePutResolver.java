/*
 * Supplies StorIO with the queries and values for putting a ModelsEntity into model_entity.
 * mapToContentValues copies all twelve fields into column values, mapToInsertQuery names only the
 * table, and mapToUpdateQuery targets the row whose userId matches. StorIO's put uses the update
 * query's where clause to decide between updating an existing row and inserting a new one, so rows
 * are matched by userId alone.
 */
package com.prisarel.glidemodel.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class ModelsEntityStorIOSQLitePutResolver extends DefaultPutResolver<ModelsEntity> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull ModelsEntity modelsEntity) {
        // No columns are named here; the inserted values are the ones mapToContentValues returns.
        return InsertQuery.builder()
                .table(ModelsEntityTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull ModelsEntity modelsEntity) {
        return UpdateQuery.builder()
                .table(ModelsEntityTable.NAME)
                .where(ModelsEntityTable.USER_ID_COLUMN + " = ?")
                .whereArgs(modelsEntity.userId)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull ModelsEntity modelsEntity) {
        // The initial capacity of 12 matches the twelve columns put below; id is among them, so
        // every put also writes the _id column.
        ContentValues contentValues = new ContentValues(12);
        contentValues.put(ModelsEntityTable.ID_COLUMN, modelsEntity.id);
        contentValues.put(ModelsEntityTable.USER_ID_COLUMN, modelsEntity.userId);
        contentValues.put(ModelsEntityTable.NAME_COLUMN, modelsEntity.name);
        contentValues.put(ModelsEntityTable.DESC_COLUMN, modelsEntity.desc);
        contentValues.put(ModelsEntityTable.ORDER_COLUMN, modelsEntity.order);
        contentValues.put(ModelsEntityTable.POSTER_IMG_COLUMN, modelsEntity.posterImg);
        contentValues.put(ModelsEntityTable.ICON_IMG_COLUMN, modelsEntity.iconImg);
        contentValues.put(ModelsEntityTable.PURCHASE_NUM_COLUMN, modelsEntity.purchaseNum);
        contentValues.put(ModelsEntityTable.STUDY_NUM_COLUMN, modelsEntity.studyNum);
        contentValues.put(ModelsEntityTable.STATE_COLUMN, modelsEntity.state);
        contentValues.put(ModelsEntityTable.ADD_TIME_COLUMN, modelsEntity.addTime);
        contentValues.put(ModelsEntityTable.UPDATE_TIME_COLUMN, modelsEntity.updateTime);
        return contentValues;
    }
}
