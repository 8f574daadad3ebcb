/*
 * Deletes a UserInfoEntity by building a DELETE on the user_info table that matches its id column.
 */
package com.prisarel.LandKing.entity;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class UserInfoEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<UserInfoEntity> {


    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull UserInfoEntity object) {
        // Only the id selects the row; other fields are ignored, and an id that matches no row
        // deletes nothing.
        return DeleteQuery.builder()
                .table(UserInfoEntityTable.NAME)
                .where(UserInfoEntityTable.ID_COLUMN + " = ?")
                .whereArgs(object.id)
                .build();
    }
}
