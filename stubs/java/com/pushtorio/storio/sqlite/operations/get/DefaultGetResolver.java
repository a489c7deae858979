/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.get.DefaultGetResolver. The library
 * is not served here. The app's cursor mappers extend it and turn one row into an object in
 * mapFromCursor, which the stand-in's get calls for each row of the query.
 */
package com.pushtorio.storio.sqlite.operations.get;

import android.database.Cursor;

public abstract class DefaultGetResolver<T> {

    public abstract T mapFromCursor(Cursor cursor);
}
