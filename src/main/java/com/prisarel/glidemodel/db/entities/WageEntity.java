/*
 * Holds a single wage string, the only column of wage_entity, which also serves as the row's key
 * in the put and delete resolvers.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.Nullable;

public class WageEntity {
    @Nullable
    String wage;

    public WageEntity(@Nullable String wage) {
        this.wage = wage;
    }

    public WageEntity() {
    }

    @Nullable
    public String getWage() {
        return wage;
    }

    public void setWage(@Nullable String wage) {
        this.wage = wage;
    }

    @Override
    public String toString() {
        return "WageEntity{" +
                "wage='" + wage + '\'' +
                '}';
    }
}
