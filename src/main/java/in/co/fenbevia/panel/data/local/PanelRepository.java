package in.co.fenbevia.panel.data.local;

import in.co.fenbevia.panel.data.model.PanicEvent;
import in.co.fenbevia.panel.data.model.PanicEventDao;
import in.co.fenbevia.panel.data.model.TrackerDevice;
import in.co.fenbevia.panel.data.model.TrackerDeviceDao;
import in.co.fenbevia.panel.data.model.table.DeviceTable;

import java.util.List;

/**
 * Local storage for tracker devices and panic events. Every method here blocks the calling thread
 * until the database work is done.
 */
public class PanelRepository {

    private final com.d.a.b.c_2 storage;

    /**
     * An entity class must be registered here with its Dao before storage can read or write it.
     */
    public PanelRepository(PanelDatabaseHelper sqLiteOpenHelper) {
        // Builds the storage on top of the helper and registers the type mappings
        storage = com.d.a.b.a.a_2.e().a(sqLiteOpenHelper)
                .a(TrackerDevice.class, new TrackerDeviceDao())
                .a(PanicEvent.class, new PanicEventDao())
                .a();
    }

    // Reads all stored devices synchronously and emits them as one list
    public rx.b_2<List<TrackerDevice>> loadTrackers() {
        return rx.b_2.b(storage.a()
                .a(TrackerDevice.class)
                .a(DeviceTable.QUERY_ALL)
                .a()
                .a());
    }

    // Stores the given devices synchronously
    public void saveTrackers(List<TrackerDevice> trackerDeviceList) {
        storage.b().a(trackerDeviceList).a().a().a().keySet();
    }

    // Deletes every row of the device table synchronously
    public void clearDevices() {
        // The table name is written out here, so it must match the "device" name used by
        // TrackerDeviceResolver and TrackerDeviceDeleteQuery.
        storage.c().a(com.d.a.b.c.a_2.d().a("device").a()).a().a().a();
    }
}
