/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.put.PutResult. The library is not
 * served here. It is the value type of PutResults.results(): the inserted row id or the number of
 * updated rows of one object. The app reads only the map's keys.
 */
package com.pushtorio.storio.sqlite.operations.put;

public final class PutResult {

    /**
     * The stub has no accessors; StorIO's PutResult offers insertedId(), numberOfRowsUpdated(),
     * wasInserted() and wasUpdated().
     */
    private final Long insertedId;
    private final Integer numberOfRowsUpdated;

    PutResult(Long insertedId, Integer numberOfRowsUpdated) {
        this.insertedId = insertedId;
        this.numberOfRowsUpdated = numberOfRowsUpdated;
    }
}
