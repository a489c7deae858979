package in.co.fenbevia.panel.data.model.table;

public class DeviceTable {
    public static final com.d.a.b.c.c_2 table = com.d.a.b.c.c_2.j()
            .a("device").a();

    public static String createTableSql() {
        return "CREATE TABLE device(deviceID TEXT NOT NULL PRIMARY KEY, name TEXT, modelID TEXT," +
                "status TEXT,cause TEXT,batteryLevel TEXT,trackerPhoneNumber TEXT,modeOfOperation TEXT);";
    }
}
