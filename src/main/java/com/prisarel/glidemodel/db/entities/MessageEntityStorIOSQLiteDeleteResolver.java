/*
 * Builds the query that deletes one message_entity row whose id column equals the entity's id.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class MessageEntityStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<MessageEntity> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull MessageEntity object) {
        // Table and column names are written as literals, and must match the same literals in the
        // put and get resolvers.
        return DeleteQuery.builder()
                .table("message_entity")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }
}
