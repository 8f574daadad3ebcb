/*
 * Defines the city_entity table name and its nine column names, and creates the table. The City
 * resolvers build their queries from these constants, so one name change here reaches all of them.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.sqlite.SQLiteDatabase;

/**
 * 城市
 */
public final class CityEntityTable {

    private CityEntityTable() {
    }

    public static final String NAME = "city_entity";

    public static final String ID_COLUMN = "_id";

    public static final String CODE_COLUMN = "code";

    public static final String NAME_COLUMN = "name";

    public static final String PID_COLUMN = "pid";

    public static final String POSTCODE_COLUMN = "postcode";

    public static final String TOP_NAME_COLUMN = "topName";

    public static final String TOP_ID_COLUMN = "topId";

    public static final String DEFAULT_NAME_COLUMN = "defaultName";

    public static final String P_NAME_COLUMN = "pName";

    /**
     * The statement has no IF NOT EXISTS, so it must run only once per database; a second call
     * fails because the table already exists.
     */
    public static void createTable(SQLiteDatabase database) {
        // _id is an INTEGER PRIMARY KEY, which makes it SQLite's rowid alias; rows inserted with a
        // NULL id get a new id automatically.
        database.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY,\n" +
                CODE_COLUMN + " TEXT,\n" +
                NAME_COLUMN + " TEXT,\n" +
                PID_COLUMN + " INTEGER,\n" +
                POSTCODE_COLUMN + " TEXT,\n" +
                TOP_NAME_COLUMN + " TEXT,\n" +
                TOP_ID_COLUMN + " INTEGER,\n" +
                DEFAULT_NAME_COLUMN + " TEXT,\n" +
                P_NAME_COLUMN + " TEXT" +
                ");");
    }

    public static void updateTable(SQLiteDatabase database, int version) {
    }
}
