// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): keeps only the changes that touch the given tables or tags.
package com.pushtorefresh.storio3.sqlite.impl;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.Changes;

import java.util.Collections;
import java.util.Set;

import io.reactivex.Flowable;

public final class ChangesFilter {

    private ChangesFilter() {
    }

    @NonNull
    public static Flowable<Changes> applyForTables(@NonNull Flowable<Changes> rootFlowable, @NonNull final Set<String> tables) {
        return rootFlowable.filter(changes -> !Collections.disjoint(changes.affectedTables(), tables));
    }

    @NonNull
    public static Flowable<Changes> applyForTags(@NonNull Flowable<Changes> rootFlowable, @NonNull final Set<String> tags) {
        return rootFlowable.filter(changes -> !Collections.disjoint(changes.affectedTags(), tags));
    }
}
