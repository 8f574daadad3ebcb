// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): starts a delete.
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public final class PreparedDelete {

    private PreparedDelete() {
    }

    /**
     * Offers only byQuery; StorIO3's builder can also delete objects through their resolver.
     */
    public static class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        @NonNull
        public PreparedDeleteByQuery.Builder byQuery(@NonNull DeleteQuery deleteQuery) {
            return new PreparedDeleteByQuery.Builder(storIOSQLite, deleteQuery);
        }
    }
}
