// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): a value that may be absent, as a get of one object gives it.
package com.pushtorefresh.storio3;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class Optional<T> {

    @Nullable
    private final T value;

    private Optional(@Nullable T value) {
        this.value = value;
    }

    @NonNull
    public static <T> Optional<T> of(@Nullable T value) {
        return new Optional<T>(value);
    }

    @Nullable
    public T orNull() {
        return value;
    }

    @Override
    public String toString() {
        return "Optional{value=" + value + '}';
    }
}
