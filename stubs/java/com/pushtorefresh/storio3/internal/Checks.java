// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): argument checks.
package com.pushtorefresh.storio3.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class Checks {

    private Checks() {
    }

    public static void checkNotNull(@Nullable Object object, @NonNull String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
