/*
 * Drives the tracker's live map page: the latest position, status colour, fence circle and
 * periodic refresh, plus the SMS commands that clear SOS and low-battery alerts. Tests open a
 * tracker, keep its TrackerMapFragment, and read the fragment's views and map. Server data is
 * changed through the local panel server and apiClient. For SMS commands the test reads the shared
 * SmsManager's last text, fires its sent and delivery results and injects the tracker's reply. It
 * checks the progress dialog's title and content together.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.Manifest;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.model.TrackerStatus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackerMapFragmentTest extends TrackerTestSupport {

    /**
     * Set by openLive or open. live is set only by openLive, which visibility, statusIs and the
     * SMS helpers need.
     */
    private TrackerActivity activity;
    private TrackerMapFragment live;

    private void openLive(String deviceId) {
        // the platform keeps one SmsManager, which may remember an earlier test's SMS
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        activity = open(deviceId);
        live = fragment(activity, TrackerMapFragment.class);
    }

    private int visibility(int id) {
        return live.getView().findViewById(id).getVisibility();
    }

    /**
     * True only if the status view's background has a SRC_IN PorterDuffColorFilter of exactly that
     * colour resource; with no filter it is false.
     */
    private boolean statusIs(int colour) {
        PorterDuffColorFilter filter = (PorterDuffColorFilter) live.getView().findViewById(R.id.vw_tracker_status).getBackground().getColorFilter();
        return filter != null && filter.getColor() == ContextCompat.getColor(activity, colour) && filter.getMode() == PorterDuff.Mode.SRC_IN;
    }

    /** The refresh loop's minute is up: its sleep ends early and it reloads, as after a minute. */
    private static void nextMinute() {
        // Scans all live threads for one with a TrackerMapFragment$RefreshTask frame on its stack
        // and interrupts the first one found. waitFor repeats the scan until such a thread exists.
        waitFor(() -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement frame : thread.getStackTrace()) {
                    if (frame.getClassName().endsWith("TrackerMapFragment$RefreshTask")) {
                        thread.interrupt();
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void liveMapShowsLatestPositionWithIconStatusAndFencesAndRefreshes() throws Exception {
        // A 24 by 16 PNG is uploaded as tracker 101's icon; the marker's icon width of 24 shows it
        // was used.
        File png = File.createTempFile("icon", ".png");
        ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
        signIn();
        apiClient().uploadPhoto(101, png).toBlocking().subscribe();
        openLive("101");
        GoogleMap map = map(live, R.id.tracker_map);
        // The page has loaded when the latest position's info window is open, one fence circle is
        // drawn and the status is green.
        waitFor(() -> map.getInfoWindowMarker() != null && map.getCircles().size() == 1 && statusIs(R.color.status_green));

        Marker latest = map.getInfoWindowMarker();
        // The latest report is today at 21:00 local time, formatted as the marker title.
        Date nine = Date.from(LocalDate.now().atTime(21, 0).atZone(ZoneId.systemDefault()).toInstant());
        assertEquals(new SimpleDateFormat("EEE, MMM d, yyyy hh:mm:ss a").format(nine), latest.getTitle());
        assertEquals(new LatLng(12.9715, 77.5944), latest.getPosition());
        assertEquals(latest.getPosition(), map.getCameraPosition().target);
        assertEquals(24, latest.getIcon().getBitmap().getWidth());
        // The circle is tracker 101's fence, with its centre and its 500 m radius.
        assertEquals(new LatLng(12.9716, 77.5946), map.getCircles().get(0).getCenter());
        assertEquals(500, map.getCircles().get(0).getRadius(), 0);

        // A new AMBER report at a new spot, then the refresh loop is woken instead of waiting a
        // minute. The map re-centres, the colour changes, and there is still exactly one circle.
        server.report("101", "AMBER", 12.98, 77.6);
        nextMinute();
        LatLng moved = new LatLng(12.98, 77.6);
        waitFor(() -> map.getInfoWindowMarker() != null && moved.equals(map.getInfoWindowMarker().getPosition()) && statusIs(R.color.status_amber));
        assertEquals(moved, map.getCameraPosition().target);
        assertEquals(1, map.getCircles().size());
        assertTrue(snackbars(activity).contains("Tracker location updated"));
    }

    @Test
    public void aRecreatedTrackerScreenKeepsItsTitlePageAndTracker() {
        // Page 1 is selected, then the activity is recreated; the title, page and tracker must
        // survive.
        activity = open("101");
        ((TabLayout) activity.findViewById(R.id.tabs_smart_tracker)).getTabAt(1).select();
        activity = recreate();
        assertEquals("Car", activity.getSupportActionBar().getTitle());
        ViewPager pager = activity.findViewById(R.id.vp_smart_tracker);
        assertEquals(1, pager.getCurrentItem());
        // Page 2's fragment is made after the recreation and must still load tracker 101's fence.
        pager.setCurrentItem(2);
        // the Geofences page, made anew, shows this tracker's fence (its handles)
        GoogleMap fences = map(fragment(activity, TrackerGeoFencesFragment.class), R.id.map_add_geofence);
        waitFor(() -> !fences.getMarkers().isEmpty());
    }

    /**
     * Feeds a status straight to the fragment. status is inserted raw, so callers pass JSON such
     * as 'AMBER' or null. alerts fills both batteryLevel, as text, and panicButtonPressed; for
     * ("101", "'GREEN'", 1) the JSON holds "batteryLevel":"1" and "panicButtonPressed":1.
     */
    private void showStatus(String deviceId, String status, int alerts) {
        live.showTrackerDetails(new Gson().fromJson("{\"registeredTrackerID\":\"" + deviceId + "\",\"status\":" + status
                + ",\"batteryLevel\":\"" + alerts + "\",\"panicButtonPressed\":" + alerts + "}", TrackerStatus.class));
    }

    @Test
    public void statusColourAndAlertButtonsFollowTheTrackersStatus() {
        openLive("101");
        waitFor(() -> statusIs(R.color.status_green));
        assertEquals(View.INVISIBLE, visibility(R.id.btn_stop_sos));

        // Matching ignores case, so 'red' and 'Green' count; BLUE and a null status both show
        // gray.
        String[] statuses = {"'AMBER'", "'red'", "'Green'", "'BLUE'", "null"};
        int[] colours = {R.color.status_amber, R.color.status_red, R.color.status_green, R.color.status_gray, R.color.status_gray};
        for (int i = 0; i < statuses.length; i++) {
            showStatus("101", statuses[i], 0);
            assertTrue(statuses[i], statusIs(colours[i]));
        }
        // 1 in both alert fields shows both buttons. A status for tracker 102 leaves the page for
        // 101 unchanged.
        showStatus("101", "'GREEN'", 1);
        assertEquals(View.VISIBLE, visibility(R.id.btn_stop_sos));
        assertEquals(View.VISIBLE, visibility(R.id.btn_stop_lowBattery));
        showStatus("102", "'RED'", 0); // another tracker's
        assertTrue(statusIs(R.color.status_green));
        showStatus("101", "'GREEN'", 0);
        assertEquals(View.INVISIBLE, visibility(R.id.btn_stop_sos));
        assertEquals(View.INVISIBLE, visibility(R.id.btn_stop_lowBattery));
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Title and content are joined by " / ", so one assert checks both; empty content leaves the
     * separator trailing.
     */
    private static String text(MaterialDialog dialog) {
        return dialog.getTitleView().getText() + " / " + dialog.getContentView().getText();
    }

    /** The radio reports the SMS sent, then delivered, with these results (null: not yet). */
    private static void radio(Integer sent, Integer delivered) throws Exception {
        // Each result goes to the newest SMS's PendingIntent. The looper then drains so the dialog
        // updates.
        if (sent != null) {
            lastSms().getSentIntent().send(sent);
        }
        if (delivered != null) {
            lastSms().getDeliveryIntent().send(delivered);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the alert's button; the app asks for the SMS permission, which the user grants or refuses. */
    private void tapWithoutSmsPermission(int button, boolean grant) {
        // The denial comes first, so the click must go through a permission request. The answer is
        // delivered by calling onRequestPermissionsResult directly with the request's own code.
        shadowOf(app()).denyPermissions(Manifest.permission.SEND_SMS);
        live.getView().findViewById(button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, request.requestedPermissions[0]);
        assertNull(lastSms());
        if (grant) {
            shadowOf(app()).grantPermissions(Manifest.permission.SEND_SMS);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {grant ? PERMISSION_GRANTED : PERMISSION_DENIED});
    }

    @Test
    public void stopSosAsksForSmsPermissionSendsTheCommandAndClearsTheAlertOnOk() throws Exception {
        // The test waits for the stop-SOS button, which shows only while tracker 102 reports an
        // SOS.
        openLive("102");
        waitFor(() -> visibility(R.id.btn_stop_sos) == View.VISIBLE);
        tapWithoutSmsPermission(R.id.btn_stop_sos, true);
        MaterialDialog dialog = dialog();
        // The command goes to tracker 102's number, and each radio result changes the dialog's
        // content.
        assertEquals("+919800000102", lastSms().getDestinationAddress());
        assertEquals("help me!", lastSms().getText());
        radio(Activity.RESULT_OK, null);
        assertEquals("Stopping SOS / SMS sent", text(dialog));
        radio(null, Activity.RESULT_OK);
        assertEquals("Stopping SOS / SMS received", text(dialog));

        // The ok reply ends the alert. The dialog shows the success title with empty content, the
        // button hides and the server's panic flag drops to 0, while the battery level stays 1.
        receiveSms("+919800000102", "ok!");
        assertEquals("SOS mode stopped / ", text(dialog));
        assertEquals(View.INVISIBLE, visibility(R.id.btn_stop_sos));
        waitFor(() -> apiClient().getDeviceStatus("102").toBlocking().first().getPanicButtonPressed() == 0);
        assertEquals("1", apiClient().getDeviceStatus("102").toBlocking().first().getBatteryLevel());
    }

    /** Shows the failure and offers "Try again" (and, after a reply or none, Cancel). */
    private static void assertRetry(String text, boolean cancel) {
        assertEquals(text, text(dialog()));
        assertEquals(View.VISIBLE, dialog().getActionButton(DialogAction.POSITIVE).getVisibility());
        assertEquals("Try again", dialog().getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals(cancel, dialog().getActionButton(DialogAction.NEGATIVE).getVisibility() == View.VISIBLE);
    }

    @Test
    public void lowBatteryCommandFailuresOfferRetryAndOnlyOkClearsTheAlert() throws Exception {
        openLive("102");
        waitFor(() -> visibility(R.id.btn_stop_lowBattery) == View.VISIBLE);
        // A refused permission sends nothing; back then dismisses the dialog.
        tapWithoutSmsPermission(R.id.btn_stop_lowBattery, false);
        assertNull(lastSms());
        dialog().onBackPressed();

        shadowOf(app()).grantPermissions(Manifest.permission.SEND_SMS);
        live.getView().findViewById(R.id.btn_stop_lowBattery).performClick();
        assertEquals("low battery", lastSms().getText());
        // Each failure type has its own title and hint. Try again resends through the same dialog.
        radio(SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        assertRetry("Error applying settings (Generic failure) / Please make sure your phone has outgoing SMS and is not in airplane mode", false);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        radio(Activity.RESULT_OK, Activity.RESULT_CANCELED);
        assertRetry("Error applying settings (Failed to deliver) / Please make sure the device is turned on", false);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        radio(Activity.RESULT_OK, Activity.RESULT_OK);
        // A reply other than ok! counts as no acknowledgement, just as 30 s of silence does below.
        receiveSms("+919800000102", "low battery fail!");
        assertRetry("Stopping low battery alert / No acknowledgement from tracker!", true);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        radio(Activity.RESULT_OK, Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertRetry("Stopping low battery alert / No acknowledgement from tracker!", true);
        // Cancel closes the dialog and leaves both the alert button and the server's battery level
        // as they were.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(View.VISIBLE, visibility(R.id.btn_stop_lowBattery));
        assertEquals("1", apiClient().getDeviceStatus("102").toBlocking().first().getBatteryLevel());

        // A fresh attempt answered with ok! clears the alert: the button hides and the server's
        // battery level becomes 0.
        live.getView().findViewById(R.id.btn_stop_lowBattery).performClick();
        radio(Activity.RESULT_OK, Activity.RESULT_OK);
        receiveSms("+919800000102", "ok!");
        assertEquals("Low battery alerts stopped / ", text(dialog()));
        assertEquals(View.INVISIBLE, visibility(R.id.btn_stop_lowBattery));
        waitFor(() -> "0".equals(apiClient().getDeviceStatus("102").toBlocking().first().getBatteryLevel()));
    }
}
