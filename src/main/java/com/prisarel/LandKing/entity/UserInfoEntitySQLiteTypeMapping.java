/*
 * Bundles the user_info put, get and delete resolvers into one StorIO mapping for UserInfoEntity,
 * so a single registration covers all three operations.
 */
package com.prisarel.LandKing.entity;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class UserInfoEntitySQLiteTypeMapping extends SQLiteTypeMapping<UserInfoEntity> {

    public UserInfoEntitySQLiteTypeMapping() {
        super(new UserInfoEntityStorIOSQLitePutResolver(), new UserInfoEntityStorIOSQLiteGetResolver(),
                new UserInfoEntityStorIOSQLiteDeleteResolver());

    }
}
