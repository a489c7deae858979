package in.co.fenbevia.panel.data.model;

import android.content.ContentValues;

public class PanicEventResolver extends com.d.a.b.b.c.a_2<PanicEvent> {
    // Insert into the panic button event table
    @Override
    protected com.d.a.b.c.b_2 a(PanicEvent panicEvent) {
        return com.d.a.b.c.b_2.c().a("panicBtnEvent").a();
    }

    // Update the row matching the event id
    @Override
    protected com.d.a.b.c.e_2 b(PanicEvent panicEvent) {
        return com.d.a.b.c.e_2.d()
                .a("panicBtnEvent")
                .a("eventID = ?")
                .a(Integer.valueOf(panicEvent.eventId))
                .a();
    }

    /**
     * eventID is written explicitly, so the stored id is the event's own. That lets the "eventID =
     * ?" update and delete filters find the row again. Column names must match
     * PanicEventCursorMapper.
     */
    @Override
    public ContentValues c(PanicEvent panicEvent) {
        final ContentValues values = new ContentValues(5);
        values.put("timeStamp", panicEvent.timeStamp);
        values.put("eventID", Integer.valueOf(panicEvent.eventId));
        values.put("phoneNumber", panicEvent.phoneNumber);
        values.put("event", panicEvent.event);
        values.put("deviceID", panicEvent.deviceId);
        return values;
    }
}
