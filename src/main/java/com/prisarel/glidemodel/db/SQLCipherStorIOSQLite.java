package com.prisarel.glidemodel.db;

import static com.pushtorefresh.storio3.internal.Checks.checkNotNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.pushtorefresh.storio3.Interceptor;
import com.pushtorefresh.storio3.TypeMappingFinder;
import com.pushtorefresh.storio3.internal.ChangesBus;
import com.pushtorefresh.storio3.internal.Environment;
import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.internal.TypeMappingFinderImpl;
import com.pushtorefresh.storio3.sqlite.Changes;
import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.impl.ChangesFilter;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * StorIOSQLite backed by a SQLCipher open helper. Every database access passes the stored
 * password.
 */
public class SQLCipherStorIOSQLite extends StorIOSQLite {

    @NonNull
    private final LowLevelImpl lowLevel;

    @NonNull
    private final SQLiteOpenHelper sqLiteOpenHelper;

    @NonNull
    private final ChangesBus<Changes> changesBus = new ChangesBus<>(Environment.RX_JAVA_2_IS_IN_THE_CLASS_PATH);

    @Nullable
    private final Scheduler defaultRxScheduler;

    @NonNull
    private final List<Interceptor> interceptors;

    private String password;

    protected SQLCipherStorIOSQLite(
            @NonNull SQLiteOpenHelper sqLiteOpenHelper,
            @NonNull TypeMappingFinder typeMappingFinder,
            @Nullable Scheduler defaultRxScheduler,
            @NonNull List<Interceptor> interceptors,
            @NonNull String password) {
        this.sqLiteOpenHelper = sqLiteOpenHelper;
        this.defaultRxScheduler = defaultRxScheduler;
        this.interceptors = InternalQueries.unmodifiableNonNullList(interceptors);
        lowLevel = new LowLevelImpl(typeMappingFinder);
        // Every later open uses this password. It must match the key the file was created with, or
        // opening fails.
        this.password = password;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException if RxJava is not available
     */
    @Override
    @NonNull
    public Flowable<Changes> observeChanges(@NonNull BackpressureStrategy backpressureStrategy) {
        // The backpressure strategy is not used; the bus flowable is returned as it is.
        final Flowable<Changes> changes = changesBus.asFlowable();
        if (changes == null) {
            throw new IllegalStateException("Observing changes in StorIOSQLite requires RxJava");
        }

        return changes;
    }

    @NonNull
    @Override
    public Flowable<Changes> observeChangesInTables(@NonNull Set<String> tables, @NonNull BackpressureStrategy backpressureStrategy) {
        return ChangesFilter.applyForTables(observeChanges(backpressureStrategy), tables);
    }

    @Override
    @NonNull
    public Flowable<Changes> observeChangesOfTags(@NonNull Set<String> tags, @NonNull BackpressureStrategy backpressureStrategy) {
        return ChangesFilter.applyForTags(observeChanges(backpressureStrategy), tags);
    }

    @Nullable
    @Override
    public Scheduler defaultRxScheduler() {
        return defaultRxScheduler;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public LowLevel lowLevel() {
        return lowLevel;
    }

    @NonNull
    @Override
    public List<Interceptor> interceptors() {
        return interceptors;
    }

    @Override
    public void close() throws IOException {
        sqLiteOpenHelper.close();
    }

    /**
     * Low-level access that holds change notifications until the outermost transaction ends.
     */
    protected class LowLevelImpl extends SQLCipherLowLevel {

        @NonNull
        private final TypeMappingFinder typeMappingFinder;

        @NonNull
        private final Object lock = new Object();

        /**
         * Counts nested transactions; notifications are flushed only when it returns to 0.
         */
        @NonNull
        private AtomicInteger numberOfRunningTransactions = new AtomicInteger(0);

        @NonNull
        private Set<Changes> pendingChanges = new HashSet<Changes>(5);

        protected LowLevelImpl(@NonNull TypeMappingFinder typeMappingFinder) {
            this.typeMappingFinder = typeMappingFinder;
        }

        /**
         * @param type type of object
         * @return instance of {@link SQLiteTypeMapping} or {@code null} if not found
         */
        @Nullable
        @Override
        public <T> SQLiteTypeMapping<T> typeMapping(@NonNull Class<T> type) {
            //noinspection unchecked
            return (SQLiteTypeMapping<T>) typeMappingFinder.findTypeMapping(type);
        }

        /**
         * Executes SQL query, result of which does not matter.
         * <p>
         * Note: It does not invoke {@link Changes} to be sent.
         *
         * @param rawQuery non-null raw query object that contains {@link String} query and {@link List} of query args
         */
        @Override
        @WorkerThread
        public void executeSQL(@NonNull RawQuery rawQuery) {
            // With no bind arguments, the query is executed without an argument array.
            if (rawQuery.args().isEmpty()) {
                sqLiteOpenHelper.getWritableDatabase(password).execSQL(rawQuery.query());
            } else {
                sqLiteOpenHelper.getWritableDatabase(password).execSQL(
                        rawQuery.query(),
                        rawQuery.args().toArray(new Object[rawQuery.args().size()])
                );
            }
        }

        /**
         * Runs raw query and retrieves {@link Cursor}.
         *
         * @param rawQuery non-null raw query object which contains {@link String} query and {@link List} of query args
         * @return non-null {@link Cursor}
         */
        @NonNull
        @Override
        @WorkerThread
        public Cursor rawQuery(@NonNull RawQuery rawQuery) {
            // Reads go through the readable database and use the same password as writes.
            return sqLiteOpenHelper
                    .getReadableDatabase(password)
                    .rawQuery(rawQuery.query(), InternalQueries.nullableArrayOfStrings(rawQuery.args()));
        }

        /**
         * Runs query with specified data.
         *
         * @param query non-null Query object
         * @return non-null {@link Cursor}
         */
        @NonNull
        @Override
        @WorkerThread
        public Cursor query(@NonNull Query query) {
            return sqLiteOpenHelper
                    .getReadableDatabase(password)
                    .query(query.distinct(), query.table(), InternalQueries.nullableArrayOfStringsFromListOfStrings(query.columns()),
                            InternalQueries.nullableString(query.where()), InternalQueries.nullableArrayOfStringsFromListOfStrings(query.whereArgs()), InternalQueries.nullableString(query.groupBy()),
                            InternalQueries.nullableString(query.having()), InternalQueries.nullableString(query.orderBy()), InternalQueries.nullableString(query.limit()));
        }

        /**
         * Inserts new row to the table.
         *
         * @param insertQuery   non-null query object
         * @param contentValues non-null content values
         * @return the row ID of the newly inserted row
         */
        @Override
        @WorkerThread
        public long insert(@NonNull InsertQuery insertQuery, @NonNull ContentValues contentValues) {
            // insertOrThrow raises an exception on a constraint failure instead of returning -1.
            return sqLiteOpenHelper.getWritableDatabase(password).insertOrThrow(insertQuery.table(),
                    insertQuery.nullColumnHack(), contentValues);
        }


        @Override
        @WorkerThread
        public long insertWithOnConflict(@NonNull InsertQuery insertQuery, @NonNull ContentValues contentValues, int conflictAlgorithm) {
            return sqLiteOpenHelper.getWritableDatabase(password).insertWithOnConflict(insertQuery.table(),
                    insertQuery.nullColumnHack(), contentValues, conflictAlgorithm);
        }

        /**
         * Updates rows from the table.
         *
         * @param updateQuery   non-null query object
         * @param contentValues non-null content values
         * @return number of affected rows
         */
        @Override
        @WorkerThread
        public int update(@NonNull UpdateQuery updateQuery, @NonNull ContentValues contentValues) {
            return sqLiteOpenHelper.getWritableDatabase(password).update(updateQuery.table(), contentValues,
                    InternalQueries.nullableString(updateQuery.where()), InternalQueries.nullableArrayOfStringsFromListOfStrings(updateQuery.whereArgs()));
        }

        /**
         * Deletes rows from the table.
         *
         * @param deleteQuery non-null query object
         * @return number of affected rows
         */
        @Override
        @WorkerThread
        public int delete(@NonNull DeleteQuery deleteQuery) {
            return sqLiteOpenHelper.getWritableDatabase(password).delete(deleteQuery.table(),
                    InternalQueries.nullableString(deleteQuery.where()), InternalQueries.nullableArrayOfStringsFromListOfStrings(deleteQuery.whereArgs()));
        }

        /**
         * Posts changes to subscribers right away, or keeps them until the
         * running transactions are finished.
         *
         * @param changes non-null changes
         */
        @Override
        public void notifyAboutChanges(@NonNull Changes changes) {
            checkNotNull(changes, "Changes can not be null");

            // Outside a transaction, changes go to subscribers at once.
            if (numberOfRunningTransactions.get() == 0) {
                changesBus.onNext(changes);
            } else {
                // Inside a transaction, changes are only collected. The set drops duplicate
                // Changes objects.
                synchronized (lock) {
                    pendingChanges.add(changes);
                }

                // The count is checked again here. If the last transaction ended after the check
                // above, this change would otherwise wait for the next transaction to end.
                notifyAboutPendingChangesIfNotInTransaction();
            }
        }

        /**
         * Merges everything collected into a single Changes. For example, pending {tables A} and
         * {tables A,B; tag t} become one emission with tables {A,B} and tags {t}.
         */
        private void notifyAboutPendingChangesIfNotInTransaction() {
            final Set<Changes> pendingChanges;

            if (numberOfRunningTransactions.get() == 0) {
                // The set is swapped under the lock, so changes added during emission go into the
                // new set and are not lost or emitted twice.
                synchronized (lock) {
                    pendingChanges = this.pendingChanges;
                    this.pendingChanges = new HashSet<Changes>(5);
                }
            } else {
                pendingChanges = null;
            }

            // Nothing is emitted when no changes were collected.
            if (pendingChanges != null && pendingChanges.size() > 0) {
                final Set<String> tables = new HashSet<String>(3);
                final Set<String> tags = new HashSet<String>(3);

                for (final Changes changes : pendingChanges) {
                    tables.addAll(changes.affectedTables());
                    tags.addAll(changes.affectedTags());
                }

                final Changes changes = Changes.newInstance(tables, tags);

                changesBus.onNext(changes);
            }
        }

        /**
         * Begins transaction.
         * <p>
         * Note that {@link Changes} will not be sent until transaction is finished by {@link #endTransaction()}!
         */
        @Override
        public void beginTransaction() {
            // The counter goes up only after the database transaction has actually begun.
            sqLiteOpenHelper.getWritableDatabase(password).beginTransaction();
            numberOfRunningTransactions.incrementAndGet();
        }

        /**
         * Sets the current transaction as successful
         */
        @Override
        public void setTransactionSuccessful() {
            sqLiteOpenHelper.getWritableDatabase(password).setTransactionSuccessful();
        }

        /**
         * Ends transaction.
         * <p>
         * This call will perform all rescheduled notifications about changes({@link #notifyAboutChanges(Changes)}).
         */
        @Override
        public void endTransaction() {
            sqLiteOpenHelper.getWritableDatabase(password).endTransaction();
            // The count goes down after the database transaction ends, then pending changes are
            // flushed if this was the outermost one.
            numberOfRunningTransactions.decrementAndGet();
            notifyAboutPendingChangesIfNotInTransaction();
        }

        /**
         * Not available for SQLCipher; always returns {@code null}.
         */
        @NonNull
        @Override
        @Deprecated
        public android.database.sqlite.SQLiteOpenHelper sqliteOpenHelper() {
            return null;
        }

        /**
         * @return Instance of SQLiteOpenHelper which is used in {@link SQLCipherStorIOSQLite}
         */
        @NonNull
        @Override
        public SQLiteOpenHelper sqliteClpherOpenHelper() {
            return sqLiteOpenHelper;
        }
    }

    /**
     * Builder for {@link SQLCipherStorIOSQLite}.
     */
    public static final class CompleteBuilder {

        @NonNull
        private final SQLiteOpenHelper sqLiteOpenHelper;

        @Nullable
        private TypeMappingFinder typeMappingFinder;

        /**
         * Created on first use. A second mapping for the same class replaces the first.
         */
        private Map<Class<?>, SQLiteTypeMapping<?>> typeMapping;

        @Nullable
        private Scheduler defaultRxScheduler = Environment.RX_JAVA_2_IS_IN_THE_CLASS_PATH ? Schedulers.io() : null;

        @NonNull
        private List<Interceptor> interceptors = new ArrayList<Interceptor>();

        //SQLCIPHER_SUPPORT
        private String sqlClipherKey = "REPLACE_WITH_SQLCIPHER_KEY";

        CompleteBuilder(@NonNull SQLiteOpenHelper sqLiteOpenHelper) {
            this.sqLiteOpenHelper = sqLiteOpenHelper;
        }


        //SQLCIPHER_SUPPORT
        @NonNull
        public CompleteBuilder sqlClipherKey(@NonNull String sqlClipherKey) {
            this.sqlClipherKey = sqlClipherKey;
            return this;
        }

        @NonNull
        public <T> CompleteBuilder addTypeMapping(@NonNull Class<T> type, @NonNull SQLiteTypeMapping<T> typeMapping) {
            checkNotNull(type, "Please specify type");
            checkNotNull(typeMapping, "Please specify type mapping");

            if (this.typeMapping == null) {
                this.typeMapping = new HashMap<Class<?>, SQLiteTypeMapping<?>>();
            }
            this.typeMapping.put(type, typeMapping);
            return this;
        }

        /**
         * Specifies TypeMappingFinder.
         * <p>
         * If no TypeMappingFinder is specified, a new {@link TypeMappingFinderImpl} is used.
         *
         * @param typeMappingFinder non-null instance of TypeMappingFinder
         * @return this builder instance
         * @see TypeMappingFinder
         */

        @NonNull
        public CompleteBuilder typeMappingFinder(@NonNull TypeMappingFinder typeMappingFinder) {
            checkNotNull(typeMappingFinder, "Please specify typeMappingFinder");
            this.typeMappingFinder = typeMappingFinder;
            return this;
        }

        /**
         * Specifies the default scheduler returned by {@link StorIOSQLite#defaultRxScheduler()}.
         *
         * @param scheduler instance of scheduler or {@code null}
         * @return this builder instance.
         */
        @NonNull
        public CompleteBuilder defaultRxScheduler(@Nullable Scheduler scheduler) {
            defaultRxScheduler = scheduler;
            return this;
        }

        @NonNull
        public CompleteBuilder addInterceptor(@NonNull Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        @NonNull
        public SQLCipherStorIOSQLite build() {
            // Without a finder, a new TypeMappingFinderImpl is created here.
            if (typeMappingFinder == null) {
                typeMappingFinder = new TypeMappingFinderImpl();
            }
            if (typeMapping != null) {
                // Registered mappings are handed over as a read-only view of this builder's map.
                typeMappingFinder.directTypeMapping(Collections.<Class<?>, SQLiteTypeMapping<?>>unmodifiableMap(typeMapping));
            }
            return new SQLCipherStorIOSQLite(
                    sqLiteOpenHelper,
                    typeMappingFinder,
                    defaultRxScheduler,
                    interceptors,
                    sqlClipherKey);
        }
    }

    /**
     * Builder for {@link SQLCipherStorIOSQLite}.
     */
    public static final class Builder {

        Builder() {
        }

        /**
         * Required: Specifies the SQLCipher SQLiteOpenHelper.
         *
         * @param sqLiteOpenHelper non-null instance of SQLiteOpenHelper.
         * @return builder for SQLCipherStorIOSQLite.
         * @see SQLiteOpenHelper
         */
        @NonNull
        public CompleteBuilder sqliteOpenHelper(@NonNull SQLiteOpenHelper sqLiteOpenHelper) {
            // The helper is required, so it is taken before any other option can be set.
            checkNotNull(sqLiteOpenHelper, "Please specify SQLiteOpenHelper instance");
            return new CompleteBuilder(sqLiteOpenHelper);
        }
    }


    /**
     * Creates Builder for {@link SQLCipherStorIOSQLite}.
     *
     * @return builder for SQLCipherStorIOSQLite.
     */
    @NonNull
    public static Builder builder() {
        return new Builder();
    }

}
