// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): runs one SQL statement whose result does not matter.
package com.pushtorefresh.storio3.sqlite.operations.execute;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;

public class PreparedExecuteSQL {

    @NonNull
    private final StorIOSQLite storIOSQLite;

    @NonNull
    private final RawQuery rawQuery;

    PreparedExecuteSQL(@NonNull StorIOSQLite storIOSQLite, @NonNull RawQuery rawQuery) {
        this.storIOSQLite = storIOSQLite;
        this.rawQuery = rawQuery;
    }

    /**
     * Runs the statement on the calling thread. The statement names no tables to the store, so no
     * change is sent.
     *
     * @return a plain object once the statement has run
     */
    @NonNull
    public Object executeAsBlocking() {
        storIOSQLite.lowLevel().executeSQL(rawQuery);
        return new Object();
    }

    public static class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        private RawQuery rawQuery;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        @NonNull
        public Builder withQuery(@NonNull RawQuery rawQuery) {
            this.rawQuery = rawQuery;
            return this;
        }

        @NonNull
        public PreparedExecuteSQL prepare() {
            if (rawQuery == null) {
                throw new IllegalStateException("Please set query object");
            }
            return new PreparedExecuteSQL(storIOSQLite, rawQuery);
        }
    }
}
