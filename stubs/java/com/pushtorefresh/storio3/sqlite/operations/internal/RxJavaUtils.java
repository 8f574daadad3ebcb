// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): turns a blocking operation into a Single on the store's default scheduler.
package com.pushtorefresh.storio3.sqlite.operations.internal;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.Single;

public final class RxJavaUtils {

    private RxJavaUtils() {
    }

    /**
     * The operation runs once per subscription.
     */
    @NonNull
    public static <T> Single<T> createSingle(@NonNull StorIOSQLite storIOSQLite, @NonNull Callable<T> operation) {
        final Single<T> single = Single.fromCallable(operation);
        final Scheduler scheduler = storIOSQLite.defaultRxScheduler();
        return scheduler != null ? single.subscribeOn(scheduler) : single;
    }
}
