/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.put.PreparedPutCollectionOfObjects.
 * The library is not served here. PanelRepository saves its trackers with
 * .prepare().executeAsBlocking().results(). In one transaction, each object's row is updated
 * through its resolver's UpdateQuery and inserted when no row changed.
 */
package com.pushtorio.storio.sqlite.operations.put;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorio.storio.sqlite.SQLiteTypeMapping;
import com.pushtorio.storio.sqlite.queries.UpdateQuery;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class PreparedPutCollectionOfObjects<T> {

    private final SQLiteOpenHelper sqLiteOpenHelper;
    private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings;
    private final Collection<T> objects;

    PreparedPutCollectionOfObjects(SQLiteOpenHelper sqLiteOpenHelper, Map<Class<?>, SQLiteTypeMapping<?>> typeMappings,
                                   Collection<T> objects) {
        this.sqLiteOpenHelper = sqLiteOpenHelper;
        this.typeMappings = typeMappings;
        this.objects = objects;
    }

    @SuppressWarnings("unchecked")
    public PutResults<T> executeAsBlocking() {
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        Map<T, PutResult> results = new HashMap<>(objects.size());
        db.beginTransaction();
        try {
            for (T object : objects) {
                // A type with no mapping throws a bare NullPointerException here, where StorIO
                // reports the missing mapping as a StorIOException; nor does this stub notify any
                // observers of the changed table afterwards, as StorIO does after a put.
                DefaultPutResolver<T> putResolver =
                        ((SQLiteTypeMapping<T>) typeMappings.get(object.getClass())).putResolver();
                ContentValues values = putResolver.mapToContentValues(object);
                UpdateQuery updateQuery = putResolver.mapToUpdateQuery(object);
                int updated = db.update(updateQuery.table(), values, updateQuery.where(), updateQuery.whereArgs());
                if (updated > 0) {
                    results.put(object, new PutResult(null, updated));
                } else {
                    long insertedId = db.insert(putResolver.mapToInsertQuery(object).table(), null, values);
                    results.put(object, new PutResult(insertedId, null));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return new PutResults<>(results);
    }

    public static final class Builder<T> {

        private final SQLiteOpenHelper sqLiteOpenHelper;
        private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings;
        private final Collection<T> objects;

        Builder(SQLiteOpenHelper sqLiteOpenHelper, Map<Class<?>, SQLiteTypeMapping<?>> typeMappings, Collection<T> objects) {
            this.sqLiteOpenHelper = sqLiteOpenHelper;
            this.typeMappings = typeMappings;
            this.objects = objects;
        }

        public PreparedPutCollectionOfObjects<T> prepare() {
            return new PreparedPutCollectionOfObjects<>(sqLiteOpenHelper, typeMappings, objects);
        }
    }
}
