/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.SQLiteTypeMapping. The library is not served
 * here. The app's TrackerDeviceDao and PanicEventDao extend it and hand their put, get and delete
 * resolvers to this constructor; the stand-in's operations read them back through the accessors.
 */
package com.pushtorio.storio.sqlite;

import com.pushtorio.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorio.storio.sqlite.operations.get.DefaultGetResolver;
import com.pushtorio.storio.sqlite.operations.put.DefaultPutResolver;

public class SQLiteTypeMapping<T> {

    private final DefaultPutResolver<T> putResolver;
    private final DefaultGetResolver<T> getResolver;
    private final DefaultDeleteResolver<T> deleteResolver;

    protected SQLiteTypeMapping(DefaultPutResolver<T> putResolver, DefaultGetResolver<T> getResolver,
                                DefaultDeleteResolver<T> deleteResolver) {
        this.putResolver = putResolver;
        this.getResolver = getResolver;
        this.deleteResolver = deleteResolver;
    }

    public DefaultPutResolver<T> putResolver() {
        return putResolver;
    }

    public DefaultGetResolver<T> getResolver() {
        return getResolver;
    }

    public DefaultDeleteResolver<T> deleteResolver() {
        return deleteResolver;
    }
}
