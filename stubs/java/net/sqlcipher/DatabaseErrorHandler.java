// Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher, needs native code): called when the database file is found corrupt.
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public interface DatabaseErrorHandler {

    void onCorruption(SQLiteDatabase dbObj);
}
