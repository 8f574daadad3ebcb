/*
 * Builds a MessageEntity from the current cursor row, looking up each of the eleven columns by a
 * literal name. ts is read as a long. read and status come from integer columns and are true only
 * for exactly 1. These names must match the literals the put resolver writes.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class MessageEntityStorIOSQLiteGetResolver extends DefaultGetResolver<MessageEntity> {

    @NonNull
    @Override
    public MessageEntity mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        MessageEntity object = new MessageEntity();

        object.id = cursor.getString(cursor.getColumnIndex("id"));

        object.type = cursor.getInt(cursor.getColumnIndex("type"));

        object.ts = cursor.getLong(cursor.getColumnIndex("ts"));

        object.content = cursor.getString(cursor.getColumnIndex("content"));

        // Any stored value other than 1 gives false; status below follows the same rule.
        object.read = cursor.getInt(cursor.getColumnIndex("read")) == 1;

        object.status = cursor.getInt(cursor.getColumnIndex("status")) == 1;

        object.src = cursor.getString(cursor.getColumnIndex("src"));

        object.des = cursor.getString(cursor.getColumnIndex("des"));

        object.currentAccount = cursor.getString(cursor.getColumnIndex("currentAccount"));

        object.packetId = cursor.getString(cursor.getColumnIndex("packetId"));

        object.statusMessage = cursor.getString(cursor.getColumnIndex("statusMessage"));

        return object;
    }
}
