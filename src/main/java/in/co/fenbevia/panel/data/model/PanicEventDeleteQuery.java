package in.co.fenbevia.panel.data.model;

public class PanicEventDeleteQuery extends com.d.a.b.b.a.a_2<PanicEvent> {
    // Deletes the row matching the event id
    @Override
    protected com.d.a.b.c.a_2 a(PanicEvent panicEvent) {
        // Binds eventId as an Integer. The table and column names must match PanicEventResolver.
        return com.d.a.b.c.a_2.d()
                .a("panicBtnEvent")
                .a("eventID = ?")
                .a(Integer.valueOf(panicEvent.eventId))
                .a();
    }
}
