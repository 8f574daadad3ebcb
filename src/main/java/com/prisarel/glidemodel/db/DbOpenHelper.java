/*
 * Opens the SQLCipher-encrypted database and makes sure its nine tables exist. One shared helper
 * is created lazily from the application object. The short constructor fixes the file name,
 * version 1, no cursor factory, no hook, and an error handler that only logs. Tables are created
 * both when the file is first made and on every open. Because each statement uses CREATE TABLE IF
 * NOT EXISTS, a table added to addTable later also appears in existing databases without a version
 * change, but column changes to a table that already exists are not applied.
 */
package com.prisarel.glidemodel.db;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.prisarel.glidemodel.base.BaseApplication;

import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    public static final String DBNAME = "landking_encryption.db";

    public static final int VERSION = 1;

    /**
     * Lazily created shared helper, read and written only inside the synchronized getInstance.
     */
    private static DbOpenHelper mInstance;

    /**
     * Synchronized so that concurrent first calls build only one helper. The constructors stay
     * public, so code that calls them directly gets a separate helper, not this cached one.
     */
    public synchronized static DbOpenHelper getInstance() {
        if (null == mInstance) {
            mInstance = new DbOpenHelper(BaseApplication.getInstance());
        }
        return mInstance;
    }

    public DbOpenHelper(@Nullable Context context) {
        // The error-handler lambda receives the database and only writes a log line. VERSION is
        // the number the base helper compares with the stored version when it decides whether
        // onUpgrade runs.
        this(context, DBNAME, null, VERSION, null, (d) -> Logger.d("DBError", "error occur"));
    }

    public DbOpenHelper(@Nullable Context context_, @Nullable String name,
                        @Nullable SQLiteDatabase.CursorFactory factory, int version_, SQLiteDatabaseHook databaseHooks,
                        @Nullable DatabaseErrorHandler errorHandler) {
        super(context_, name, factory, version_, databaseHooks, errorHandler);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        //建表
        addTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // super.onOpen runs first and addTable follows. On a database that already has all its
        // tables, every IF NOT EXISTS statement does nothing, so repeating this on each open
        // leaves existing data alone.
        super.onOpen(db);
        addTable(db);
    }

    //添加表

    private void addTable(@NonNull SQLiteDatabase db) {
        // The key is the text column userId. _id is a plain INTEGER column that is not a primary
        // key, so it does not alias the rowid and gets no automatic value.
        String createModelEntity = "CREATE TABLE IF NOT EXISTS model_entity (" +
                "_id INTEGER,\n" +
                "userId TEXT PRIMARY KEY,\n" +
                "name TEXT,\n" +
                "descs TEXT,\n" +
                "orders INTEGER,\n" +
                "posterImg TEXT,\n" +
                "iconImg TEXT,\n" +
                "purchaseNum INTEGER,\n" +
                "studyNum INTEGER,\n" +
                "states INTEGER,\n" +
                "addTime TEXT,\n" +
                "updateTime TEXT);";

        // Keyed by status, so the table holds at most one row for each non-null status value.
        String createShadowEntity = "CREATE TABLE IF NOT EXISTS shadow_entity (" +
                "shadowPassword TEXT,\n" +
                "id INTEGER,\n" +
                "shadowAccount TEXT,\n" +
                "token TEXT,\n" +
                "status TEXT PRIMARY KEY,\n" +
                "time INTEGER,\n" +
                "is_mobile INTEGER);";

        // The single column is also the key, so inserting the same wage text twice is a conflict.
        String createWageEntity = "CREATE TABLE IF NOT EXISTS  wage_entity (" +
                "wage TEXT PRIMARY KEY);";

        // id INTEGER PRIMARY KEY makes id an alias of the SQLite rowid, so a row inserted without
        // an id gets the next free integer.
        String createUserInfo = "CREATE TABLE IF NOT EXISTS user_info (" +
                "id INTEGER PRIMARY KEY,\n" +
                "openid TEXT,\n" +
                "nickName TEXT,\n" +
                "avatar TEXT,\n" +
                "unionid TEXT,\n" +
                "mobile TEXT,\n" +
                "platform INTEGER,\n" +
                "email TEXT,\n" +
                "shadowAccount TEXT,\n" +
                "shadowPassword TEXT,\n" +
                "gender INTEGER,\n" +
                "country TEXT,\n" +
                "province TEXT,\n" +
                "city TEXT,\n" +
                "language TEXT,\n" +
                "signature TEXT,\n" +
                "level INTEGER,\n" +
                "levelCn TEXT,\n" +
                "followNum INTEGER,\n" +
                "fanNum INTEGER,\n" +
                "hrState INTEGER,\n" +
                "hrPosition TEXT,\n" +
                "hrCompany TEXT,\n" +
                "afAskNum INTEGER,\n" +
                "afAnswerNum INTEGER,\n" +
                "afLikeNum INTEGER,\n" +
                "afCollectNum INTEGER,\n" +
                "svVideoNum INTEGER,\n" +
                "svShareNum INTEGER,\n" +
                "svLikeNum INTEGER);";

        // This _id is TEXT, unlike the one in city_entity, so it does not alias the rowid and must
        // be supplied by the caller.
        String createGeneralPurpose = "CREATE TABLE IF NOT EXISTS general_purpose_entity (" +
                "_id TEXT PRIMARY KEY,\n" +
                "user_id TEXT,\n" +
                "type TEXT,\n" +
                "type_id INTEGER,\n" +
                "follow INTEGER,\n" +
                "star INTEGER,\n" +
                "biz INTEGER,\n" +
                "sub INTEGER,\n" +
                "ballot_id INTEGER,\n" +
                "option_id INTEGER);";

        String createCityEntity = "CREATE TABLE IF NOT EXISTS city_entity (" +
                "_id INTEGER PRIMARY KEY,\n" +
                "code TEXT,\n" +
                "name TEXT,\n" +
                "pid INTEGER,\n" +
                "postcode TEXT,\n" +
                "topName TEXT,\n" +
                "topId INTEGER,\n" +
                "pName TEXT,\n" +
                "defaultName TEXT);";

        String createMessageEntity = "CREATE TABLE IF NOT EXISTS message_entity (" +
                "id TEXT PRIMARY KEY,\n" +
                "type INTEGER,\n" +
                "ts INTEGER,\n" +
                "content TEXT,\n" +
                "read INTEGER,\n" +
                "status INTEGER,\n" +
                "src TEXT,\n" +
                "des TEXT,\n" +
                "currentAccount TEXT,\n" +
                "packetId TEXT,\n" +
                "statusMessage TEXT);";

        String createQuestionreFresh = "CREATE TABLE IF NOT EXISTS questionre_refresh_entity (" +
                "_id TEXT PRIMARY KEY,\n" +
                "time TEXT,\n" +
                "unused TEXT,\n" +
                "userId TEXT,\n" +
                "status INTEGER,\n" +
                "module INTEGER);";

        String createGuide = "CREATE TABLE IF NOT EXISTS guide_entity (" +
                "_id TEXT PRIMARY KEY,\n" +
                "version TEXT,\n" +
                "first INTEGER,\n" +
                "channel TEXT);";

        // No table references another, so the order of these statements does not matter. If any
        // execSQL throws, the statements after it are not run during that call.
        db.execSQL(createModelEntity);
        db.execSQL(createShadowEntity);
        db.execSQL(createWageEntity);
        db.execSQL(createUserInfo);
        db.execSQL(createGeneralPurpose);
        db.execSQL(createCityEntity);
        db.execSQL(createMessageEntity);
        db.execSQL(createQuestionreFresh);
        db.execSQL(createGuide);
    }

}
