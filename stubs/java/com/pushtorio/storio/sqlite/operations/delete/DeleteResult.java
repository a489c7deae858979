/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.operations.delete.DeleteResult. The library is
 * not served here. A delete by query returns it; PanelRepository reads numberOfRowsDeleted().
 */
package com.pushtorio.storio.sqlite.operations.delete;

public final class DeleteResult {

    private final int numberOfRowsDeleted;

    DeleteResult(int numberOfRowsDeleted) {
        this.numberOfRowsDeleted = numberOfRowsDeleted;
    }

    public int numberOfRowsDeleted() {
        return numberOfRowsDeleted;
    }
}
