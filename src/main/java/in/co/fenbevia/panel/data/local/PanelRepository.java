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

    private final com.pushtorio.storio.sqlite.StorIOSQLite storage;

    /**
     * An entity class must be registered here with its Dao before storage can read or write it.
     */
    public PanelRepository(PanelDatabaseHelper sqLiteOpenHelper) {
        // Builds the storage on top of the helper and registers the type mappings
        storage = com.pushtorio.storio.sqlite.impl.DefaultStorIOSQLite.builder().sqliteOpenHelper(sqLiteOpenHelper)
                .addTypeMapping(TrackerDevice.class, new TrackerDeviceDao())
                .addTypeMapping(PanicEvent.class, new PanicEventDao())
                .build();
    }

    // Reads all stored devices synchronously and emits them as one list
    public rx.Observable<List<TrackerDevice>> loadTrackers() {
        return rx.Observable.just(storage.get()
                .listOfObjects(TrackerDevice.class)
                .withQuery(DeviceTable.QUERY_ALL)
                .prepare()
                .executeAsBlocking());
    }

    // Stores the given devices synchronously
    public void saveTrackers(List<TrackerDevice> trackerDeviceList) {
        storage.put().objects(trackerDeviceList).prepare().executeAsBlocking().results().keySet();
    }

    // Deletes every row of the device table synchronously
    public void clearDevices() {
        // The table name is written out here, so it must match the "device" name used by
        // TrackerDeviceResolver and TrackerDeviceDeleteQuery.
        storage.delete().byQuery(com.pushtorio.storio.sqlite.queries.DeleteQuery.builder().table("device").build()).prepare().executeAsBlocking().numberOfRowsDeleted();
    }
}
