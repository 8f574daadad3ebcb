/*
 * Bundles the ModelsEntity put, get and delete resolvers into one StorIO mapping, so a
 * StorIOSQLite with this mapping registered can store, load and delete that type.
 */
package com.prisarel.glidemodel.db.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class ModelsEntitySQLiteTypeMapping extends SQLiteTypeMapping<ModelsEntity> {
    public ModelsEntitySQLiteTypeMapping() {
        super(new ModelsEntityStorIOSQLitePutResolver(),
                new ModelsEntityStorIOSQLiteGetResolver(),
                new ModelsEntityStorIOSQLiteDeleteResolver());
    }
}
