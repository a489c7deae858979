/*
 * Defines the device table's creation SQL and a query that reads all its rows.
 */
package in.co.fenbevia.panel.data.model.table;

public class DeviceTable {
    public static final com.pushtorio.storio.sqlite.queries.Query QUERY_ALL = com.pushtorio.storio.sqlite.queries.Query.builder()
            .table("device").build();

    /**
     * Only deviceID is NOT NULL, as the primary key, so a plain insert of a repeated deviceID
     * fails.
     */
    public static String createTableSql() {
        return "CREATE TABLE device(deviceID TEXT NOT NULL PRIMARY KEY, name TEXT, modelID TEXT," +
                "status TEXT,cause TEXT,batteryLevel TEXT,trackerPhoneNumber TEXT,modeOfOperation TEXT);";
    }
}
