package com.prisarel.glidemodel.db.entities;

import android.support.annotation.Nullable;

/**
 * Row of questionre_refresh_entity: the refresh state of one item for a user, a module and a day.
 * Fields are package-private so the StorIO resolvers in this package read and write them directly.
 */
public class QuestionRefreshEntity {
    @Nullable
    String id;
    @Nullable
    String time;
    @Nullable
    String unused;
    @Nullable
    String userId;
    boolean status;
    int module;

    public QuestionRefreshEntity() {
    }

    public QuestionRefreshEntity(@Nullable String id, @Nullable String time, @Nullable String unused,
                                 @Nullable String userId, boolean status, int module) {
        this.id = id;
        this.time = time;
        this.unused = unused;
        this.userId = userId;
        this.status = status;
        this.module = module;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "QuestionRefreshEntity{" +
                "id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", unused='" + unused + '\'' +
                ", userId='" + userId + '\'' +
                ", status=" + status +
                ", module=" + module +
                '}';
    }
}
