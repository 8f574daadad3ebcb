/*
 * Turns the cursor's current model_entity row into a new ModelsEntity, looking up every column by
 * name through ModelsEntityTable and copying it into the matching field. It never moves the
 * cursor, so the caller positions it on each row before calling.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class ModelsEntityStorIOSQLiteGetResolver extends DefaultGetResolver<ModelsEntity> {
    @NonNull
    @Override
    public ModelsEntity mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        ModelsEntity modelsEntity = new ModelsEntity();
        // id reads the _id column, which is a plain INTEGER; the row's identity is userId on the
        // next line, because that column is the table's primary key.
        modelsEntity.id=cursor.getInt(cursor.getColumnIndex(ModelsEntityTable.ID_COLUMN));
        modelsEntity.userId = cursor.getString(cursor.getColumnIndex(ModelsEntityTable.USER_ID_COLUMN));
        modelsEntity.name = cursor.getString(cursor.getColumnIndex(ModelsEntityTable.NAME_COLUMN));
        modelsEntity.desc = cursor.getString(cursor.getColumnIndex(ModelsEntityTable.DESC_COLUMN));
        // Field and column names differ here: order reads the orders column, and desc above reads
        // descs. Any rename must therefore go through the ModelsEntityTable constants.
        modelsEntity.order = cursor.getInt(cursor.getColumnIndex(ModelsEntityTable.ORDER_COLUMN));
        modelsEntity.posterImg = cursor.getString(cursor.getColumnIndex(ModelsEntityTable.POSTER_IMG_COLUMN));
        modelsEntity.iconImg=cursor.getString(cursor.getColumnIndex(ModelsEntityTable.ICON_IMG_COLUMN));
        modelsEntity.purchaseNum = cursor.getInt(cursor.getColumnIndex(ModelsEntityTable.PURCHASE_NUM_COLUMN));
        modelsEntity.studyNum=cursor.getInt(cursor.getColumnIndex(ModelsEntityTable.STUDY_NUM_COLUMN));
        modelsEntity.state=cursor.getInt(cursor.getColumnIndex(ModelsEntityTable.STATE_COLUMN));
        modelsEntity.addTime = cursor.getString(cursor.getColumnIndex(ModelsEntityTable.ADD_TIME_COLUMN));
        modelsEntity.updateTime = cursor.getString(cursor.getColumnIndex(ModelsEntityTable.UPDATE_TIME_COLUMN));
        return modelsEntity;
    }
}
