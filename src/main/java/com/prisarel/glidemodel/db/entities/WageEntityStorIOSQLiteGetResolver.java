/*
 * Builds a WageEntity from the cursor's current row by reading its single wage column by name; it
 * never moves the cursor, so the caller steps through the rows.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class WageEntityStorIOSQLiteGetResolver extends DefaultGetResolver<WageEntity> {
    @NonNull
    @Override
    public WageEntity mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        WageEntity wageEntity = new WageEntity();
        wageEntity.setWage(cursor.getString(cursor.getColumnIndex(WageEntityTable.WAGE_COLUMN)));
        return wageEntity;
    }
}
