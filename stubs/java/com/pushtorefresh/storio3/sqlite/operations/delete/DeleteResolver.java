// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): deletes the row of one object.
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

public abstract class DeleteResolver<T> {

    @NonNull
    public abstract DeleteResult performDelete(@NonNull StorIOSQLite storIOSQLite, @NonNull T object);
}
