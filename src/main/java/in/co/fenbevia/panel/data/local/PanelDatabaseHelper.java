/*
 * Opens the local SQLite file "smart_sense_db" at schema version 1. On first open it creates the
 * device, mode-of-operation and panic-button-event tables, running the SQL that each table class
 * supplies.
 */
package in.co.fenbevia.panel.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import in.co.fenbevia.panel.data.model.table.DeviceTable;
import in.co.fenbevia.panel.data.model.table.ModeOfOperationTable;
import in.co.fenbevia.panel.data.model.table.PanicBtnEventTable;

public class PanelDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 1;

    public PanelDatabaseHelper(Context context) {
        super(context, "smart_sense_db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DeviceTable.createTableSql());
        db.execSQL(ModeOfOperationTable.createTableSql());
        db.execSQL(PanicBtnEventTable.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
