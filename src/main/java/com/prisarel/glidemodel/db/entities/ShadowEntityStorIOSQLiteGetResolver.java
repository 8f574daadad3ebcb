/*
 * Reads the cursor's current shadow_entity row into a new ShadowEntity through its setters, using
 * the column names from ShadowEntityTable.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class ShadowEntityStorIOSQLiteGetResolver extends DefaultGetResolver<ShadowEntity> {
    @NonNull
    @Override
    public ShadowEntity mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        ShadowEntity shadowEntity = new ShadowEntity();
        shadowEntity.setShadowPassword(cursor.getString(cursor.getColumnIndex(ShadowEntityTable.SHADOW_PASSWORD_COLUMN)));
        // The isNull check keeps id null for a NULL column instead of turning it into a number;
        // time below is handled the same way.
        if (!cursor.isNull(cursor.getColumnIndex(ShadowEntityTable.ID_COLUMN))) {
            shadowEntity.setId(cursor.getInt(cursor.getColumnIndex(ShadowEntityTable.ID_COLUMN)));
        }
        shadowEntity.setShadowAccount(cursor.getString(cursor.getColumnIndex(ShadowEntityTable.SHADOW_ACCOUNT_COLUMN)));
        shadowEntity.setToken(cursor.getString(cursor.getColumnIndex(ShadowEntityTable.TOKEN_COLUMN)));
        shadowEntity.setStatus(cursor.getString(cursor.getColumnIndex(ShadowEntityTable.STATUS_COLUMN)));
        if (!cursor.isNull(cursor.getColumnIndex(ShadowEntityTable.TIME_COLUMN))) {
            shadowEntity.setTime(cursor.getLong(cursor.getColumnIndex(ShadowEntityTable.TIME_COLUMN)));
        }
        // is_mobile holds 1 or 0, and only 1 becomes true, so a stored 0 or 2 both give false.
        if (cursor.getInt(cursor.getColumnIndex(ShadowEntityTable.IS_MOBILE_COLUMN)) == 1) {
            shadowEntity.setMobile(true);
        } else {
            shadowEntity.setMobile(false);
        }
        return shadowEntity;
    }
}
