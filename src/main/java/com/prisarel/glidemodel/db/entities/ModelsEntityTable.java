/*
 * Declares the model_entity schema as column-name constants plus createTable, which joins them
 * into one CREATE TABLE statement. The ModelsEntity put, get and delete resolvers address columns
 * only through these constants.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.sqlite.SQLiteDatabase;

public final class ModelsEntityTable {

    private ModelsEntityTable() {
    }

    public static final String NAME = "model_entity";
    /**
     * _id is a plain INTEGER column with no key or uniqueness constraint, so two rows may hold the
     * same value.
     */
    public static final String ID_COLUMN = "_id";
    /**
     * userId is the primary key, which is why the resolvers delete and update by it.
     */
    public static final String USER_ID_COLUMN = "userId";
    public static final String NAME_COLUMN = "name";
    /**
     * The names descs and orders keep clear of the SQL keywords DESC and ORDER, which would not
     * parse as bare column names in the statement below.
     */
    public static final String DESC_COLUMN = "descs";
    public static final String ORDER_COLUMN = "orders";
    public static final String POSTER_IMG_COLUMN = "posterImg";
    public static final String ICON_IMG_COLUMN = "iconImg";
    public static final String PURCHASE_NUM_COLUMN = "purchaseNum";
    public static final String STUDY_NUM_COLUMN = "studyNum";
    public static final String STATE_COLUMN = "states";
    public static final String ADD_TIME_COLUMN = "addTime";
    public static final String UPDATE_TIME_COLUMN = "updateTime";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NAME + " ("
                + ID_COLUMN + " INTEGER,\n"
                + USER_ID_COLUMN + " TEXT PRIMARY KEY,\n"
                + NAME_COLUMN + " TEXT,\n"
                + DESC_COLUMN + " TEXT,\n"
                + ORDER_COLUMN + " INTEGER,\n"
                + POSTER_IMG_COLUMN + " TEXT,\n"
                + ICON_IMG_COLUMN + " TEXT,\n"
                + PURCHASE_NUM_COLUMN + " INTEGER,\n"
                + STUDY_NUM_COLUMN + " INTEGER,\n"
                + STATE_COLUMN + " INTEGER,\n"
                + ADD_TIME_COLUMN + " TEXT,\n"
                + UPDATE_TIME_COLUMN + " TEXT"
                + ");");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
