/*
 * Delete resolver for TrackerDevice: StorIO removes rows of the device table whose deviceID column
 * equals the device's id, which is passed as a bound argument rather than spliced into the SQL.
 */
package in.co.fenbevia.panel.data.model;

public class TrackerDeviceDeleteQuery extends com.pushtorio.storio.sqlite.operations.delete.DefaultDeleteResolver<TrackerDevice> {
    // Deletes the row matching the device id
    @Override
    protected com.pushtorio.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(TrackerDevice trackerDevice) {
        return com.pushtorio.storio.sqlite.queries.DeleteQuery.builder()
                .table("device")
                .where("deviceID = ?")
                .whereArgs(new Object[]{trackerDevice.deviceId})
                .build();
    }
}
