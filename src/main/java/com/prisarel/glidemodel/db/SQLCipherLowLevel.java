package com.prisarel.glidemodel.db;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Low level sql cipher method api
 */
public abstract class SQLCipherLowLevel extends StorIOSQLite.LowLevel {

    /**
     * Returns the SQLCipher helper, whose type differs from the platform helper that the inherited
     * accessor expects.
     */
    @NonNull
    public abstract SQLiteOpenHelper sqliteClpherOpenHelper();

    /**
     * Not available for SQLCipher; always returns {@code null}.
     */
    @Override
    @Deprecated
    @NonNull
    public android.database.sqlite.SQLiteOpenHelper sqliteOpenHelper() {
        return null;
    }
}
