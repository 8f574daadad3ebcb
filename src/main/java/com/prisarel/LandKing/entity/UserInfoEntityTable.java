/*
 * Names the user_info table and its 30 columns as constants shared by the get, put and delete
 * resolvers, and builds the table from them. createTable has to run once on a new database before
 * any resolver touches the table. Because the resolvers read and write by these same constants,
 * changing a name changes the SQL and the mapping together. updateTable has no body.
 */
package com.prisarel.LandKing.entity;

import android.database.sqlite.SQLiteDatabase;

public final class UserInfoEntityTable {

    /**
     * The private constructor means only the static members are used and no instance is ever made.
     */
    private UserInfoEntityTable() {}

    /**
     * Table name used by createTable and by every resolver's queries.
     */
    public static final String NAME = "user_info";

    /** INTEGER PRIMARY KEY */
    public static final String ID_COLUMN = "id";

    public static final String OPENID_COLUMN = "openid";

    public static final String NICK_NAME_COLUMN = "nickName";

    public static final String AVATAR_COLUMN = "avatar";

    public static final String UNIONID_COLUMN = "unionid";

    public static final String MOBILE_COLUMN = "mobile";

    public static final String PLATFORM_COLUMN = "platform";

    public static final String EMAIL_COLUMN = "email";

    /**
     * Like every other TEXT column here, shadowAccount and shadowPassword carry no constraint, so
     * any string or NULL is accepted.
     */
    public static final String SHADOW_ACCOUNT_COLUMN = "shadowAccount";

    public static final String SHADOW_PASSWORD_COLUMN = "shadowPassword";

    public static final String GENDER_COLUMN = "gender";

    public static final String COUNTRY_COLUMN = "country";

    public static final String PROVINCE_COLUMN = "province";

    public static final String CITY_COLUMN = "city";

    public static final String LANGUAGE_COLUMN = "language";

    public static final String SIGNATURE_COLUMN = "signature";

    /**
     * level is stored as INTEGER, while levelCn below is a separate TEXT column.
     */
    public static final String LEVEL_COLUMN = "level";

    public static final String LEVEL_CN_COLUMN = "levelCn";

    public static final String FOLLOW_NUM_COLUMN = "followNum";

    public static final String FAN_NUM_COLUMN = "fanNum";

    public static final String HR_STATE_COLUMN = "hrState";

    public static final String HR_POSITION_COLUMN = "hrPosition";

    public static final String HR_COMPANY_COLUMN = "hrCompany";

    public static final String AF_ASK_NUM_COLUMN = "afAskNum";

    public static final String AF_ANSWER_NUM_COLUMN = "afAnswerNum";

    public static final String AF_LIKE_NUM_COLUMN = "afLikeNum";

    public static final String AF_COLLECT_NUM_COLUMN = "afCollectNum";

    public static final String SV_VIDEO_NUM_COLUMN = "svVideoNum";

    public static final String SV_SHARE_NUM_COLUMN = "svShareNum";

    public static final String SV_LIKE_NUM_COLUMN = "svLikeNum";


    /**
     * Builds one CREATE TABLE statement by joining the constants. id is INTEGER PRIMARY KEY, which
     * in SQLite makes it the rowid alias, and the put resolver always supplies it. No other column
     * has NOT NULL or a default, so any of them may be NULL. Each INTEGER or TEXT type here must
     * match the getInt or getString call for that column in the get resolver. The statement has no
     * IF NOT EXISTS, so running it where the table already exists makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY,\n" +
                OPENID_COLUMN + " TEXT,\n" +
                NICK_NAME_COLUMN + " TEXT,\n" +
                AVATAR_COLUMN + " TEXT,\n" +
                UNIONID_COLUMN + " TEXT,\n" +
                MOBILE_COLUMN + " TEXT,\n" +
                PLATFORM_COLUMN + " INTEGER,\n" +
                EMAIL_COLUMN + " TEXT,\n" +
                SHADOW_ACCOUNT_COLUMN + " TEXT,\n" +
                SHADOW_PASSWORD_COLUMN + " TEXT,\n" +
                GENDER_COLUMN + " INTEGER,\n" +
                COUNTRY_COLUMN + " TEXT,\n" +
                PROVINCE_COLUMN + " TEXT,\n" +
                CITY_COLUMN + " TEXT,\n" +
                LANGUAGE_COLUMN + " TEXT,\n" +
                SIGNATURE_COLUMN + " TEXT,\n" +
                LEVEL_COLUMN + " INTEGER,\n" +
                LEVEL_CN_COLUMN + " TEXT,\n" +
                FOLLOW_NUM_COLUMN + " INTEGER,\n" +
                FAN_NUM_COLUMN + " INTEGER,\n" +
                HR_STATE_COLUMN + " INTEGER,\n" +
                HR_POSITION_COLUMN + " TEXT,\n" +
                HR_COMPANY_COLUMN + " TEXT,\n" +
                AF_ASK_NUM_COLUMN + " INTEGER,\n" +
                AF_ANSWER_NUM_COLUMN + " INTEGER,\n" +
                AF_LIKE_NUM_COLUMN + " INTEGER,\n" +
                AF_COLLECT_NUM_COLUMN + " INTEGER,\n" +
                SV_VIDEO_NUM_COLUMN + " INTEGER,\n" +
                SV_SHARE_NUM_COLUMN + " INTEGER,\n" +
                SV_LIKE_NUM_COLUMN + " INTEGER" +
                ");");
    }

    /**
     * Has no body, so an upgrade from any oldVersion leaves an existing user_info table unchanged.
     * Columns added to createTable appear only in databases created afterwards.
     */
    public static void updateTable(SQLiteDatabase sqLiteDatabase, int oldVersion) {
    }
}
