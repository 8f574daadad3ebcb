// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): writes one object and reports what was written.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

public abstract class PutResolver<T> {

    @NonNull
    public abstract PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull T object);
}
