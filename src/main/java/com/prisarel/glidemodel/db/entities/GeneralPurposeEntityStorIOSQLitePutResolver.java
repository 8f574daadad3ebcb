/*
 * Tells StorIO how to write a GeneralPurposeEntity: the table an insert goes to, the row an update
 * targets by its id, and the ten column values both carry. Column and table names come from
 * GeneralPurposeEntityTable, which the get and delete resolvers also use.
 */
package com.prisarel.glidemodel.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class GeneralPurposeEntityStorIOSQLitePutResolver extends DefaultPutResolver<GeneralPurposeEntity> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull GeneralPurposeEntity object) {
        // Only the table is named here; the row's values come from mapToContentValues.
        return InsertQuery.builder()
                .table(GeneralPurposeEntityTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull GeneralPurposeEntity object) {
        // The WHERE on the id column is what ties a put to an existing row.
        return UpdateQuery.builder()
                .table(GeneralPurposeEntityTable.NAME)
                .where(GeneralPurposeEntityTable.ID_COLUMN + " = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull GeneralPurposeEntity object) {
        // Initial capacity 10 matches the ten columns put below.
        ContentValues contentValues = new ContentValues(10);

        contentValues.put(GeneralPurposeEntityTable.ID_COLUMN, object.id);

        contentValues.put(GeneralPurposeEntityTable.USER_ID_COLUMN, object.userId);

        contentValues.put(GeneralPurposeEntityTable.TYPE_COLUMN, object.type);

        contentValues.put(GeneralPurposeEntityTable.TYPE_ID_COLUMN, object.typeId);

        // Booleans are stored as 1 or 0, the form the get resolver compares against 1; star below
        // is handled the same way.
        contentValues.put(GeneralPurposeEntityTable.FOLLOW_COLUMN, object.follow);

        contentValues.put(GeneralPurposeEntityTable.STAR_COLUMN, object.star);

        contentValues.put(GeneralPurposeEntityTable.BIZ_COLUMN, object.biz);

        contentValues.put(GeneralPurposeEntityTable.SUB_COLUMN, object.sub);

        contentValues.put(GeneralPurposeEntityTable.BALLOT_ID_COLUMN, object.ballotId);

        contentValues.put(GeneralPurposeEntityTable.OPTION_ID_COLUMN, object.optionId);

        return contentValues;
    }
}
