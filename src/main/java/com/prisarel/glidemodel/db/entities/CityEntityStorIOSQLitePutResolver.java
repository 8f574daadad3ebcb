/*
 * Tells StorIO how to write a CityEntity: the table an insert goes to, the row an update targets,
 * and the column values both carry. The update matches on _id, so the entity's id field picks
 * which existing row a put affects.
 */
package com.prisarel.glidemodel.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class CityEntityStorIOSQLitePutResolver extends DefaultPutResolver<CityEntity> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull CityEntity object) {
        // Only the table is named here; the row's values come from mapToContentValues.
        return InsertQuery.builder()
                .table(CityEntityTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull CityEntity object) {
        // Uses the boxed field, so a null id reaches the WHERE clause as null.
        return UpdateQuery.builder()
                .table(CityEntityTable.NAME)
                .where(CityEntityTable.ID_COLUMN + " = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull CityEntity object) {
        // Initial capacity 9 matches the nine columns put below.
        ContentValues contentValues = new ContentValues(9);

        // A null id is stored as NULL; because _id is an INTEGER PRIMARY KEY, SQLite assigns a row
        // id in that case on insert.
        contentValues.put(CityEntityTable.ID_COLUMN, object.id);

        contentValues.put(CityEntityTable.CODE_COLUMN, object.code);

        contentValues.put(CityEntityTable.NAME_COLUMN, object.name);

        contentValues.put(CityEntityTable.PID_COLUMN, object.pid);

        contentValues.put(CityEntityTable.POSTCODE_COLUMN, object.postcode);

        contentValues.put(CityEntityTable.TOP_NAME_COLUMN, object.topName);

        contentValues.put(CityEntityTable.TOP_ID_COLUMN, object.topId);

        contentValues.put(CityEntityTable.DEFAULT_NAME_COLUMN, object.defaultName);

        contentValues.put(CityEntityTable.P_NAME_COLUMN, object.pName);

        return contentValues;
    }
}
