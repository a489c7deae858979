/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.delete.PreparedDelete. The library
 * is not served here. StorIOSQLite.delete() returns its Builder, on which PanelRepository calls
 * byQuery(DeleteQuery).
 */
package com.pushtorio.storio.sqlite.operations.delete;

import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorio.storio.sqlite.queries.DeleteQuery;

public final class PreparedDelete {

    private PreparedDelete() {
    }

    public static final class Builder {

        private final SQLiteOpenHelper sqLiteOpenHelper;

        public Builder(SQLiteOpenHelper sqLiteOpenHelper) {
            this.sqLiteOpenHelper = sqLiteOpenHelper;
        }

        public PreparedDeleteByQuery.Builder byQuery(DeleteQuery deleteQuery) {
            return new PreparedDeleteByQuery.Builder(sqLiteOpenHelper, deleteQuery);
        }
    }
}
