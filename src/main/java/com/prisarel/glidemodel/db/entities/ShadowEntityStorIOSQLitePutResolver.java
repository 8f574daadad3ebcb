/*
 * Maps a ShadowEntity to StorIO's put: all seven fields become column values, the insert names
 * only the shadow_entity table, and the update matches on status, the primary key. StorIO's put
 * decides between update and insert with that status match, so two entities with the same status
 * end up in one row.
 */
package com.prisarel.glidemodel.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class ShadowEntityStorIOSQLitePutResolver extends DefaultPutResolver<ShadowEntity> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull ShadowEntity shadowEntity) {
        return InsertQuery.builder()
                .table(ShadowEntityTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull ShadowEntity shadowEntity) {
        return UpdateQuery.builder()
                .table(ShadowEntityTable.NAME)
                .where(ShadowEntityTable.STATUS_COLUMN + " = ?")
                .whereArgs(shadowEntity.getStatus())
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull ShadowEntity shadowEntity) {
        ContentValues contentValues = new ContentValues(7);
        contentValues.put(ShadowEntityTable.SHADOW_PASSWORD_COLUMN, shadowEntity.getShadowPassword());
        // A null id or time puts NULL into the column, and the get resolver's isNull checks read
        // it back as null.
        contentValues.put(ShadowEntityTable.ID_COLUMN, shadowEntity.getId());
        contentValues.put(ShadowEntityTable.SHADOW_ACCOUNT_COLUMN, shadowEntity.getShadowAccount());
        contentValues.put(ShadowEntityTable.TOKEN_COLUMN, shadowEntity.getToken());
        contentValues.put(ShadowEntityTable.STATUS_COLUMN, shadowEntity.getStatus());
        contentValues.put(ShadowEntityTable.TIME_COLUMN, shadowEntity.getTime());
        // The boolean is stored as 1 or 0.
        contentValues.put(ShadowEntityTable.IS_MOBILE_COLUMN, shadowEntity.isMobile());
        return contentValues;
    }
}
