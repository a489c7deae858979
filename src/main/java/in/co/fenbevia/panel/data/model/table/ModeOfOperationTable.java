package in.co.fenbevia.panel.data.model.table;

public class ModeOfOperationTable {

    public static final com.d.a.b.c.c_2 table = com.d.a.b.c.c_2.j()
            .a("modeOfOperation").a();

    public static String createTableSql() {
        return "CREATE TABLE modeOfOperation(deviceID TEXT NOT NULL PRIMARY KEY, lt TEXT, otf TEXT," +
                "stopsos TEXT,config TEXT);";
    }
}
