/*
 * Builds a TrackerDevice from the current row of the device table, mapping column
 * trackerPhoneNumber to simNumber and column name to alias; StorIO calls it for each row through
 * TrackerDeviceDao.
 */
package in.co.fenbevia.panel.data.model;

import android.database.Cursor;

public class TrackerDeviceCursorMapper extends com.pushtorio.storio.sqlite.operations.get.DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return mapTrackerDevice(cursor);
    }

    public TrackerDevice mapTrackerDevice(Cursor cursor) {
        // iconPath has no column, so it stays null on devices read back from the database.
        TrackerDevice trackerDevice = new TrackerDevice();
        trackerDevice.simNumber = cursor.getString(cursor.getColumnIndex("trackerPhoneNumber"));
        trackerDevice.modelId = cursor.getString(cursor.getColumnIndex("modelID"));
        trackerDevice.alias = cursor.getString(cursor.getColumnIndex("name"));
        trackerDevice.cause = cursor.getString(cursor.getColumnIndex("cause"));
        trackerDevice.deviceId = cursor.getString(cursor.getColumnIndex("deviceID"));
        trackerDevice.status = cursor.getString(cursor.getColumnIndex("status"));
        trackerDevice.batteryLevel = cursor.getString(cursor.getColumnIndex("batteryLevel"));
        return trackerDevice;
    }
}
