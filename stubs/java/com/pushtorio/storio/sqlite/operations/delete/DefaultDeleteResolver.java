/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.delete.DefaultDeleteResolver. The
 * library is not served here. The app's delete resolvers extend it and name an object's row in
 * mapToDeleteQuery; they are registered with the type mappings, and the app deletes only by query.
 */
package com.pushtorio.storio.sqlite.operations.delete;

import com.pushtorio.storio.sqlite.queries.DeleteQuery;

public abstract class DefaultDeleteResolver<T> {

    protected abstract DeleteQuery mapToDeleteQuery(T object);
}
