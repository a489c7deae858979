/*
 * Supplies creation SQL and an unfiltered all-rows query for the modeOfOperation table.
 */
package in.co.fenbevia.panel.data.model.table;

public class ModeOfOperationTable {

    public static final com.pushtorio.storio.sqlite.queries.Query QUERY_ALL = com.pushtorio.storio.sqlite.queries.Query.builder()
            .table("modeOfOperation").build();

    /**
     * deviceID is the primary key, so the table keeps at most one row per device.
     */
    public static String createTableSql() {
        return "CREATE TABLE modeOfOperation(deviceID TEXT NOT NULL PRIMARY KEY, lt TEXT, otf TEXT," +
                "stopsos TEXT,config TEXT);";
    }
}
