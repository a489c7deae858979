/*
 * Supplies creation SQL and an unfiltered all-rows query for the panicBtnEvent table.
 */
package in.co.fenbevia.panel.data.model.table;

public class PanicBtnEventTable {

    public static final com.pushtorio.storio.sqlite.queries.Query QUERY_ALL = com.pushtorio.storio.sqlite.queries.Query.builder()
            .table("panicBtnEvent").build();

    /**
     * eventID is an integer key, and timeStamp is stored as TEXT, so sorting by it compares
     * strings.
     */
    public static String createTableSql() {
        return "CREATE TABLE panicBtnEvent(eventID INT NOT NULL PRIMARY KEY, deviceID TEXT, event TEXT," +
                "timeStamp TEXT,phoneNumber TEXT);";
    }
}
