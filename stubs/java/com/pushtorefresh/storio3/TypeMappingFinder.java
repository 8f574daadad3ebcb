// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): finds the type mapping registered for a class.
package com.pushtorefresh.storio3;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public interface TypeMappingFinder {

    /**
     * @return the mapping registered for the type (or its nearest registered superclass), or null
     */
    @Nullable
    <T> Object findTypeMapping(@NonNull Class<T> type);

    void directTypeMapping(@Nullable Map<Class<?>, ?> directTypeMapping);
}
