/*
 * Bundles the put, get and delete resolvers for PanicEvent into one StorIO type mapping.
 */
package in.co.fenbevia.panel.data.model;

public class PanicEventDao extends com.pushtorio.storio.sqlite.SQLiteTypeMapping<PanicEvent> {
    public PanicEventDao() {
        super(new PanicEventResolver(), new PanicEventCursorMapper(), new PanicEventDeleteQuery());
    }

}
