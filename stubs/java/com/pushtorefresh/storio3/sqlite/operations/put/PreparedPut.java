// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): starts a put of one object or of a collection.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.Collection;

public final class PreparedPut {

    private PreparedPut() {
    }

    /**
     * The put resolver of the object's class.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    static <T> PutResolver<T> putResolver(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
        final SQLiteTypeMapping<T> typeMapping = storIOSQLite.lowLevel().typeMapping((Class<T>) object.getClass());
        if (typeMapping == null) {
            throw new IllegalStateException("Object does not have type mapping: object = " + object
                    + ", object.class = " + object.getClass());
        }
        // Only the type mapping supplies the put resolver in this stub; StorIO3's put builders
        // also accept one through withPutResolver.
        return typeMapping.putResolver();
    }

    public static class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        @NonNull
        public <T> PreparedPutObject.Builder<T> object(@NonNull T object) {
            return new PreparedPutObject.Builder<T>(storIOSQLite, object);
        }

        @NonNull
        public <T> PreparedPutCollectionOfObjects.Builder<T> objects(@NonNull Collection<T> objects) {
            return new PreparedPutCollectionOfObjects.Builder<T>(storIOSQLite, objects);
        }
    }
}
