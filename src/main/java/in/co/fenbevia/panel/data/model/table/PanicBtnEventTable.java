package in.co.fenbevia.panel.data.model.table;

public class PanicBtnEventTable {

    public static final com.d.a.b.c.c_2 table = com.d.a.b.c.c_2.j()
            .a("panicBtnEvent").a();

    public static String createTableSql() {
        return "CREATE TABLE panicBtnEvent(eventID INT NOT NULL PRIMARY KEY, deviceID TEXT, event TEXT," +
                "timeStamp TEXT,phoneNumber TEXT);";
    }
}
