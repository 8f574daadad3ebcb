// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the put, get and delete resolvers of one stored class.
package com.pushtorefresh.storio3.sqlite;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResolver;
import com.pushtorefresh.storio3.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResolver;

/**
 * Unlike StorIO3's class, this stub has no builder(), so a mapping can be made only through a
 * subclass.
 */
public class SQLiteTypeMapping<T> {

    @NonNull
    private final PutResolver<T> putResolver;

    @NonNull
    private final GetResolver<T> getResolver;

    @NonNull
    private final DeleteResolver<T> deleteResolver;

    protected SQLiteTypeMapping(@NonNull PutResolver<T> putResolver, @NonNull GetResolver<T> getResolver,
                                @NonNull DeleteResolver<T> deleteResolver) {
        this.putResolver = putResolver;
        this.getResolver = getResolver;
        this.deleteResolver = deleteResolver;
    }

    @NonNull
    public PutResolver<T> putResolver() {
        return putResolver;
    }

    @NonNull
    public GetResolver<T> getResolver() {
        return getResolver;
    }

    @NonNull
    public DeleteResolver<T> deleteResolver() {
        return deleteResolver;
    }
}
