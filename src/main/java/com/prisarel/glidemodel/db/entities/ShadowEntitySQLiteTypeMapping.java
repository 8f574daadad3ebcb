/*
 * Combines the ShadowEntity put, get and delete resolvers into one StorIO mapping, so StorIOSQLite
 * can handle that type once the mapping is registered.
 */
package com.prisarel.glidemodel.db.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class ShadowEntitySQLiteTypeMapping extends SQLiteTypeMapping<ShadowEntity> {
    public ShadowEntitySQLiteTypeMapping() {
        super(new ShadowEntityStorIOSQLitePutResolver(),
                new ShadowEntityStorIOSQLiteGetResolver(),
                new ShadowEntityStorIOSQLiteDeleteResolver());
    }
}
