/*
 * Drives the tracker's Settings tab against the local panel server: renaming, heartbeat, admin
 * contacts, icon and deletion. The test plays both user and radio. It types into and taps the
 * screen's views, answers permission requests, fires the sent and delivery results of each
 * outgoing SMS and injects the tracker's reply. It then reads the saved values back through
 * apiClient. DeviceRequest and EmptyMarker events posted on the default EventBus are collected in
 * order, and the tests wait on their count before reading the server.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.common.EmptyMarker;
import in.co.fenbevia.panel.data.model.DeviceRequest;
import in.co.fenbevia.panel.data.model.TrackerConfig;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracker's settings tab, against the panel server stand-in, with the radio played by the test. */
@RunWith(RobolectricTestRunner.class)
public class TrackerConfigFragmentTest extends TrackerTestSupport {

    /**
     * The heartbeat SMS for tracker 101 must be addressed to this number.
     */
    private static final String CAR_SIM = "+919800000101";
    /**
     * Error shown on an admin contact field whose number fails the format check.
     */
    private static final String NUMBER_ERROR = "Number should start with +91 and then the phone number";

    /**
     * Root view of the Settings fragment, set by openSettings; field, text, error, type and tap
     * all read from it, so they work only after openSettings.
     */
    private View screen;
    /** DeviceRequest and EmptyMarker events seen on the bus. */
    private final List<Object> events = new ArrayList<>();

    /**
     * Called on the posting thread by EventBus; each DeviceRequest marks a settings save the
     * screen announced.
     */
    @Subscribe
    public void onSaved(DeviceRequest request) {
        events.add(request);
    }

    @Subscribe
    public void onDeleted(EmptyMarker marker) {
        events.add(marker);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    /**
     * The default bus outlives the test instance, so without this an old instance would keep
     * receiving events posted by later tests.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** The tracker screen, then a tap on its "Settings" tab; returns once the server's settings show. */
    private TrackerActivity openSettings(Intent tracker) {
        TrackerActivity activity = launch(tracker);
        selectTab(activity, 3, "Settings");
        screen = fragment(activity, TrackerConfigFragment.class).getView();
        // The name field fills only when the server's settings have arrived, so a non-empty name
        // marks the screen as loaded.
        waitFor(() -> field(R.id.et_tracker_name).length() > 0);
        return activity;
    }

    /**
     * Shared with the other tracker tests. The tab text is checked so a wrong index fails here.
     * The main looper is then drained so the selected page's fragment exists before the caller
     * looks it up.
     */
    static void selectTab(TrackerActivity activity, int index, String text) {
        TabLayout.Tab tab = ((TabLayout) activity.findViewById(R.id.tabs_smart_tracker)).getTabAt(index);
        assertEquals(text, tab.getText());
        tab.select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    private String error(int id) {
        return field(id).getError().toString();
    }

    private void type(int id, String text) {
        field(id).setText(text);
    }

    /** A tap on an enabled view, then the main looper runs (ButterKnife takes one click per frame). */
    private void tap(int id) {
        View view = screen.findViewById(id);
        // performClick runs the listener even on a disabled view, so this assert keeps the test
        // from pressing something the user could not.
        assertTrue("enabled", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest snackbar. */
    static String snackbar(Activity activity) {
        // Pending main-thread work runs first, so a snackbar just queued is counted. The result is
        // null when no snackbar has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = snackbars(activity);
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static String title() {
        return dialog().getTitleView().getText().toString();
    }

    /** The user answers the permission dialog the app opened last; returns the permission asked for. */
    private static String answerPermission(ShadowActivity shadow, boolean grant) {
        // The permission request shows up as the next activity started for result, and its names
        // extra lists what was asked for.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The grant is made before the result is delivered, so a permission check the app makes on
        // return already sees it.
        if (grant) shadowOf(app()).grantPermissions(names);
        // Result codes follow PackageManager: 0 is granted and -1 is denied. A single code is
        // sent, for the first name.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grant ? 0 : -1}));
        return names[0];
    }

    private static ShadowSmsManager radio() {
        return shadowOf(SmsManager.getDefault());
    }

    /** The radio: the SMS just sent is sent and delivered, and the tracker replies (if at all). Returns its text. */
    private static String trackerAnswers(String reply) throws Exception {
        // Takes the newest SMS and clears it, so a later null from getLastSentTextMessageParams
        // proves nothing more was sent.
        ShadowSmsManager.TextSmsParams sms = radio().getLastSentTextMessageParams();
        radio().clearLastSentTextMessageParams();
        // The SMS is reported sent, then delivered, both with RESULT_OK. The looper then drains so
        // the screen handles both before any reply arrives.
        sms.getSentIntent().send(Activity.RESULT_OK);
        sms.getDeliveryIntent().send(Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idle();
        // The reply comes from the number the SMS went to; with null the tracker stays silent.
        if (reply != null) receiveSms(sms.getDestinationAddress(), reply);
        return sms.getText();
    }

    private static TrackerConfig server(String deviceId) {
        // Reads the settings straight from the server, blocking, regardless of what the screen
        // shows.
        return apiClient().getSettings(deviceId).toBlocking().first();
    }

    @Test
    public void showsRenamesSetsHeartbeatAndDeletesTheTracker() throws Exception {
        TrackerActivity activity = openSettings(trackerIntent("101"));
        assertEquals("Car", text(R.id.et_tracker_name));
        assertEquals("60", text(R.id.tracker_heartbeat));
        assertEquals("+919812345678", text(R.id.et_tracker_p1));

        // A name save goes to the server with no SMS; its DeviceRequest is the first event.
        type(R.id.et_tracker_name, "Family car");
        tap(R.id.btn_tracker_config_save_iconOrName);
        waitFor(() -> !events.isEmpty());
        assertEquals("101", ((DeviceRequest) events.get(0)).getDeviceId());
        assertEquals("Settings saved", snackbar(activity));
        assertEquals("Family car", server("101").getName());

        // SEND_SMS is granted up front, so no permission request comes between the tap and the
        // SMS.
        shadowOf(app()).grantPermissions(Manifest.permission.SEND_SMS);
        type(R.id.tracker_heartbeat, "5");
        tap(R.id.btn_tracker_config_save_heartbeat);
        assertEquals(CAR_SIM, radio().getLastSentTextMessageParams().getDestinationAddress());
        // The minutes travel three digits wide, so 5 is sent as t005m. Once the tracker replies
        // ok, the second event is awaited, a dialog reports the save and the server holds 5.
        assertEquals("t005m***n123456", trackerAnswers("t005m ok!"));
        waitFor(() -> events.size() == 2);
        assertEquals("Settings saved", title());
        assertEquals("5", server("101").getFrequency());

        tap(R.id.btn_tracker_delete);
        MaterialDialog confirm = dialog();
        assertEquals("Delete tracker", confirm.getTitleView().getText().toString());
        // The first positive tap confirms the delete. The same button turns to Done once the
        // delete has finished, and a second tap closes the screen.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> confirm.getActionButton(DialogAction.POSITIVE).getText().toString().equals("Done"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        // The third event is the EmptyMarker, and of the two trackers the server now lists only
        // 102.
        assertTrue(events.get(2) instanceof EmptyMarker);
        assertEquals("102", apiClient().fetchItems().toBlocking().first().get(0).getDeviceId());
        assertEquals(1, apiClient().fetchItems().toBlocking().first().size());
    }

    @Test
    public void iconIsPickedCroppedUploadedAndDeleted() throws Exception {
        // the picked image is readable only with READ_EXTERNAL_STORAGE, as the media store's are
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The supplier hands out a 40 by 30 PNG. checkCallingOrSelfPermission returns 0 only for a
        // granted permission.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            if (app().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                throw new SecurityException("Permission denial: READ_EXTERNAL_STORAGE");
            }
            return new ByteArrayInputStream(png.toByteArray());
        });
        TrackerActivity activity = openSettings(trackerIntent("101"));
        ShadowActivity shadow = shadowOf(activity);

        // The same pick is done twice, first with storage refused, then granted. Each time the app
        // asks for READ_EXTERNAL_STORAGE after the picked image comes back.
        for (boolean granted : new boolean[] {false, true}) {
            tap(R.id.iv_tracker_icon);
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, answerPermission(shadow, granted));
        }
        // The refusal's snackbar is still the newest, because the granted round shows none before
        // cropping.
        assertEquals("Storage permission denied", snackbar(activity));

        // The granted round started the cropper. It is built from a copy of that intent, and its
        // recorded result code and intent are handed back as the crop's result.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, new Intent(crop)).create().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> "Icon saved".equals(snackbar(activity)));
        // After the crop the server's first item carries an icon path; after the delete it has
        // none.
        assertTrue(apiClient().fetchItems().toBlocking().first().get(0).getIconPath() != null);

        tap(R.id.iv_tracker_icon_delete);
        waitFor(() -> "Icon deleted".equals(snackbar(activity)));
        assertNull(apiClient().fetchItems().toBlocking().first().get(0).getIconPath());
    }

    @Test
    public void adminNumbersGoByTheirSmsAndAreSavedOnlyOnOk() throws Exception {
        // A separate login with remember-me set, made instead of signIn; tracker 103 is then
        // opened from its own intent.
        apiClient().login(IMEI, IMEI_PASSWORD, true, 0).toBlocking().first();
        shadowOf(app()).grantPermissions(Manifest.permission.SEND_SMS);
        openSettings(TrackerActivity.createIntent(app(), "103", "Scooter", null, "+919800000103", 0, false));
        // no admin number yet: only the first contact can be saved
        assertEquals("Please define your first admin contact", error(R.id.et_tracker_p1));
        // Adding a second contact stays disabled until a first admin exists.
        assertFalse(screen.findViewById(R.id.addEmergencyContact).isEnabled());
        type(R.id.et_tracker_p1, "+919812345600");
        tap(R.id.btn_tracker_config_save_contacts);
        // The admin SMS carries the new number. The server holds it once the ok reply has produced
        // the first event.
        assertEquals("admin123456 +919812345600", trackerAnswers("admin ok!"));
        waitFor(() -> events.size() == 1);
        assertEquals("+919812345600", server("103").getAdminNumber1());

        // add: the +91 check, a "fail!" reply saves nothing, an "ok!" saves it
        tap(R.id.addEmergencyContact);
        // A number without the +91 prefix, one with spaces, or one that is too short fails
        // locally. No SMS goes out, which the clear inside trackerAnswers makes visible.
        for (String wrong : new String[] {"9812340002", "+91 98123 40002", "+9198123"}) {
            type(R.id.et_tracker_p2, wrong);
            tap(R.id.btn_tracker_config_save_contacts);
            assertEquals(NUMBER_ERROR, error(R.id.et_tracker_p2));
            assertNull(radio().getLastSentTextMessageParams());
        }
        type(R.id.et_tracker_p2, "+919812340002");
        tap(R.id.btn_tracker_config_save_contacts);
        // A fail reply leaves the server's second slot null. The next tap resends the same number,
        // still in the field.
        assertEquals("admin123456 +919812340002", trackerAnswers("admin fail!"));
        assertNull(server("103").getAdminNumber2());
        tap(R.id.btn_tracker_config_save_contacts);
        trackerAnswers("admin ok!");
        waitFor(() -> events.size() == 2);
        assertEquals("+919812340002", server("103").getAdminNumber2());

        // remove the number just added
        tap(R.id.removeEmergencyContact);
        assertEquals(View.GONE, field(R.id.et_tracker_p2).getVisibility());
        tap(R.id.btn_tracker_config_save_contacts);
        // Removal sends noadmin with the removed number. The server's slot then becomes an empty
        // string, not null.
        assertEquals("noadmin123456 +919812340002", trackerAnswers("noadmin ok!"));
        waitFor(() -> events.size() == 3);
        assertEquals("", server("103").getAdminNumber2());

        // one left: it can't be removed; a later save does not bring the removed one back
        tap(R.id.removeEmergencyContact);
        // Removing the last admin is refused with a dialog.
        assertEquals("At least one admin contact is required", title());
        // A later name save must leave the emptied second slot empty on the server.
        type(R.id.et_tracker_name, "Scooty");
        tap(R.id.btn_tracker_config_save_iconOrName);
        waitFor(() -> events.size() == 4);
        assertEquals("Scooty", server("103").getName());
        assertEquals("", server("103").getAdminNumber2());
    }

    @Test
    public void leavingBeforeTheIconHasArrived() throws Exception {
        // the icon's server answers only when the screen is gone
        try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // Port 0 lets the system pick a free loopback port. The socket queues connections but
            // never answers, so the icon load for this URL hangs until the try block closes the
            // socket, after closeTracker.
            selectTab(launch(trackerIntent("101").putExtra("iconPathKey", "http://127.0.0.1:" + slow.getLocalPort() + "/")), 3, "Settings");
            closeTracker();
        }
        // One more second of real time keeps the test running, so whatever the app does once the
        // connection fails happens inside this test.
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
    }

    @Test
    public void nameAndHeartbeatChecks() throws Exception {
        TrackerActivity activity = openSettings(trackerIntent("101"));
        // An empty name and a 13-character name are both rejected with the same message; 12
        // characters is the longest accepted.
        for (String name : new String[] {"", "Thirteen char"}) {
            type(R.id.et_tracker_name, name);
            tap(R.id.btn_tracker_config_save_iconOrName);
            assertEquals("Tracker name can be at most 12 chars", error(R.id.et_tracker_name));
        }
        type(R.id.et_tracker_name, "Twelve chars");
        tap(R.id.btn_tracker_config_save_iconOrName);
        waitFor(() -> events.size() == 1);
        assertEquals("Twelve chars", server("101").getName());

        // 0 and non-numeric text fail the same check.
        for (String heartbeat : new String[] {"0", "ten"}) {
            type(R.id.tracker_heartbeat, heartbeat);
            tap(R.id.btn_tracker_config_save_heartbeat);
            assertEquals("Heartbeat should be at least 1 minute", error(R.id.tracker_heartbeat));
        }
        // Neither invalid heartbeat got as far as asking for a permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // SEND_SMS is asked for first; the tracker never answers
        type(R.id.tracker_heartbeat, "15");
        // 15 goes out as t015m once SEND_SMS is granted through the request.
        tap(R.id.btn_tracker_config_save_heartbeat);
        assertEquals(Manifest.permission.SEND_SMS, answerPermission(shadowOf(activity), true));
        assertEquals("t015m***n123456", trackerAnswers(null));
        // 30 seconds of looper time pass with no reply, so the screen's timeout dialog shows, and
        // the server keeps 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("No acknowledgement from tracker!", dialog().getContentView().getText().toString());
        assertEquals("60", server("101").getFrequency());
    }
}
