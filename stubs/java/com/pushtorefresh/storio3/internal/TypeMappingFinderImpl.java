// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): looks a class and then its superclasses up in the registered mappings.
package com.pushtorefresh.storio3.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.TypeMappingFinder;

import java.util.Collections;
import java.util.Map;

public class TypeMappingFinderImpl implements TypeMappingFinder {

    @NonNull
    private Map<Class<?>, ?> directTypeMapping = Collections.emptyMap();

    @Nullable
    @Override
    public <T> Object findTypeMapping(@NonNull Class<T> type) {
        // Only the superclass chain is searched in this stub, unlike StorIO3, which also tries the
        // type's interfaces.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            final Object typeMapping = directTypeMapping.get(c);
            if (typeMapping != null) {
                return typeMapping;
            }
        }
        return null;
    }

    @Override
    public void directTypeMapping(@Nullable Map<Class<?>, ?> directTypeMapping) {
        this.directTypeMapping = directTypeMapping == null
                ? Collections.<Class<?>, Object>emptyMap() : directTypeMapping;
    }
}
