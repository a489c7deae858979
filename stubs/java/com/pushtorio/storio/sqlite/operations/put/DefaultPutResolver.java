/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.put.DefaultPutResolver. The library
 * is not served here. The app's put resolvers extend it and give, per object, the insert query,
 * the update query and the column values; the stand-in's put runs them.
 */
package com.pushtorio.storio.sqlite.operations.put;

import android.content.ContentValues;

import com.pushtorio.storio.sqlite.queries.InsertQuery;
import com.pushtorio.storio.sqlite.queries.UpdateQuery;

public abstract class DefaultPutResolver<T> {

    protected abstract InsertQuery mapToInsertQuery(T object);

    protected abstract UpdateQuery mapToUpdateQuery(T object);

    public abstract ContentValues mapToContentValues(T object);
}
