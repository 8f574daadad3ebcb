/*
 * Defines the questionre_refresh_entity schema as name constants plus createTable, which issues
 * the CREATE TABLE statement. The entity's resolvers use the same constants, so renaming a column
 * here changes both the schema and the mappings.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.sqlite.SQLiteDatabase;

public final class QuestionRefreshEntityTable {
    private QuestionRefreshEntityTable() {
    }

    public static final String NAME = "questionre_refresh_entity";

    public static final String ID_COLUMN = "_id";

    public static final String TIME_COLUMN = "time";

    public static final String UNUSED_COLUMN = "unused";

    public static final String USER_ID_COLUMN = "userId";

    /**
     * Holds a boolean as INTEGER 1 or 0.
     */
    public static final String STATUS_COLUMN = "status";

    public static final String MODULE_COLUMN = "module";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " TEXT PRIMARY KEY,\n"
                + TIME_COLUMN + " TEXT,\n"
                + UNUSED_COLUMN + " TEXT,\n"
                + USER_ID_COLUMN + " TEXT,\n"
                + STATUS_COLUMN + " INTEGER,\n"
                + MODULE_COLUMN + " INTEGER);");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
