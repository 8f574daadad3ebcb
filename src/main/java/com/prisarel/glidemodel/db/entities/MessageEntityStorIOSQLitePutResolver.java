package com.prisarel.glidemodel.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

/**
 * Tells StorIO how to write a MessageEntity to message_entity: plain inserts, updates matched on
 * the id column, and up to eleven column values. Names are literals shared with the get and delete
 * resolvers, so a rename must touch all three.
 */
public class MessageEntityStorIOSQLitePutResolver extends DefaultPutResolver<MessageEntity> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull MessageEntity object) {
        // Only the table is named here; the row's values come from mapToContentValues.
        return InsertQuery.builder()
                .table("message_entity")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull MessageEntity object) {
        return UpdateQuery.builder()
                .table("message_entity")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull MessageEntity object) {
        // Initial capacity 11 covers every column below, including content when it is present.
        ContentValues contentValues = new ContentValues(11);

        contentValues.put("id", object.id);

        contentValues.put("type", object.type);

        contentValues.put("ts", object.ts);

        // Null content is left out rather than written as NULL, so an update keeps the row's
        // existing content, and an insert leaves the column's value to the table.
        if (null != object.content) {
            contentValues.put("content", object.content);
        }

        // Booleans are stored as 1 or 0, which the get resolver turns back into flags by comparing
        // with 1.
        contentValues.put("read", object.read);

        contentValues.put("status", object.status);

        contentValues.put("src", object.src);

        contentValues.put("des", object.des);

        contentValues.put("currentAccount", object.currentAccount);

        contentValues.put("packetId", object.packetId);

        contentValues.put("statusMessage", object.statusMessage);

        return contentValues;
    }
}
