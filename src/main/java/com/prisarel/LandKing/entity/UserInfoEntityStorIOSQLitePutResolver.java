/*
 * Writes a UserInfoEntity into user_info. StorIO's DefaultPutResolver uses the update query's
 * where clause to look for an existing row with the same id, updating it if found and otherwise
 * inserting. Both paths take their values from mapToContentValues, so a put always writes all 30
 * columns from the entity's current fields.
 */
package com.prisarel.LandKing.entity;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class UserInfoEntityStorIOSQLitePutResolver extends DefaultPutResolver<UserInfoEntity> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull UserInfoEntity object) {
        // The insert names only the table; its values, including id, come from mapToContentValues,
        // so the new row keeps the entity's own id instead of receiving a generated one.
        return InsertQuery.builder()
                .table(UserInfoEntityTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull UserInfoEntity object) {
        // Matches on id alone; the same id is also among the content values, so an update rewrites
        // the key with its existing value.
        return UpdateQuery.builder()
                .table(UserInfoEntityTable.NAME)
                .where(UserInfoEntityTable.ID_COLUMN + " = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull UserInfoEntity object) {
        // 30 is only the starting capacity and equals the number of puts below; a ContentValues
        // grows if more are added.
        final ContentValues contentValues = new ContentValues(30);

        // Every field is put unconditionally, with no skipping of defaults.
        contentValues.put(UserInfoEntityTable.ID_COLUMN, object.id);
        // A null string field is stored as SQL NULL, so saving an entity with a null field clears
        // that column in an existing row.
        contentValues.put(UserInfoEntityTable.OPENID_COLUMN, object.openid);
        contentValues.put(UserInfoEntityTable.NICK_NAME_COLUMN, object.nickName);
        contentValues.put(UserInfoEntityTable.AVATAR_COLUMN, object.avatar);
        contentValues.put(UserInfoEntityTable.UNIONID_COLUMN, object.unionid);
        contentValues.put(UserInfoEntityTable.MOBILE_COLUMN, object.mobile);
        contentValues.put(UserInfoEntityTable.PLATFORM_COLUMN, object.platform);
        contentValues.put(UserInfoEntityTable.EMAIL_COLUMN, object.email);
        contentValues.put(UserInfoEntityTable.SHADOW_ACCOUNT_COLUMN, object.shadowAccount);
        contentValues.put(UserInfoEntityTable.SHADOW_PASSWORD_COLUMN, object.shadowPassword);
        contentValues.put(UserInfoEntityTable.GENDER_COLUMN, object.gender);
        contentValues.put(UserInfoEntityTable.COUNTRY_COLUMN, object.country);
        contentValues.put(UserInfoEntityTable.PROVINCE_COLUMN, object.province);
        contentValues.put(UserInfoEntityTable.CITY_COLUMN, object.city);
        contentValues.put(UserInfoEntityTable.LANGUAGE_COLUMN, object.language);
        contentValues.put(UserInfoEntityTable.SIGNATURE_COLUMN, object.signature);
        contentValues.put(UserInfoEntityTable.LEVEL_COLUMN, object.level);
        contentValues.put(UserInfoEntityTable.LEVEL_CN_COLUMN, object.levelCn);
        contentValues.put(UserInfoEntityTable.FOLLOW_NUM_COLUMN, object.followNum);
        contentValues.put(UserInfoEntityTable.FAN_NUM_COLUMN, object.fanNum);
        contentValues.put(UserInfoEntityTable.HR_STATE_COLUMN, object.hrState);
        contentValues.put(UserInfoEntityTable.HR_POSITION_COLUMN, object.hrPosition);
        contentValues.put(UserInfoEntityTable.HR_COMPANY_COLUMN, object.hrCompany);
        contentValues.put(UserInfoEntityTable.AF_ASK_NUM_COLUMN, object.afAskNum);
        contentValues.put(UserInfoEntityTable.AF_ANSWER_NUM_COLUMN, object.afAnswerNum);
        contentValues.put(UserInfoEntityTable.AF_LIKE_NUM_COLUMN, object.afLikeNum);
        contentValues.put(UserInfoEntityTable.AF_COLLECT_NUM_COLUMN, object.afCollectNum);
        contentValues.put(UserInfoEntityTable.SV_VIDEO_NUM_COLUMN, object.svVideoNum);
        contentValues.put(UserInfoEntityTable.SV_SHARE_NUM_COLUMN, object.svShareNum);
        contentValues.put(UserInfoEntityTable.SV_LIKE_NUM_COLUMN, object.svLikeNum);
        return contentValues;
    }
}
