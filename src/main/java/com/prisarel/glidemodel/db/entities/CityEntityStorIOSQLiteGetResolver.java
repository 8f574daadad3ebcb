/*
 * Turns the current cursor row into a new CityEntity by looking up each column by name and copying
 * it into the matching field. The three integer columns are checked for NULL before reading, so
 * the boxed field stays null, while text columns are copied straight from getString. Together with
 * the put resolver this keeps a NULL column NULL across a read and write back.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class CityEntityStorIOSQLiteGetResolver extends DefaultGetResolver<CityEntity> {

    @NonNull
    @Override
    public CityEntity mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        CityEntity object = new CityEntity();

        int indexId = cursor.getColumnIndex(CityEntityTable.ID_COLUMN);
        // Skipping NULL leaves the field null, which getId reports as 0 and the put resolver
        // writes back as NULL; pid and topId below follow the same rule.
        if (!cursor.isNull(indexId)) {
            object.id = cursor.getInt(indexId);
        }

        object.code = cursor.getString(cursor.getColumnIndex(CityEntityTable.CODE_COLUMN));

        object.name = cursor.getString(cursor.getColumnIndex(CityEntityTable.NAME_COLUMN));

        int indexPid = cursor.getColumnIndex(CityEntityTable.PID_COLUMN);
        if (!cursor.isNull(indexPid)) {
            object.pid = cursor.getInt(indexPid);
        }

        object.postcode = cursor.getString(cursor.getColumnIndex(CityEntityTable.POSTCODE_COLUMN));

        object.topName = cursor.getString(cursor.getColumnIndex(CityEntityTable.TOP_NAME_COLUMN));

        int indexTopId = cursor.getColumnIndex(CityEntityTable.TOP_ID_COLUMN);
        if (!cursor.isNull(indexTopId)) {
            object.topId = cursor.getInt(indexTopId);
        }

        object.defaultName = cursor.getString(cursor.getColumnIndex(CityEntityTable.DEFAULT_NAME_COLUMN));

        object.pName = cursor.getString(cursor.getColumnIndex(CityEntityTable.P_NAME_COLUMN));

        return object;
    }
}
