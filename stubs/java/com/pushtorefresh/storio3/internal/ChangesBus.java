// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the bus that hands each change to every subscriber.
package com.pushtorefresh.storio3.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class ChangesBus<T> {

    @Nullable
    private final FlowableProcessor<T> bus;

    public ChangesBus(boolean rxJavaIsInTheClassPath) {
        bus = rxJavaIsInTheClassPath ? PublishProcessor.<T>create().toSerialized() : null;
    }

    public void onNext(@NonNull T next) {
        if (bus != null) {
            bus.onNext(next);
        }
    }

    /**
     * @return the changes as a Flowable, or null without RxJava
     */
    @Nullable
    public Flowable<T> asFlowable() {
        return bus;
    }
}
