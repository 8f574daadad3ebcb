/*
 * Defines the shadow_entity schema as column-name constants plus a createTable that joins them
 * into one CREATE TABLE statement. The ShadowEntity resolvers read and write columns only through
 * these constants.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.sqlite.SQLiteDatabase;

public final class ShadowEntityTable {

    private ShadowEntityTable() {
    }

    //表名
    public static final String NAME = "shadow_entity";
    //影子账户密码
    public static final String SHADOW_PASSWORD_COLUMN = "shadowPassword";
    //用户id
    public static final String ID_COLUMN = "id";
    //影子账户名
    public static final String SHADOW_ACCOUNT_COLUMN = "shadowAccount";
    //影子账户token
    public static final String TOKEN_COLUMN = "token";
    //影子账户状态
    public static final String STATUS_COLUMN = "status";
    //获取账户时间时间戳
    public static final String TIME_COLUMN = "time";
    //是否手机
    public static final String IS_MOBILE_COLUMN = "is_mobile";

    /**
     * status is the TEXT primary key here, not id, so at most one row exists per status value. The
     * statement has no IF NOT EXISTS, so running it against a database that already holds the
     * table fails.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NAME + " ("
                + SHADOW_PASSWORD_COLUMN + " TEXT,\n"
                + ID_COLUMN + " INTEGER,\n"
                + SHADOW_ACCOUNT_COLUMN + " TEXT,\n"
                + TOKEN_COLUMN + " TEXT,\n"
                + STATUS_COLUMN + " TEXT PRIMARY KEY,\n"
                + TIME_COLUMN + " INTEGER,\n"
                + IS_MOBILE_COLUMN + " INTEGER"
                + ");");
    }

    public static void updateTable(SQLiteDatabase db, int oldVersion) {

    }
}
