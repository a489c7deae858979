/*
 * Put resolver for PanicEvent: StorIO chooses between the update keyed by eventID and an insert
 * into panicBtnEvent, and fills either from the content values mapped below.
 */
package in.co.fenbevia.panel.data.model;

import android.content.ContentValues;

public class PanicEventResolver extends com.pushtorio.storio.sqlite.operations.put.DefaultPutResolver<PanicEvent> {
    // Insert into the panic button event table
    @Override
    protected com.pushtorio.storio.sqlite.queries.InsertQuery mapToInsertQuery(PanicEvent panicEvent) {
        return com.pushtorio.storio.sqlite.queries.InsertQuery.builder().table("panicBtnEvent").build();
    }

    // Update the row matching the event id
    @Override
    protected com.pushtorio.storio.sqlite.queries.UpdateQuery mapToUpdateQuery(PanicEvent panicEvent) {
        return com.pushtorio.storio.sqlite.queries.UpdateQuery.builder()
                .table("panicBtnEvent")
                .where("eventID = ?")
                .whereArgs(Integer.valueOf(panicEvent.eventId))
                .build();
    }

    @Override
    public ContentValues mapToContentValues(PanicEvent panicEvent) {
        // Capacity 5 matches the five columns written. Because every field is included, an update
        // rewrites the whole row, setting eventID to its own value.
        final ContentValues values = new ContentValues(5);
        values.put("timeStamp", panicEvent.timeStamp);
        values.put("eventID", Integer.valueOf(panicEvent.eventId));
        values.put("phoneNumber", panicEvent.phoneNumber);
        values.put("event", panicEvent.event);
        values.put("deviceID", panicEvent.deviceId);
        return values;
    }
}
