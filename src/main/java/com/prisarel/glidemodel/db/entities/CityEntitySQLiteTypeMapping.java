/*
 * Bundles the CityEntity put, get and delete resolvers into the one mapping StorIO uses for that
 * type.
 */
package com.prisarel.glidemodel.db.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class CityEntitySQLiteTypeMapping extends SQLiteTypeMapping<CityEntity> {

    public CityEntitySQLiteTypeMapping() {
        super(new CityEntityStorIOSQLitePutResolver(), new CityEntityStorIOSQLiteGetResolver(), new CityEntityStorIOSQLiteDeleteResolver());
    }
}
