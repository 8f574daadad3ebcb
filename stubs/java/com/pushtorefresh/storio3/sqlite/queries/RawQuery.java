// Stand-in for StorIO3 (com.pushtorefresh.storio3, not served): an SQL statement with its bind arguments.
package com.pushtorefresh.storio3.sqlite.queries;

import static com.pushtorefresh.storio3.internal.Checks.checkNotNull;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Unlike StorIO3's RawQuery, this stub has no affectsTables, observesTables or tags, so a
 * statement built from it names no tables for change notification.
 */
public final class RawQuery {

    @NonNull
    private final String query;

    @NonNull
    private final List<Object> args;

    private RawQuery(@NonNull String query, @NonNull List<Object> args) {
        this.query = query;
        this.args = args;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public String query() {
        return query;
    }

    @NonNull
    public List<Object> args() {
        return args;
    }

    @Override
    public String toString() {
        return "RawQuery{query='" + query + "', args=" + args + '}';
    }

    public static final class Builder {

        private String query;

        private List<Object> args = Collections.emptyList();

        Builder() {
        }

        @NonNull
        public Builder query(@NonNull String query) {
            checkNotNull(query, "Query is null");
            this.query = query;
            return this;
        }

        @NonNull
        public Builder args(@Nullable Object... args) {
            this.args = args == null ? Collections.emptyList()
                    : Collections.unmodifiableList(Arrays.asList(args.clone()));
            return this;
        }

        @NonNull
        public RawQuery build() {
            checkNotNull(query, "Please specify query");
            return new RawQuery(query, args);
        }
    }
}
