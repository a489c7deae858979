/*
 * Put resolver StorIO uses to store a TrackerDevice, choosing between the update keyed by deviceID
 * and an insert into the device table; both take their data from the content values mapped below.
 */
package in.co.fenbevia.panel.data.model;

import android.content.ContentValues;

public class TrackerDeviceResolver extends com.pushtorio.storio.sqlite.operations.put.DefaultPutResolver<TrackerDevice> {
    // Insert into the device table
    @Override
    protected com.pushtorio.storio.sqlite.queries.InsertQuery mapToInsertQuery(TrackerDevice trackerDevice) {
        return com.pushtorio.storio.sqlite.queries.InsertQuery.builder().table("device").build();
    }

    // Update the row matching the device id
    @Override
    protected com.pushtorio.storio.sqlite.queries.UpdateQuery mapToUpdateQuery(TrackerDevice trackerDevice) {
        return com.pushtorio.storio.sqlite.queries.UpdateQuery.builder()
                .table("device")
                .where("deviceID = ?")
                .whereArgs(new Object[]{trackerDevice.deviceId})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(TrackerDevice trackerDevice) {
        // Seven columns are written. Two column names differ from the field names: simNumber goes
        // to trackerPhoneNumber and alias to name, and both must match what
        // TrackerDeviceCursorMapper reads back. iconPath is not stored, so a round trip through
        // the table drops it.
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
