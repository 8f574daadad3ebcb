// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a delete of the rows a delete query matches.
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.Changes;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.internal.RxJavaUtils;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

import java.util.Collections;

import io.reactivex.Single;

public class PreparedDeleteByQuery {

    @NonNull
    private final StorIOSQLite storIOSQLite;

    @NonNull
    private final DeleteQuery deleteQuery;

    PreparedDeleteByQuery(@NonNull StorIOSQLite storIOSQLite, @NonNull DeleteQuery deleteQuery) {
        this.storIOSQLite = storIOSQLite;
        this.deleteQuery = deleteQuery;
    }

    /**
     * Subscribers of the store's changes hear of the table when at least one row was removed.
     */
    @NonNull
    public DeleteResult executeAsBlocking() {
        final StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        final DeleteResult deleteResult = DeleteResult.newInstance(lowLevel.delete(deleteQuery), deleteQuery.table());
        if (deleteResult.numberOfRowsDeleted() > 0) {
            // The change names no tags in this stub, unlike StorIO3, which also passes the delete
            // query's affected tags, so tag observers here never hear of a delete.
            lowLevel.notifyAboutChanges(Changes.newInstance(deleteResult.affectedTables(), Collections.<String>emptySet()));
        }
        return deleteResult;
    }

    @NonNull
    public Single<DeleteResult> asRxSingle() {
        return RxJavaUtils.createSingle(storIOSQLite, this::executeAsBlocking);
    }

    public static class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        @NonNull
        private final DeleteQuery deleteQuery;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull DeleteQuery deleteQuery) {
            this.storIOSQLite = storIOSQLite;
            this.deleteQuery = deleteQuery;
        }

        @NonNull
        public PreparedDeleteByQuery prepare() {
            return new PreparedDeleteByQuery(storIOSQLite, deleteQuery);
        }
    }
}
