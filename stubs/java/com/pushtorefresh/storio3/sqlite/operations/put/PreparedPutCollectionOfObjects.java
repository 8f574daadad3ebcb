// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a put of each object of a collection, all in one transaction.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.Changes;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PreparedPutCollectionOfObjects<T> {

    @NonNull
    private final StorIOSQLite storIOSQLite;

    @NonNull
    private final Collection<T> objects;

    PreparedPutCollectionOfObjects(@NonNull StorIOSQLite storIOSQLite, @NonNull Collection<T> objects) {
        this.storIOSQLite = storIOSQLite;
        this.objects = objects;
    }

    /**
     * Either every object is written or, when one put fails, none is. Subscribers hear of the
     * changed tables once, after the transaction.
     */
    @NonNull
    public PutResults<T> executeAsBlocking() {
        final StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        final Map<T, PutResult> results = new HashMap<T, PutResult>(objects.size());
        // Always one transaction here, while StorIO3's builder can turn it off with
        // useTransaction(false).
        lowLevel.beginTransaction();
        try {
            for (T object : objects) {
                // A failing put propagates unchanged here, where StorIO3 wraps it in a
                // StorIOException.
                results.put(object, PreparedPut.putResolver(storIOSQLite, object).performPut(storIOSQLite, object));
            }
            lowLevel.setTransactionSuccessful();
        } finally {
            lowLevel.endTransaction();
        }

        final Set<String> tables = new HashSet<String>();
        final Set<String> tags = new HashSet<String>();
        for (PutResult putResult : results.values()) {
            if (putResult.wasInserted() || putResult.wasUpdated()) {
                tables.addAll(putResult.affectedTables());
                tags.addAll(putResult.affectedTags());
            }
        }
        if (!tables.isEmpty()) {
            lowLevel.notifyAboutChanges(Changes.newInstance(tables, tags));
        }
        return PutResults.newInstance(results);
    }

    public static class Builder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        @NonNull
        private final Collection<T> objects;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull Collection<T> objects) {
            this.storIOSQLite = storIOSQLite;
            this.objects = objects;
        }

        @NonNull
        public PreparedPutCollectionOfObjects<T> prepare() {
            return new PreparedPutCollectionOfObjects<T>(storIOSQLite, objects);
        }
    }
}
