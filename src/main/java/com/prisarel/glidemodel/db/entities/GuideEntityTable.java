/*
 * Defines the guide_entity table name and its four column names, and creates the table; the Guide
 * resolvers take their table and column names from here.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.sqlite.SQLiteDatabase;

/**
 * 引导页
 */
public final class GuideEntityTable {
    private GuideEntityTable() {
    }

    public static final String NAME = "guide_entity";

    public static final String ID_COLUMN = "_id";

    public static final String VERSION_COLUMN = "version";

    public static final String FIRST_COLUMN = "first";

    public static final String CHANNEL_COLUMN = "channel";

    /**
     * There is no IF NOT EXISTS, so this runs once per database. _id is a TEXT PRIMARY KEY, so
     * SQLite does not generate ids as it does for an INTEGER PRIMARY KEY.
     */
    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " TEXT PRIMARY KEY,\n" +
                VERSION_COLUMN + " TEXT,\n" +
                FIRST_COLUMN + " INTEGER,\n" +
                CHANNEL_COLUMN + " TEXT" +
                ");");
    }

    public static void updateTable(SQLiteDatabase database, int version) {
    }
}
