/*
 * Gives StorIO what it needs to put a QuestionRefreshEntity: column values from
 * mapToContentValues, a bare insert into questionre_refresh_entity, and an update matched on the
 * _id primary key. StorIO's put uses that update where clause to choose between updating the
 * existing row with the same id and inserting a new one.
 */
package com.prisarel.glidemodel.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class QuestionRefreshEntityStorIOSQLitePutResolver extends DefaultPutResolver<QuestionRefreshEntity> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull QuestionRefreshEntity questionRefreshEntity) {
        return InsertQuery.builder()
                .table(QuestionRefreshEntityTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull QuestionRefreshEntity questionRefreshEntity) {
        return UpdateQuery.builder()
                .table(QuestionRefreshEntityTable.NAME)
                .where(QuestionRefreshEntityTable.ID_COLUMN + " = ?")
                .whereArgs(questionRefreshEntity.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull QuestionRefreshEntity questionRefreshEntity) {
        ContentValues contentValues = new ContentValues(6);
        contentValues.put(QuestionRefreshEntityTable.ID_COLUMN, questionRefreshEntity.id);
        // time is added only when it is non-null. An update without it leaves the row's stored
        // time unchanged instead of clearing it, while an insert without it leaves the column
        // NULL.
        if (questionRefreshEntity.time!=null)
        contentValues.put(QuestionRefreshEntityTable.TIME_COLUMN, questionRefreshEntity.time);
        contentValues.put(QuestionRefreshEntityTable.UNUSED_COLUMN, questionRefreshEntity.unused);
        contentValues.put(QuestionRefreshEntityTable.USER_ID_COLUMN, questionRefreshEntity.userId);
        // SQLite stores the boolean as 1 or 0, which the get resolver's == 1 test turns back into
        // true or false.
        contentValues.put(QuestionRefreshEntityTable.STATUS_COLUMN, questionRefreshEntity.status);
        contentValues.put(QuestionRefreshEntityTable.MODULE_COLUMN, questionRefreshEntity.module);
        return contentValues;
    }
}
