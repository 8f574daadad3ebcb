// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): the tables and tags that one write changed.
package com.pushtorefresh.storio3.sqlite;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Changes {

    @NonNull
    private final Set<String> affectedTables;

    @NonNull
    private final Set<String> affectedTags;

    private Changes(@NonNull Set<String> affectedTables, @NonNull Set<String> affectedTags) {
        this.affectedTables = affectedTables;
        this.affectedTags = affectedTags;
    }

    @NonNull
    public static Changes newInstance(@NonNull Set<String> affectedTables, @NonNull Set<String> affectedTags) {
        return new Changes(Collections.unmodifiableSet(new HashSet<String>(affectedTables)),
                Collections.unmodifiableSet(new HashSet<String>(affectedTags)));
    }

    @NonNull
    public Set<String> affectedTables() {
        return affectedTables;
    }

    @NonNull
    public Set<String> affectedTags() {
        return affectedTags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Changes)) return false;
        Changes changes = (Changes) o;
        return affectedTables.equals(changes.affectedTables) && affectedTags.equals(changes.affectedTags);
    }

    @Override
    public int hashCode() {
        return 31 * affectedTables.hashCode() + affectedTags.hashCode();
    }

    @Override
    public String toString() {
        return "Changes{affectedTables=" + affectedTables + ", affectedTags=" + affectedTags + '}';
    }
}
