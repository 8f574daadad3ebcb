/*
 * Registers the QuestionRefreshEntity put, get and delete resolvers together as one StorIO
 * mapping, so a StorIOSQLite configured with it can store, load and delete that type.
 */
package com.prisarel.glidemodel.db.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class QuestionRefreshEntitySQLiteTypeMapping extends SQLiteTypeMapping<QuestionRefreshEntity> {
    public QuestionRefreshEntitySQLiteTypeMapping() {
        super(new QuestionRefreshEntityStorIOSQLitePutResolver(),
                new QuestionRefreshEntityStorIOSQLiteGetResolver(),
                new QuestionRefreshEntityStorIOSQLiteDeleteResolver());
    }
}
