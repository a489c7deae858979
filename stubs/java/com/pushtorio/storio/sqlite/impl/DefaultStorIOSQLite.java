/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.impl.DefaultStorIOSQLite. The library is not
 * served here. PanelRepository builds it with builder().sqliteOpenHelper(..).addTypeMapping(..)
 * .build(); the operations it hands out run their SQL through that SQLiteOpenHelper.
 */
package com.pushtorio.storio.sqlite.impl;

import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorio.storio.sqlite.SQLiteTypeMapping;
import com.pushtorio.storio.sqlite.StorIOSQLite;
import com.pushtorio.storio.sqlite.operations.delete.PreparedDelete;
import com.pushtorio.storio.sqlite.operations.get.PreparedGet;
import com.pushtorio.storio.sqlite.operations.put.PreparedPut;

import java.util.HashMap;
import java.util.Map;

public class DefaultStorIOSQLite extends StorIOSQLite {

    private final SQLiteOpenHelper sqLiteOpenHelper;
    private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings;

    private DefaultStorIOSQLite(SQLiteOpenHelper sqLiteOpenHelper, Map<Class<?>, SQLiteTypeMapping<?>> typeMappings) {
        this.sqLiteOpenHelper = sqLiteOpenHelper;
        this.typeMappings = typeMappings;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public PreparedGet.Builder get() {
        return new PreparedGet.Builder(sqLiteOpenHelper, typeMappings);
    }

    @Override
    public PreparedPut.Builder put() {
        return new PreparedPut.Builder(sqLiteOpenHelper, typeMappings);
    }

    @Override
    public PreparedDelete.Builder delete() {
        return new PreparedDelete.Builder(sqLiteOpenHelper);
    }

    public static final class Builder {

        private SQLiteOpenHelper sqLiteOpenHelper;
        private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings = new HashMap<>();

        Builder() {
        }

        public Builder sqliteOpenHelper(SQLiteOpenHelper sqLiteOpenHelper) {
            this.sqLiteOpenHelper = sqLiteOpenHelper;
            return this;
        }

        public <T> Builder addTypeMapping(Class<T> type, SQLiteTypeMapping<T> typeMapping) {
            typeMappings.put(type, typeMapping);
            return this;
        }

        /**
         * Unlike StorIO, whose builder only offers build() once sqliteOpenHelper(..) has been
         * given, this stub builds without a helper, and the missing helper only shows when an
         * operation opens the database.
         */
        public DefaultStorIOSQLite build() {
            return new DefaultStorIOSQLite(sqLiteOpenHelper, typeMappings);
        }
    }
}
