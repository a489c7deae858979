/*
 * Stand-in for StorIO's com.pushtorio.storio.sqlite.StorIOSQLite. The library is not served here,
 * and the app's PanelRepository keeps its cache of trackers through this type. Only get(), put()
 * and delete() are present, the three entry points PanelRepository calls; DefaultStorIOSQLite runs
 * them against the app's SQLiteOpenHelper.
 */
package com.pushtorio.storio.sqlite;

import com.pushtorio.storio.sqlite.operations.delete.PreparedDelete;
import com.pushtorio.storio.sqlite.operations.get.PreparedGet;
import com.pushtorio.storio.sqlite.operations.put.PreparedPut;

public abstract class StorIOSQLite {

    public abstract PreparedGet.Builder get();

    public abstract PreparedPut.Builder put();

    public abstract PreparedDelete.Builder delete();
}
