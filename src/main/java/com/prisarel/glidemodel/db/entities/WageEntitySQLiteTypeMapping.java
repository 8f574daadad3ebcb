/*
 * Groups the WageEntity put, get and delete resolvers into one StorIO mapping, so StorIOSQLite can
 * handle that type once the mapping is registered.
 */
package com.prisarel.glidemodel.db.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class WageEntitySQLiteTypeMapping extends SQLiteTypeMapping<WageEntity> {
    public WageEntitySQLiteTypeMapping() {
        super(new WageEntityStorIOSQLitePutResolver(),
                new WageEntityStorIOSQLiteGetResolver(),
                new WageEntityStorIOSQLiteDeleteResolver());
    }
}
