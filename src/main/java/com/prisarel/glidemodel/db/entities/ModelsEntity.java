package com.prisarel.glidemodel.db.entities;

import android.support.annotation.Nullable;

/**
 * An assessment model, as listed by the server and as stored in model_entity for the user who
 * chose it. Fields are package-private so the StorIO resolvers in this package read and write them
 * directly.
 */
public class ModelsEntity {
    int id;
    @Nullable
    String userId;
    @Nullable
    String name;
    @Nullable
    String desc;
    int order;
    @Nullable
    String posterImg;
    @Nullable
    String iconImg;
    int purchaseNum;
    int studyNum;
    int state;
    @Nullable
    String addTime;
    @Nullable
    String updateTime;

    public ModelsEntity() {
    }

    public int getId() {
        return id;
    }

    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getDesc() {
        return desc;
    }

    @Nullable
    public String getPosterImg() {
        return posterImg;
    }

    @Override
    public String toString() {
        return "ModelsEntity{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
