/*
 * Bundles the MessageEntity put, get and delete resolvers into the one mapping StorIO uses for
 * that type.
 */
package com.prisarel.glidemodel.db.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class MessageEntitySQLiteTypeMapping extends SQLiteTypeMapping<MessageEntity> {

    public MessageEntitySQLiteTypeMapping() {
        super(new MessageEntityStorIOSQLitePutResolver(), new MessageEntityStorIOSQLiteGetResolver(), new MessageEntityStorIOSQLiteDeleteResolver());
    }
}
