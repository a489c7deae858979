/*
 * Gives tracker-screen tests one way in: trackerIntent signs in, finds the device in the API
 * client's fetched list and builds the TrackerActivity intent that a home-list tap would start,
 * and launch runs that intent through Robolectric and keeps its controller. The controller is the
 * state the methods share: recreate and the @After teardown both reuse it, so a test must launch
 * before it calls recreate. fragment, map and snackbars then read the launched screen, giving the
 * first fragment of a type, a child map once getMapAsync has handed it over, and every snackbar
 * text in the view tree.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.model.TrackerDevice;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens a tracker screen as the home list does, and reads its maps and snackbars. */
abstract class TrackerTestSupport extends PanelTestSupport {

    /**
     * Set by launch and cleared by closeTracker; recreate dereferences it, so it only works after
     * a launch.
     */
    private ActivityController<TrackerActivity> controller;

    /** Signs in and opens the user's tracker from the server's list, on the Live tab. */
    TrackerActivity open(String deviceId) {
        return launch(trackerIntent(deviceId));
    }

    /** Signs in and makes the intent that a tap on the tracker in the home list starts. */
    static Intent trackerIntent(String deviceId) {
        signIn();
        // Blocks on the first emission of fetchItems, so the list must load before the lookup; the
        // first device with an equal id wins.
        for (TrackerDevice device : apiClient().fetchItems().toBlocking().first()) {
            if (device.getDeviceId().equals(deviceId)) {
                return TrackerActivity.createIntent(app(), deviceId, device.getAlias(), device.getIconPath(),
                        device.getSimNumber(), 0, false);
            }
        }
        // An unknown id fails the test here, before any screen is opened.
        throw new AssertionError("no tracker " + deviceId);
    }

    TrackerActivity launch(Intent intent) {
        // setup() runs create, start, resume and visible, so the returned activity already has its
        // fragments attached.
        controller = Robolectric.buildActivity(TrackerActivity.class, intent).setup();
        return controller.get();
    }

    /** The screen is made again, e.g. on rotation. */
    TrackerActivity recreate() {
        // recreate returns the same controller, and get() then gives the new activity; the
        // instance that launch returned is no longer the live one.
        return controller.recreate().get();
    }

    /** Closing the screen also ends the live map's refresh loop. */
    @After
    public void closeTracker() {
        if (controller != null) {
            // Lifecycle steps run in Android's order; the null check makes this a no-op for a test
            // that never launched, and clearing the field stops a later call from touching a
            // destroyed activity.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    static <T extends Fragment> T fragment(TrackerActivity activity, Class<T> type) {
        // Only the activity's own fragment manager is searched, so a fragment of the type nested
        // inside another fragment is not found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static GoogleMap map(Fragment fragment, int mapId) {
        // A one-slot array lets the callback lambda store the map, since a captured local must be
        // effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(mapId)).getMapAsync(m -> map[0] = m);
        // getMapAsync may hand the map over later, so this waits until the slot is filled.
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The texts of the snackbars shown in the activity. */
    static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectSnackbars(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectSnackbars(View view, List<String> texts) {
        // Matched by id alone; the cast assumes any view with snackbar_text is a TextView.
        if (view.getId() == R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first over the whole tree, so a snackbar in any container is found and texts come
        // in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbars(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
