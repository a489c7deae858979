package in.co.fenbevia.panel.data.model;

/**
 * The "device" table and "deviceID" column names must match TrackerDeviceResolver and the cursor
 * mapper.
 */
public class TrackerDeviceDeleteQuery extends com.d.a.b.b.a.a_2<TrackerDevice> {
    // Deletes the row matching the device id
    @Override
    protected com.d.a.b.c.a_2 a(TrackerDevice trackerDevice) {
        return com.d.a.b.c.a_2.d()
                .a("device")
                .a("deviceID = ?")
                .a(new Object[]{trackerDevice.deviceId})
                .a();
    }
}
