/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.put.PutResults. The library is not
 * served here. A put of several objects returns it, and PanelRepository reads results().
 */
package com.pushtorio.storio.sqlite.operations.put;

import java.util.Map;

public final class PutResults<T> {

    private final Map<T, PutResult> results;

    PutResults(Map<T, PutResult> results) {
        this.results = results;
    }

    /**
     * StorIO's PutResults also counts inserts and updates; only the map is here.
     */
    public Map<T, PutResult> results() {
        return results;
    }
}
