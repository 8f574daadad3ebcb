/*
 * Tells StorIO how to write a GuideEntity: the guide_entity table for inserts, the row with the
 * same _id for updates, and the four column values both carry.
 */
package com.prisarel.glidemodel.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class GuideEntityStorIOSQLitePutResolver extends DefaultPutResolver<GuideEntity> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull GuideEntity object) {
        // Only the table is named here; the row's values come from mapToContentValues.
        return InsertQuery.builder()
                .table(GuideEntityTable.NAME)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull GuideEntity object) {
        // Matching on the text _id is what ties a put to an existing row.
        return UpdateQuery.builder()
                .table(GuideEntityTable.NAME)
                .where(GuideEntityTable.ID_COLUMN + " = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull GuideEntity object) {
        // Initial capacity 4 matches the four columns put below.
        ContentValues contentValues = new ContentValues(4);

        contentValues.put(GuideEntityTable.ID_COLUMN, object.id);

        contentValues.put(GuideEntityTable.VERSION_COLUMN, object.version);

        // The boolean is stored as 1 or 0, which the get resolver turns back into a flag.
        contentValues.put(GuideEntityTable.FIRST_COLUMN, object.first);

        contentValues.put(GuideEntityTable.CHANNEL_COLUMN, object.channel);

        return contentValues;
    }
}
