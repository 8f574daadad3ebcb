/*
 * Builds a GuideEntity from the current cursor row, reading each of the four columns by name. The
 * first flag comes from an INTEGER column and is true only when the stored value is exactly 1,
 * which is how the put resolver writes true.
 */
package com.prisarel.glidemodel.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class GuideEntityStorIOSQLiteGetResolver extends DefaultGetResolver<GuideEntity> {
    @NonNull
    @Override
    public GuideEntity mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        GuideEntity object = new GuideEntity();

        object.id = cursor.getString(cursor.getColumnIndex(GuideEntityTable.ID_COLUMN));

        object.version = cursor.getString(cursor.getColumnIndex(GuideEntityTable.VERSION_COLUMN));

        // Any other stored value, such as 0 or 2, gives false.
        object.first = cursor.getInt(cursor.getColumnIndex(GuideEntityTable.FIRST_COLUMN)) == 1;

        object.channel = cursor.getString(cursor.getColumnIndex(GuideEntityTable.CHANNEL_COLUMN));

        return object;
    }
}
