package in.co.fenbevia.panel.data.model;

import android.content.ContentValues;

public class TrackerDeviceResolver extends com.d.a.b.b.c.a_2<TrackerDevice> {
    // Insert into the device table
    @Override
    protected com.d.a.b.c.b_2 a(TrackerDevice trackerDevice) {
        return com.d.a.b.c.b_2.c().a("device").a();
    }

    // Update the row matching the device id
    @Override
    protected com.d.a.b.c.e_2 b(TrackerDevice trackerDevice) {
        return com.d.a.b.c.e_2.d()
                .a("device")
                .a("deviceID = ?")
                .a(new Object[]{trackerDevice.deviceId})
                .a();
    }

    /**
     * These column names must stay in step with TrackerDeviceCursorMapper so a saved device reads
     * back the same. The capacity of 7 matches the seven columns put here.
     */
    @Override
    public ContentValues c(TrackerDevice trackerDevice) {
        final ContentValues values = new ContentValues(7);
        values.put("trackerPhoneNumber", trackerDevice.simNumber);
        values.put("modelID", trackerDevice.modelId);
        values.put("name", trackerDevice.alias);
        values.put("cause", trackerDevice.cause);
        values.put("deviceID", trackerDevice.deviceId);
        values.put("status", trackerDevice.status);
        values.put("batteryLevel", trackerDevice.batteryLevel);
        return values;
    }
}
