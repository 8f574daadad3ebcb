/*
 * Maps query rows to DbModel objects for StorIO, so any table or raw query can be read as generic
 * column-name and value pairs. Reading is done by the get resolver, which copies every column of
 * the current cursor row as a string. The put and delete resolvers return fixed results and do not
 * touch the database.
 */
package com.prisarel.glidemodel.db;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResolver;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult;
import com.prisarel.glidemodel.db.entities.DbModel;

public class DbModelSQLiteTypeMapping extends SQLiteTypeMapping<DbModel> {
    public DbModelSQLiteTypeMapping() {
        super(new DBModelPutResolver(),
                new DBModelGetResolver(),
                new DBModelDeleteResolver());
    }

    public static class DBModelPutResolver extends PutResolver<DbModel> {

        @NonNull
        @Override
        public PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull DbModel object) {
            return PutResult.newUpdateResult(0,"");
        }
    }

    public static class DBModelGetResolver extends DefaultGetResolver<DbModel> {

        @NonNull
        @Override
        public DbModel mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
            // Columns are visited in cursor order, and getString turns numeric values into text.
            // For example, an _id column holding 5 is stored on the model as the string "5".
            DbModel dbModel = new DbModel();
            int length = cursor.getColumnCount();
            for(int i=0;i<length;i++) {
                dbModel.add(cursor.getColumnName(i), cursor.getString(i));
            }
            return dbModel;
        }
    }


    public static class DBModelDeleteResolver extends DeleteResolver<DbModel> {

        @NonNull
        @Override
        public DeleteResult performDelete(@NonNull StorIOSQLite storIOSQLite, @NonNull DbModel object) {
            return DeleteResult.newInstance(0,"");
        }
    }

}
