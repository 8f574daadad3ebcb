/*
 * Builds a GeneralPurposeEntity from the current cursor row, reading every column by name with no
 * NULL checks. The id is read as text. The follow and star flags come from integer columns and are
 * true only for exactly 1, matching how the put resolver stores booleans.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class GeneralPurposeEntityStorIOSQLiteGetResolver extends DefaultGetResolver<GeneralPurposeEntity> {

    @NonNull
    @Override
    public GeneralPurposeEntity mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        GeneralPurposeEntity object = new GeneralPurposeEntity();

        object.id = cursor.getString(cursor.getColumnIndex(GeneralPurposeEntityTable.ID_COLUMN));

        object.userId = cursor.getString(cursor.getColumnIndex(GeneralPurposeEntityTable.USER_ID_COLUMN));

        object.type = cursor.getString(cursor.getColumnIndex(GeneralPurposeEntityTable.TYPE_COLUMN));

        object.typeId = cursor.getInt(cursor.getColumnIndex(GeneralPurposeEntityTable.TYPE_ID_COLUMN));

        // Any stored value other than 1, such as 0 or 2, reads as false; star below follows the
        // same rule.
        object.follow = cursor.getInt(cursor.getColumnIndex(GeneralPurposeEntityTable.FOLLOW_COLUMN)) == 1;

        object.star = cursor.getInt(cursor.getColumnIndex(GeneralPurposeEntityTable.STAR_COLUMN)) == 1;

        object.biz = cursor.getInt(cursor.getColumnIndex(GeneralPurposeEntityTable.BIZ_COLUMN));

        object.sub = cursor.getInt(cursor.getColumnIndex(GeneralPurposeEntityTable.SUB_COLUMN));

        object.ballotId = cursor.getInt(cursor.getColumnIndex(GeneralPurposeEntityTable.BALLOT_ID_COLUMN));

        object.optionId = cursor.getInt(cursor.getColumnIndex(GeneralPurposeEntityTable.OPTION_ID_COLUMN));

        return object;
    }
}
