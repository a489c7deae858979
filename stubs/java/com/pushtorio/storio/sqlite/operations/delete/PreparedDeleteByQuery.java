/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.delete.PreparedDeleteByQuery. The
 * library is not served here. PanelRepository clears its cached trackers with
 * .prepare().executeAsBlocking().numberOfRowsDeleted(); the delete runs on the app's database with
 * the query's table, where and whereArgs.
 */
package com.pushtorio.storio.sqlite.operations.delete;

import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorio.storio.sqlite.queries.DeleteQuery;

public final class PreparedDeleteByQuery {

    private final SQLiteOpenHelper sqLiteOpenHelper;
    private final DeleteQuery deleteQuery;

    PreparedDeleteByQuery(SQLiteOpenHelper sqLiteOpenHelper, DeleteQuery deleteQuery) {
        this.sqLiteOpenHelper = sqLiteOpenHelper;
        this.deleteQuery = deleteQuery;
    }

    public DeleteResult executeAsBlocking() {
        // A failing delete throws the database's own exception here, where StorIO wraps it in a
        // StorIOException.
        int deleted = sqLiteOpenHelper.getWritableDatabase()
                .delete(deleteQuery.table(), deleteQuery.where(), deleteQuery.whereArgs());
        return new DeleteResult(deleted);
    }

    public static final class Builder {

        private final SQLiteOpenHelper sqLiteOpenHelper;
        private final DeleteQuery deleteQuery;

        Builder(SQLiteOpenHelper sqLiteOpenHelper, DeleteQuery deleteQuery) {
            this.sqLiteOpenHelper = sqLiteOpenHelper;
            this.deleteQuery = deleteQuery;
        }

        public PreparedDeleteByQuery prepare() {
            return new PreparedDeleteByQuery(sqLiteOpenHelper, deleteQuery);
        }
    }
}
