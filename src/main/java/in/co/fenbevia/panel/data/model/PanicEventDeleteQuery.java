/*
 * Delete resolver StorIO uses to remove a PanicEvent: it targets rows of panicBtnEvent whose
 * eventID equals the event's id, bound as an argument.
 */
package in.co.fenbevia.panel.data.model;

public class PanicEventDeleteQuery extends com.pushtorio.storio.sqlite.operations.delete.DefaultDeleteResolver<PanicEvent> {
    // Deletes the row matching the event id
    @Override
    protected com.pushtorio.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(PanicEvent panicEvent) {
        return com.pushtorio.storio.sqlite.queries.DeleteQuery.builder()
                .table("panicBtnEvent")
                .where("eventID = ?")
                .whereArgs(Integer.valueOf(panicEvent.eventId))
                .build();
    }
}
