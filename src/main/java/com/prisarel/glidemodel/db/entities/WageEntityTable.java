/*
 * Creates wage_entity with one TEXT column, wage, which is also the primary key, so each distinct
 * wage string is stored once.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.sqlite.SQLiteDatabase;

public final class WageEntityTable {
    private WageEntityTable() {
    }

    public static final String NAME = "wage_entity";

    public static final String WAGE_COLUMN = "wage";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NAME
                + " ("
                + WAGE_COLUMN + " TEXT PRIMARY KEY"
                + ");");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
