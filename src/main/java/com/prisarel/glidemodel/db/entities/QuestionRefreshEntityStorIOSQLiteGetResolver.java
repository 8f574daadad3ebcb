/*
 * Builds a QuestionRefreshEntity from the cursor's current row, reading each column by name from
 * QuestionRefreshEntityTable and turning the integer status column back into a boolean.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class QuestionRefreshEntityStorIOSQLiteGetResolver extends DefaultGetResolver<QuestionRefreshEntity> {
    @NonNull
    @Override
    public QuestionRefreshEntity mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        QuestionRefreshEntity questionRefreshEntity = new QuestionRefreshEntity();
        questionRefreshEntity.id = cursor.getString(cursor.getColumnIndex(QuestionRefreshEntityTable.ID_COLUMN));
        questionRefreshEntity.time = cursor.getString(cursor.getColumnIndex(QuestionRefreshEntityTable.TIME_COLUMN));
        questionRefreshEntity.unused = cursor.getString(cursor.getColumnIndex(QuestionRefreshEntityTable.UNUSED_COLUMN));
        questionRefreshEntity.userId = cursor.getString(cursor.getColumnIndex(QuestionRefreshEntityTable.USER_ID_COLUMN));
        // status is stored as an integer, and only the value 1 maps to true, so 0 or any other
        // number gives false; for example, a stored 2 reads as false. The put resolver stores
        // booleans as 1 or 0, so they round-trip.
        if (cursor.getInt(cursor.getColumnIndex(QuestionRefreshEntityTable.STATUS_COLUMN)) == 1) {
            questionRefreshEntity.status = true;
        } else {
            questionRefreshEntity.status = false;
        }
        questionRefreshEntity.module = cursor.getInt(cursor.getColumnIndex(QuestionRefreshEntityTable.MODULE_COLUMN));
        return questionRefreshEntity;
    }
}
