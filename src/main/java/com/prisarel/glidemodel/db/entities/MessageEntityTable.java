/*
 * Defines the SQLite schema for message_entity: the string constants name the table and its eleven
 * columns, and createTable joins them into one CREATE TABLE statement. Code that reads or writes
 * this table through these constants stays in step with the schema.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.sqlite.SQLiteDatabase;

public final class MessageEntityTable {
    private MessageEntityTable() {
    }

    public static final String NAME = "message_entity";

    /**
     * The id column is a TEXT primary key, so each message row is identified by a string id, and
     * SQLite rejects a second row with an id already present.
     */
    public static final String ID_COLUMN = "id";

    public static final String TYPE_COLUMN = "type";

    public static final String TS_COLUMN = "ts";

    public static final String CONTENT_COLUMN = "content";

    public static final String READ_COLUMN = "read";

    public static final String STATUS_COLUMN = "status";

    public static final String SRC_COLUMN = "src";

    public static final String DES_COLUMN = "des";

    public static final String CURRENT_ACCOUNT_COLUMN = "currentAccount";

    public static final String PACKET_ID_COLUMN = "packetId";

    public static final String STATUS_MESSAGE_COLUMN = "statusMessage";

    /**
     * The statement has no IF NOT EXISTS, so it must run only against a database that does not yet
     * hold this table; otherwise SQLite raises an error.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " TEXT PRIMARY KEY,\n"
                + TYPE_COLUMN + " INTEGER,\n"
                + TS_COLUMN + " INTEGER,\n"
                + CONTENT_COLUMN + " TEXT,\n"
                + READ_COLUMN + " INTEGER,\n"
                + STATUS_COLUMN + " INTEGER,\n"
                + SRC_COLUMN + " TEXT,\n"
                + DES_COLUMN + " TEXT,\n"
                + CURRENT_ACCOUNT_COLUMN + " TEXT,\n"
                + PACKET_ID_COLUMN + " TEXT,\n"
                + STATUS_MESSAGE_COLUMN + " TEXT);");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
