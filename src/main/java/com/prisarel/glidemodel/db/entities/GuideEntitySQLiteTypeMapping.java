/*
 * Bundles the GuideEntity put, get and delete resolvers into the one mapping StorIO uses for that
 * type.
 */
package com.prisarel.glidemodel.db.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class GuideEntitySQLiteTypeMapping extends SQLiteTypeMapping<GuideEntity> {

    public GuideEntitySQLiteTypeMapping() {
        super(new GuideEntityStorIOSQLitePutResolver(), new GuideEntityStorIOSQLiteGetResolver(), new GuideEntityStorIOSQLiteDeleteResolver());
    }
}
