/*
 * Turns the current row of a cursor over panicBtnEvent into a PanicEvent; StorIO calls
 * mapFromCursor once per row through the type mapping in PanicEventDao.
 */
package in.co.fenbevia.panel.data.model;

import android.database.Cursor;

public class PanicEventCursorMapper extends com.pushtorio.storio.sqlite.operations.get.DefaultGetResolver {
    @Override
    public Object mapFromCursor(Cursor cursor) {
        return mapPanicEvent(cursor);
    }

    public PanicEvent mapPanicEvent(Cursor cursor) {
        final PanicEvent panicEvent = new PanicEvent();
        // getColumnIndex returns -1 for a column the query did not select, and reading index -1
        // throws, so queries must select all five columns.
        panicEvent.timeStamp = cursor.getString(cursor.getColumnIndex("timeStamp"));
        panicEvent.eventId = cursor.getInt(cursor.getColumnIndex("eventID"));
        panicEvent.phoneNumber = cursor.getString(cursor.getColumnIndex("phoneNumber"));
        panicEvent.event = cursor.getString(cursor.getColumnIndex("event"));
        panicEvent.deviceId = cursor.getString(cursor.getColumnIndex("deviceID"));
        return panicEvent;
    }
}
