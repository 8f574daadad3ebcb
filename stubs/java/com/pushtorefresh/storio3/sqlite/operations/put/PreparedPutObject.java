// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a put of one object through its class's put resolver.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.Changes;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.internal.RxJavaUtils;

import io.reactivex.Single;

public class PreparedPutObject<T> {

    @NonNull
    private final StorIOSQLite storIOSQLite;

    @NonNull
    private final T object;

    PreparedPutObject(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
        this.storIOSQLite = storIOSQLite;
        this.object = object;
    }

    /**
     * Subscribers of the store's changes hear of the table once a row was inserted or updated.
     */
    @NonNull
    public PutResult executeAsBlocking() {
        // A failing put propagates unchanged here; StorIO3 wraps the failure in a StorIOException.
        final PutResult putResult = PreparedPut.putResolver(storIOSQLite, object).performPut(storIOSQLite, object);
        if (putResult.wasInserted() || putResult.wasUpdated()) {
            storIOSQLite.lowLevel().notifyAboutChanges(
                    Changes.newInstance(putResult.affectedTables(), putResult.affectedTags()));
        }
        return putResult;
    }

    @NonNull
    public Single<PutResult> asRxSingle() {
        return RxJavaUtils.createSingle(storIOSQLite, this::executeAsBlocking);
    }

    public static class Builder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        @NonNull
        private final T object;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
            this.storIOSQLite = storIOSQLite;
            this.object = object;
        }

        @NonNull
        public PreparedPutObject<T> prepare() {
            return new PreparedPutObject<T>(storIOSQLite, object);
        }
    }
}
