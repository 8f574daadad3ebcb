/*
 * Deletes a QuestionRefreshEntity by its string id, which is the _id primary key of
 * questionre_refresh_entity. A delete therefore touches at most one row, and no other field of the
 * entity affects which row is removed.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class QuestionRefreshEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<QuestionRefreshEntity> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull QuestionRefreshEntity questionRefreshEntity) {
        return DeleteQuery.builder()
                .table(QuestionRefreshEntityTable.NAME)
                .where(QuestionRefreshEntityTable.ID_COLUMN + " = ?")
                .whereArgs(questionRefreshEntity.id)
                .build();
    }
}
