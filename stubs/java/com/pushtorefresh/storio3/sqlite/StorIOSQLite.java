// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the store that hands out get, put, delete and executeSQL operations over its LowLevel.
package com.pushtorefresh.storio3.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.Interceptor;
import com.pushtorefresh.storio3.sqlite.operations.delete.PreparedDelete;
import com.pushtorefresh.storio3.sqlite.operations.execute.PreparedExecuteSQL;
import com.pushtorefresh.storio3.sqlite.operations.get.PreparedGet;
import com.pushtorefresh.storio3.sqlite.operations.put.PreparedPut;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

import java.io.Closeable;
import java.util.List;
import java.util.Set;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;

public abstract class StorIOSQLite implements Closeable {

    @NonNull
    public PreparedGet.Builder get() {
        return new PreparedGet.Builder(this);
    }

    @NonNull
    public PreparedPut.Builder put() {
        return new PreparedPut.Builder(this);
    }

    @NonNull
    public PreparedDelete.Builder delete() {
        return new PreparedDelete.Builder(this);
    }

    @NonNull
    public PreparedExecuteSQL.Builder executeSQL() {
        return new PreparedExecuteSQL.Builder(this);
    }

    @NonNull
    public abstract Flowable<Changes> observeChanges(@NonNull BackpressureStrategy backpressureStrategy);

    @NonNull
    public abstract Flowable<Changes> observeChangesInTables(@NonNull Set<String> tables,
                                                             @NonNull BackpressureStrategy backpressureStrategy);

    @NonNull
    public abstract Flowable<Changes> observeChangesOfTags(@NonNull Set<String> tags,
                                                           @NonNull BackpressureStrategy backpressureStrategy);

    /**
     * @return the scheduler the Rx operations subscribe on, or null to run where they are subscribed
     */
    @Nullable
    public abstract Scheduler defaultRxScheduler();

    @NonNull
    public abstract LowLevel lowLevel();

    @NonNull
    public abstract List<Interceptor> interceptors();

    /**
     * Direct access to the database, used by the operations and the resolvers.
     */
    public abstract static class LowLevel {

        @Nullable
        public abstract <T> SQLiteTypeMapping<T> typeMapping(@NonNull Class<T> type);

        public abstract void executeSQL(@NonNull RawQuery rawQuery);

        @NonNull
        public abstract Cursor rawQuery(@NonNull RawQuery rawQuery);

        @NonNull
        public abstract Cursor query(@NonNull Query query);

        public abstract long insert(@NonNull InsertQuery insertQuery, @NonNull ContentValues contentValues);

        public abstract long insertWithOnConflict(@NonNull InsertQuery insertQuery, @NonNull ContentValues contentValues,
                                                  int conflictAlgorithm);

        public abstract int update(@NonNull UpdateQuery updateQuery, @NonNull ContentValues contentValues);

        public abstract int delete(@NonNull DeleteQuery deleteQuery);

        public abstract void notifyAboutChanges(@NonNull Changes changes);

        public abstract void beginTransaction();

        public abstract void setTransactionSuccessful();

        public abstract void endTransaction();

        @NonNull
        public abstract android.database.sqlite.SQLiteOpenHelper sqliteOpenHelper();
    }
}
