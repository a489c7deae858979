/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.get.PreparedGetListOfObjects. The
 * library is not served here. PanelRepository reads its cached trackers with
 * .withQuery(Query).prepare().executeAsBlocking(): the query runs on the app's database and each
 * row goes through the type's get resolver.
 */
package com.pushtorio.storio.sqlite.operations.get;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorio.storio.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

public final class PreparedGetListOfObjects<T> {

    private final SQLiteOpenHelper sqLiteOpenHelper;
    private final DefaultGetResolver<T> getResolver;
    private final Query query;

    PreparedGetListOfObjects(SQLiteOpenHelper sqLiteOpenHelper, DefaultGetResolver<T> getResolver, Query query) {
        this.sqLiteOpenHelper = sqLiteOpenHelper;
        this.getResolver = getResolver;
        this.query = query;
    }

    public List<T> executeAsBlocking() {
        // Only the query's table is used, so every column of every row comes back; StorIO also
        // applies a query's columns, where, order and limit.
        Cursor cursor = sqLiteOpenHelper.getReadableDatabase()
                .query(query.table(), null, null, null, null, null, null);
        try {
            List<T> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(getResolver.mapFromCursor(cursor));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    public static final class Builder<T> {

        private final SQLiteOpenHelper sqLiteOpenHelper;
        private final DefaultGetResolver<T> getResolver;
        private Query query;

        Builder(SQLiteOpenHelper sqLiteOpenHelper, DefaultGetResolver<T> getResolver) {
            this.sqLiteOpenHelper = sqLiteOpenHelper;
            this.getResolver = getResolver;
        }

        public Builder<T> withQuery(Query query) {
            this.query = query;
            return this;
        }

        public PreparedGetListOfObjects<T> prepare() {
            return new PreparedGetListOfObjects<>(sqLiteOpenHelper, getResolver, query);
        }
    }
}
