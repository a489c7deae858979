/*
 * Registers TrackerDevice's put, get and delete resolvers with StorIO as a single type mapping.
 */
package in.co.fenbevia.panel.data.model;

public class TrackerDeviceDao extends com.pushtorio.storio.sqlite.SQLiteTypeMapping<TrackerDevice> {
    public TrackerDeviceDao() {
        super(new TrackerDeviceResolver(), new TrackerDeviceCursorMapper(), new TrackerDeviceDeleteQuery());
    }

}
