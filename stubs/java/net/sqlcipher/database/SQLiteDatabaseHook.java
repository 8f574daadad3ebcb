// Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher, needs native code): hook type taken by the open helper; nothing is keyed here, so it is never called.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
}
