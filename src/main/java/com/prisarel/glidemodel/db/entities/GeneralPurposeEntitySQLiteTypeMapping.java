/*
 * Bundles the GeneralPurposeEntity put, get and delete resolvers into the one mapping StorIO uses
 * for that type.
 */
package com.prisarel.glidemodel.db.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class GeneralPurposeEntitySQLiteTypeMapping extends SQLiteTypeMapping<GeneralPurposeEntity> {

    public GeneralPurposeEntitySQLiteTypeMapping() {
        super(new GeneralPurposeEntityStorIOSQLitePutResolver(), new GeneralPurposeEntityStorIOSQLiteGetResolver(), new GeneralPurposeEntityStorIOSQLiteDeleteResolver());
    }
}
