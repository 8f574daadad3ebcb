/*
 * Mutable record with a setter for every field but getters only for typeId, follow, star and
 * optionId; the other fields are read only through package access.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.Nullable;

/**
 * Row of general_purpose_entity: one follow, collect, star or ballot of a user, as synced from the
 * server. Fields are package-private so the StorIO resolvers in this package read and write them
 * directly.
 */
public class GeneralPurposeEntity {
    /**
     * The three string columns may be null; the int and boolean columns stay 0 and false until
     * set.
     */
    @Nullable
    String id;
    @Nullable
    String userId;
    @Nullable
    String type;
    int typeId;
    /**
     * follow and star are separate flags, so one row can carry both.
     */
    boolean follow;
    boolean star;
    /**
     * biz, sub, ballotId and optionId are stored exactly as given, with no range check.
     */
    int biz;
    int sub;
    int ballotId;
    int optionId;

    /**
     * Leaves every field at its default, for the resolvers to fill.
     */
    public GeneralPurposeEntity() {
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public void setBallotId(int ballotId) {
        this.ballotId = ballotId;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    @Override
    public String toString() {
        // Lists all ten fields; a null string prints quoted, as id='null'.
        return "GeneralPurposeEntity{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", type='" + type + '\'' +
                ", typeId=" + typeId +
                ", follow=" + follow +
                ", star=" + star +
                ", biz=" + biz +
                ", sub=" + sub +
                ", ballotId=" + ballotId +
                ", optionId=" + optionId +
                '}';
    }
}
