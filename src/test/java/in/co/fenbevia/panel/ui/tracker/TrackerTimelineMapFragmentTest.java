/*
 * Drives the History tab of tracker 101 from the stub server: the day button starts on today,
 * today's seven stops are drawn as markers joined by one polyline, the arrow buttons move the
 * selection, and choosing a day in the date dialog reloads the map. The fields are filled in
 * order, activity and history by openHistory, then map by awaitToday or map(), and the helpers
 * read them. One test starts with the server stopped to cover the empty and failed states and
 * recovery, and another hands made-up locations straight to showTrackerMarkers to pin down how
 * points group into stops and snap to the Home fence.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.model.LocationInfo;

import java.net.URI;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.panel.PanelServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackerTimelineMapFragmentTest extends TrackerTestSupport {

    /**
     * The Home fence centre: today's first stop is expected here, and nearby points snap to it.
     */
    private static final LatLng HOME = new LatLng(12.9716, 77.5946);
    private static final List<String> TODAY = Arrays.asList("@Home from 00:15 --> 08:20", "08:35", "08:50",
            "09:05 --> 17:40", "17:55", "18:10", "@Home from 18:25 --> 21:00");

    private TrackerActivity activity;
    private TrackerTimelineMapFragment history;
    private GoogleMap map;

    /** Opens the tracker and taps the History tab; the map is read once the tab has loaded today. */
    private void openHistory() {
        activity = open("101");
        ((TabLayout) activity.findViewById(R.id.tabs_smart_tracker)).getTabAt(1).select();
        // Found by type among the activity's fragments, so this relies on the tab switch having
        // attached it.
        history = fragment(activity, TrackerTimelineMapFragment.class);
    }

    private void awaitToday() {
        // map() waits for getMapAsync, then the titles are polled until today's list has loaded.
        map = map(history, R.id.tracker_timeline_map);
        waitFor(() -> TODAY.equals(titles()));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // getMarkers keeps the order of the addMarker calls, so titles follow the order in which
        // the fragment drew the stops.
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private void pickDay(LocalDate day) {
        history.getView().findViewById(R.id.btn_tracker_history_search).performClick();
        // The day button opens the date dialog, and the most recently shown dialog is taken to be
        // that picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based and LocalDate's are 1-based: the third month goes in
        // as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the OK click posted before the test reads the map.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertSelected(int index) {
        List<Marker> markers = map.getMarkers();
        // The selected stop is the one whose info window is open, and it alone is fully opaque
        // while every other marker sits at half alpha.
        assertEquals(markers.get(index), map.getInfoWindowMarker());
        for (Marker marker : markers) {
            assertEquals(marker == markers.get(index) ? 1.0f : 0.5f, marker.getAlpha(), 0);
        }
    }

    @Test
    public void historyShowsTheDaysStopsJoinedByALineAndTheArrowsStepThroughThem() {
        openHistory();
        LocalDate today = LocalDate.now();
        TextView day = history.getView().findViewById(R.id.btn_tracker_history_search);
        // The label is day/month/year without zero padding, so a single-digit day or month shows
        // one digit.
        assertEquals(today.getDayOfMonth() + "/" + today.getMonthValue() + "/" + today.getYear(), day.getText().toString());

        awaitToday();
        List<LatLng> stops = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            stops.add(marker.getPosition());
        }
        // The day's first stop sits on the Home fence centre, and the first polyline holds the
        // same points in the same order as the markers.
        assertEquals(HOME, stops.get(0));
        assertEquals(stops, map.getPolylines().get(0).getPoints());
        assertSelected(0);
        // Right moves the selection from stop 0 to stop 1 and centres the camera on it.
        history.getView().findViewById(R.id.btn_right).performClick();
        assertSelected(1);
        assertEquals(stops.get(1), map.getCameraPosition().target);
        history.getView().findViewById(R.id.btn_left).performClick();
        // Two lefts from stop 1 go to 0 and then wrap round to the last of the seven, index 6.
        history.getView().findViewById(R.id.btn_left).performClick();
        assertSelected(6);

        LocalDate yesterday = today.minusDays(1);
        pickDay(yesterday);
        assertEquals(yesterday.getDayOfMonth() + "/" + yesterday.getMonthValue() + "/" + yesterday.getYear(), day.getText().toString());
        // Yesterday's data has two stops, and the selection resets to the first.
        waitFor(() -> Arrays.asList("@Home from 10:00", "16:30").equals(titles()));
        assertSelected(0);
        // a day without data clears the map and says so
        pickDay(today.minusDays(2));
        // The markers are removed and a snackbar says so; with nothing loaded, the right arrow
        // then only shows a toast.
        waitFor(() -> map.getMarkers().isEmpty() && snackbars(activity).contains("No locations for this day"));
        history.getView().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No data available!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beforeAnyDataTheArrowsSaySoAndAFailedLoadShowsTheErrorSnackbar() {
        // Built while the server is still up, because trackerIntent signs in and fetches the list;
        // only afterwards is the server stopped, so the tab's load fails.
        Intent intent = trackerIntent("101");
        server.stop();
        activity = launch(intent);
        ((TabLayout) activity.findViewById(R.id.tabs_smart_tracker)).getTabAt(1).select();
        history = fragment(activity, TrackerTimelineMapFragment.class);
        // Any snackbar counts here; the error text itself is not checked.
        waitFor(() -> !snackbars(activity).isEmpty());
        history.getView().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No data available!", ShadowToast.getTextOfLatestToast());

        // the server is back: picking the day loads it (the fences stay unknown, so no stop is
        // snapped to one); then it fails again, and the day's stops stay
        server = PanelServer.start(URI.create(System.getProperty("panel.url")).getPort());
        signIn();
        // Ten seconds of main-looper time let any delayed work queued on it run before the day is
        // picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        pickDay(LocalDate.now());
        map = map(history, R.id.tracker_timeline_map);
        // Only the count is awaited: since no stop snaps to a fence, the titles may differ from
        // TODAY, so they are kept as read.
        waitFor(() -> map.getMarkers().size() == 7);
        List<String> stops = titles();
        server.stop();
        pickDay(LocalDate.now().minusDays(1));
        // Each poll advances the main looper by half a second, so timed work can run between
        // checks.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return snackbars(activity).contains("No locations for this day");
        });
        // A failed load leaves the previous day's markers in place.
        assertEquals(stops, titles());
    }

    /** Today's local time as the server writes it: "yyyy-MM-dd HH:mm:ss" in UTC. */
    private static String utc(String time) {
        // Takes the clock time on today's date in the default zone and shifts it to UTC; for
        // example, in a +05:30 zone 10:00 becomes 04:30.
        return LocalDate.now().atTime(java.time.LocalTime.parse(time)).atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void stopsJoinWithin500mOfTheirFirstPointAndSnapToAFenceWithin500m() {
        openHistory();
        awaitToday();
        // Triples of time, latitude and longitude, newest first, which is the order the JSON array
        // is built in.
        Object[] points = {
                "10:40", 12.9765, 77.5946,  // 545 m from Home's centre, where the stop before sits: its own stop
                "10:30", 12.9740, 77.5946,  // 267 m from Home: snapped to the fence
                "10:20", 13.0054, 77.0,     // 600 m from 10:00, 300 m from 10:10: a new stop
                "10:10", 13.0027, 77.0,     // 300 m from 10:00: the same stop
                "10:00", 13.0, 77.0};
        JsonArray newestFirst = new JsonArray();
        // A step of 3 takes one triple per location; the Double casts match the boxed double
        // literals in the array.
        for (int i = 0; i < points.length; i += 3) {
            JsonObject location = new JsonObject();
            location.addProperty("timestamp", utc((String) points[i]));
            location.addProperty("lat", (Double) points[i + 1]);
            location.addProperty("lon", (Double) points[i + 2]);
            newestFirst.add(location);
        }
        // Gson turns the array into the LocationInfo list that showTrackerMarkers takes, so no
        // network is involved.
        List<LocationInfo> locations = new Gson().fromJson(newestFirst, new TypeToken<List<LocationInfo>>() {}.getType());
        // This runs after today's stops were drawn, so the exact title list below also shows that
        // they were replaced.
        history.showTrackerMarkers(locations, map);

        // Oldest first on the map: 10:00 and 10:10 join into one stop, 10:20 starts another, 10:30
        // takes Home's name, and 10:40 stands alone.
        assertEquals(Arrays.asList("10:00 --> 10:10", "10:20", "@Home from 10:30", "10:40"), titles());
        List<Marker> markers = map.getMarkers();
        // The joined stop sits at the mean of its points: (13.0 + 13.0027) / 2 = 13.00135.
        assertEquals(13.00135, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(77.0, markers.get(0).getPosition().longitude, 1e-6);
        // The snapped point is moved to the fence centre rather than kept at its own 12.9740.
        assertEquals(HOME, markers.get(2).getPosition());
        // At 545 m it is past the 500 m limit, so this point keeps its own position.
        assertEquals(new LatLng(12.9765, 77.5946), markers.get(3).getPosition());
    }
}
