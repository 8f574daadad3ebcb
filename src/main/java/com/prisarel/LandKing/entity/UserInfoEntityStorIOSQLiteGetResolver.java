/*
 * Rebuilds a UserInfoEntity from the current cursor row of user_info, reading each column by its
 * name in UserInfoEntityTable and assigning it straight to the matching field. INTEGER columns are
 * read with getInt and TEXT columns with getString, matching the types createTable declares. This
 * is the read side of the mapping, covering the same 30 columns the put resolver writes.
 */
package com.prisarel.LandKing.entity;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class UserInfoEntityStorIOSQLiteGetResolver extends DefaultGetResolver<UserInfoEntity> {


    @NonNull
    @Override
    public UserInfoEntity mapFromCursor(@NonNull StorIOSQLite storIOSQLite,@NonNull Cursor cursor) {
        final UserInfoEntity object = new UserInfoEntity();
        // getColumnIndex returns -1 for a column missing from the result, so any query feeding
        // this resolver must select every column named in UserInfoEntityTable, not a subset.
        object.id = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.ID_COLUMN));
        object.openid = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.OPENID_COLUMN));
        object.nickName = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.NICK_NAME_COLUMN));
        object.avatar = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.AVATAR_COLUMN));
        object.unionid = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.UNIONID_COLUMN));
        object.mobile = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.MOBILE_COLUMN));
        // platform, gender, level and the count columns are read as int, so stored values are
        // taken as 32-bit integers.
        object.platform = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.PLATFORM_COLUMN));
        object.email = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.EMAIL_COLUMN));
        // shadowAccount and shadowPassword come back as the same plain text strings the put
        // resolver stored.
        object.shadowAccount = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.SHADOW_ACCOUNT_COLUMN));
        object.shadowPassword = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.SHADOW_PASSWORD_COLUMN));
        object.gender = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.GENDER_COLUMN));
        object.country = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.COUNTRY_COLUMN));
        object.province = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.PROVINCE_COLUMN));
        object.city = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.CITY_COLUMN));
        object.language = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.LANGUAGE_COLUMN));
        object.signature = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.SIGNATURE_COLUMN));
        object.level = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.LEVEL_COLUMN));
        // levelCn is the TEXT column stored beside the integer level; each is read independently,
        // with no check that they agree.
        object.levelCn = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.LEVEL_CN_COLUMN));
        object.followNum = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.FOLLOW_NUM_COLUMN));
        object.fanNum = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.FAN_NUM_COLUMN));
        object.hrState = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.HR_STATE_COLUMN));
        object.hrPosition = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.HR_POSITION_COLUMN));
        object.hrCompany = cursor.getString(cursor.getColumnIndex(UserInfoEntityTable.HR_COMPANY_COLUMN));
        // The af and sv counters are read one after another in the same order as the put resolver
        // writes them; adding a column needs a line here and there.
        object.afAskNum = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.AF_ASK_NUM_COLUMN));
        object.afAnswerNum = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.AF_ANSWER_NUM_COLUMN));
        object.afLikeNum = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.AF_LIKE_NUM_COLUMN));
        object.afCollectNum = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.AF_COLLECT_NUM_COLUMN));
        object.svVideoNum = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.SV_VIDEO_NUM_COLUMN));
        object.svShareNum = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.SV_SHARE_NUM_COLUMN));
        object.svLikeNum = cursor.getInt(cursor.getColumnIndex(UserInfoEntityTable.SV_LIKE_NUM_COLUMN));
        return object;
    }
}
