/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.put.PreparedPut. The library is not
 * served here. StorIOSQLite.put() returns its Builder, on which PanelRepository calls
 * objects(List).
 */
package com.pushtorio.storio.sqlite.operations.put;

import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorio.storio.sqlite.SQLiteTypeMapping;

import java.util.Collection;
import java.util.Map;

public final class PreparedPut {

    private PreparedPut() {
    }

    public static final class Builder {

        private final SQLiteOpenHelper sqLiteOpenHelper;
        private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings;

        /**
         * Takes an open helper and type mappings, where StorIO's Builder takes a StorIOSQLite.
         */
        public Builder(SQLiteOpenHelper sqLiteOpenHelper, Map<Class<?>, SQLiteTypeMapping<?>> typeMappings) {
            this.sqLiteOpenHelper = sqLiteOpenHelper;
            this.typeMappings = typeMappings;
        }

        public <T> PreparedPutCollectionOfObjects.Builder<T> objects(Collection<T> objects) {
            return new PreparedPutCollectionOfObjects.Builder<>(sqLiteOpenHelper, typeMappings, objects);
        }
    }
}
