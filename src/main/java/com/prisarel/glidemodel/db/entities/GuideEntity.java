package com.prisarel.glidemodel.db.entities;

import android.support.annotation.Nullable;

/**
 * Row of guide_entity: whether the guide still has to be shown for an app version. Fields are
 * package-private so the StorIO resolvers in this package read and write them directly.
 */
public class GuideEntity {
    @Nullable
    String id;
    @Nullable
    String version;
    boolean first;
    @Nullable
    String channel;

    public GuideEntity() {
    }

    public GuideEntity(@Nullable String id, @Nullable String version, boolean first, @Nullable String channel) {
        this.id = id;
        this.version = version;
        this.first = first;
        this.channel = channel;
    }

    public boolean isFirst() {
        return first;
    }

    @Override
    public String toString() {
        return "GuideEntity{" +
                "id='" + id + '\'' +
                ", version='" + version + '\'' +
                ", first=" + first +
                ", channel='" + channel + '\'' +
                '}';
    }
}
