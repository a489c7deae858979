/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.get.PreparedGet. The library is not
 * served here. StorIOSQLite.get() returns its Builder, on which PanelRepository calls
 * listOfObjects(Class).
 */
package com.pushtorio.storio.sqlite.operations.get;

import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorio.storio.sqlite.SQLiteTypeMapping;

import java.util.Map;

public final class PreparedGet {

    private PreparedGet() {
    }

    public static final class Builder {

        private final SQLiteOpenHelper sqLiteOpenHelper;
        private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings;

        public Builder(SQLiteOpenHelper sqLiteOpenHelper, Map<Class<?>, SQLiteTypeMapping<?>> typeMappings) {
            this.sqLiteOpenHelper = sqLiteOpenHelper;
            this.typeMappings = typeMappings;
        }

        @SuppressWarnings("unchecked")
        public <T> PreparedGetListOfObjects.Builder<T> listOfObjects(Class<T> type) {
            // A type with no mapping fails here with a NullPointerException while building, unlike
            // StorIO, which reports the missing mapping when the get is executed.
            SQLiteTypeMapping<T> typeMapping = (SQLiteTypeMapping<T>) typeMappings.get(type);
            return new PreparedGetListOfObjects.Builder<>(sqLiteOpenHelper, typeMapping.getResolver());
        }
    }
}
