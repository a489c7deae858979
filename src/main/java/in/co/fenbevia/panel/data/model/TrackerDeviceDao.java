package in.co.fenbevia.panel.data.model;

/**
 * Bundles the write, cursor mapping and delete rules for TrackerDevice for registration with
 * storage.
 */
public class TrackerDeviceDao extends com.d.a.b.b_2<TrackerDevice> {
    public TrackerDeviceDao() {
        super(new TrackerDeviceResolver(), new TrackerDeviceCursorMapper(), new TrackerDeviceDeleteQuery());
    }

}
