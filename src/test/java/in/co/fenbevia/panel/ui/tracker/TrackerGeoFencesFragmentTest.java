/*
 * Drives the tracker's Geofences tab against the local panel server. It acts on the map through
 * its click and drag calls and reads back the markers. Each fence is drawn as 22 markers in a
 * fixed order, so a marker's index is computed from the fence's position and the marker's slot.
 * Saving goes through the menu: the test waits a second of real time for the server's replies,
 * advances the main looper past the screen's 3 s check, and reads the title of the dialog the
 * check leaves.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.app.AlertDialog;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.model.GeoFence;

import java.net.URI;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.panel.PanelServer;

import static in.co.fenbevia.panel.ui.tracker.TrackerConfigFragmentTest.selectTab;
import static in.co.fenbevia.panel.ui.tracker.TrackerConfigFragmentTest.snackbar;
import static in.co.fenbevia.panel.ui.tracker.TrackerConfigFragmentTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The geofences tab, against the panel server stand-in, on the Maps stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrackerGeoFencesFragmentTest extends TrackerTestSupport {

    /** Markers of one fence, in the order the screen adds them: 20 radius handles, the bin, the label. */
    private static final int MARKERS = 22, BIN = 20, LABEL = 21;

    private GoogleMap map;

    /** Opens the tracker, taps its geofences tab and waits for the server's fences to be drawn. */
    private TrackerActivity openFences(String deviceId, int fences) {
        // open, selectTab and map come from the shared tracker test code. The wait ends when every
        // expected fence has all 22 markers.
        TrackerActivity activity = open(deviceId);
        selectTab(activity, 2, "Geofences");
        map = map(fragment(activity, TrackerGeoFencesFragment.class), R.id.map_add_geofence);
        waitFor(() -> map.getMarkers().size() == fences * MARKERS);
        return activity;
    }

    /**
     * For example, Office as fence 2 has its label at 2 * 22 + 21 = 65. Once School is removed,
     * Office becomes fence 1 and its label sits at 43.
     */
    private Marker marker(int fence, int which) {
        return map.getMarkers().get(fence * MARKERS + which);
    }

    /** The distance in metres, to the 0.5 % that the screen's spherical handle placement may differ by. */
    private static void assertMeters(double expected, LatLng a, LatLng b) {
        float[] result = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        // The allowed error is 0.5 % plus one metre, so a 500 m distance may be off by 3.5 m.
        assertEquals(expected, result[0], expected * 0.005 + 1);
    }

    /** A tap on the map, the name typed into the dialog it opens, then "Add". */
    private void addFence(LatLng at, String name) {
        map.performMapClick(at);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The name goes into the first EditText found in the dialog's view tree.
        editText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first EditText, returning null when there is none. The loop
     * condition rechecks instanceof, so a plain View ends the loop at once.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Save in the menu; the answers come back, then the screen's 3 s check runs. */
    private String save(TrackerActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.tracker_home_save);
        return answered();
    }

    private static String answered() {
        // The wait is a second of wall time, because the replies do not arrive through the main
        // looper; the looper is advanced by 3 s only afterwards.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return title();
    }

    /**
     * Request body for createGeofence; the device is always tracker 101.
     */
    private static JsonObject fence(String name, double lat, double lon, int radius) {
        JsonObject fence = new JsonObject();
        fence.addProperty("fenceName", name);
        fence.addProperty("deviceID", "101");
        fence.addProperty("lat", lat);
        fence.addProperty("lon", lon);
        fence.addProperty("radius", radius);
        return fence;
    }

    @Test
    public void addsMovesResizesDeletesAndSavesFences() {
        signIn();
        // School, 600 m, joins the fence the server already has for 101, so 2 fences and 44
        // markers are awaited.
        apiClient().createGeofence(fence("School", 12.95, 77.62, 600)).toBlocking().first();
        TrackerActivity activity = openFences("101", 2);
        LatLng home = new LatLng(12.9716, 77.5946);
        // Home's label and bin sit at its centre, with its handles on the 500 m circle; School's
        // handles are 600 m out.
        assertEquals(home, marker(0, LABEL).getPosition());
        assertEquals(home, marker(0, BIN).getPosition());
        assertMeters(500, home, marker(0, 7).getPosition());
        assertMeters(600, marker(1, LABEL).getPosition(), marker(1, 0).getPosition());

        // a tap adds a 500 m fence; dragging its label moves it
        addFence(new LatLng(12.99, 77.60), "Office");
        // The tapped fence adds 22 markers. Dragging its label carries the bin along and keeps the
        // 500 m radius around the new centre.
        assertEquals(3 * MARKERS, map.getMarkers().size());
        LatLng office = new LatLng(12.995, 77.605);
        map.performMarkerDrag(marker(2, LABEL), office);
        assertEquals(office, marker(2, BIN).getPosition());
        assertMeters(500, office, marker(2, 13).getPosition());

        // dragging a handle resizes; under 500 m every handle shows the too-small icon and Save refuses
        map.performMarkerDrag(marker(0, 0), new LatLng(home.latitude + 0.0027, home.longitude));
        assertMeters(300, home, marker(0, 5).getPosition());
        for (int i = 0; i < BIN; i++) {
            assertEquals(R.drawable.ic_geofence_radius_toosmall, marker(0, i).getIcon().getResourceId());
        }
        assertEquals("Red geofences are too small", save(activity));
        // 0.0072° is about 800 m, so handle 9 regains the normal icon; the saved radius is later
        // checked as 800 ± 4.
        map.performMarkerDrag(marker(0, 0), new LatLng(home.latitude + 0.0072, home.longitude));
        assertEquals(R.drawable.ic_geofence_radius, marker(0, 9).getIcon().getResourceId());

        // the bin takes School off the screen; that it is under 500 m then doesn't stop the save
        map.performMarkerDrag(marker(1, 0), new LatLng(12.95 + 0.0027, 77.62));
        assertTrue(map.performMarkerClick(marker(1, BIN)));
        // 22 markers fewer: School is gone, and Office moves to fence index 1.
        assertEquals(2 * MARKERS, map.getMarkers().size());

        assertEquals("Geofences saved", save(activity));
        // The server holds Home then Office. Each centre equals its label's position, and each
        // radius equals its handle's distance.
        List<GeoFence> saved = apiClient().getGeofences("101").toBlocking().first();
        assertEquals(2, saved.size());
        for (int i = 0; i < saved.size(); i++) {
            GeoFence fence = saved.get(i);
            LatLng centre = new LatLng(fence.getLatitude(), fence.getLongitude());
            assertEquals(i == 0 ? "Home" : "Office", fence.getFenceName());
            assertEquals(marker(i, LABEL).getPosition(), centre);
            assertMeters(fence.getRadius(), centre, marker(i, 3).getPosition());
        }
        assertEquals(800, saved.get(0).getRadius(), 4);
    }

    @Test
    public void saveAndNameChecks() {
        // Tracker 102 has no fences, so 0 markers are awaited.
        TrackerActivity activity = openFences("102", 0);
        assertEquals("No geofences defined", save(activity));

        addFence(new LatLng(12.98, 77.58), "");
        // An empty name is refused with a snackbar, and nothing is drawn.
        assertEquals("Please enter a name!", snackbar(activity));
        assertEquals(0, map.getMarkers().size());
        // the name field takes 12 characters at most
        addFence(new LatLng(12.98, 77.58), "Grandma's house");
        // The longer name is accepted, but the server ends up with its first 12 characters.
        assertEquals(MARKERS, map.getMarkers().size());
        // with the server down the save fails; the next one sends the fence again, and its late
        // answer is waited for
        server.stop();
        assertEquals("Error while saving geofences", save(activity));
        server = PanelServer.start(URI.create(System.getProperty("panel.url")).getPort());
        signIn();
        // The tap and the 3 s of looper time happen while this thread holds the server's monitor,
        // so server code synchronized on that object waits until the block ends. answered then
        // lets the late reply arrive.
        synchronized (server) {
            shadowOf(activity).clickMenuItem(R.id.tracker_home_save);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals("Geofences saved", answered());
        assertEquals("Grandma's ho", apiClient().getGeofences("102").toBlocking().first().get(0).getFenceName());

        // a fence gone from the server meanwhile: its update fails and the screen says so
        GeoFence gone = apiClient().getGeofences("102").toBlocking().first().get(0);
        // The fence is deleted on the server without the screen knowing. The drag gives Save a
        // change to send for that fence.
        JsonObject delete = new JsonObject();
        delete.addProperty("fenceID", gone.getFenceId());
        delete.addProperty("deviceID", "102");
        apiClient().deleteGeofence(delete).toBlocking().first();
        map.performMarkerDrag(marker(0, LABEL), new LatLng(12.97, 77.57));
        assertEquals("Error while saving geofences", save(activity));

        // leaving the screen while a save is being checked ends the check
        shadowOf(activity).clickMenuItem(R.id.tracker_home_save);
        closeTracker();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Closing the screen mid-check leaves nothing scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
