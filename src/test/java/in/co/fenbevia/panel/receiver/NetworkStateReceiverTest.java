/*
 * Robolectric tests of NetworkStateReceiver's ping loop and of the online flag it keeps in the
 * static PreferenceStore.networkAvailable. The panel.ping system property decides how a ping turns
 * out, and each test changes it. Both the property and the flag are shared by every test in the
 * run, so restorePing puts back the property value read when the class loaded, resets the flag to
 * true and unregisters the EventBus subscriber. onMessage records each Token posted while the
 * subscriber is registered, so a test can check which messages one status update produced.
 */
package in.co.fenbevia.panel.receiver;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.common.Token;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.ui.home.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest extends PanelTestSupport {

    private static final String PING = System.getProperty("panel.ping");

    private final List<String> messages = new ArrayList<>();

    @Subscribe
    public void onMessage(Token token) {
        messages.add(token.value);
    }

    @After
    public void restorePing() {
        System.setProperty("panel.ping", PING);
        PreferenceStore.networkAvailable = true;
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Walks the view tree depth first and returns true at the first snackbar text view whose text
     * equals the given string exactly; a view with no children and no match ends its branch with
     * false.
     */
    private static boolean showsSnackbar(View view, String text) {
        if (view.getId() == R.id.snackbar_text && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSnackbar(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void failingPingClearsTheOnlineFlagAndRecoveryIsReported() {
        signIn();
        PreferenceStore.networkAvailable = true;
        System.setProperty("panel.ping", "false");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // With panel.ping set to "false", the loop started by the activity reports a failure,
        // which this waits for.
        waitFor(() -> !PreferenceStore.networkAvailable);

        // Back on the screen with the network working: its new ping loop reports the recovery.
        System.setProperty("panel.ping", PING);
        home.pause().resume();
        final View screen = home.get().getWindow().getDecorView();
        waitFor(() -> {
            // Each poll advances the main looper 100 ms so that the posted snackbar is in place
            // before the view tree is searched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return showsSnackbar(screen, "Reconnected to internet");
        });
        assertTrue(PreferenceStore.networkAvailable);
    }

    @Test
    public void stoppingDuringAPingEndsTheLoop() {
        System.setProperty("panel.ping", "sleep 5");
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        receiver.preferenceStore = preferences();
        // The task is kept in the field so that the same task's status can be read after stopPing.
        receiver.pingTask = receiver.new PingTask();
        receiver.startPing();
        // About half a second of wall-clock time lets the five-second ping start before stopPing
        // is called, so the loop is stopped in the middle of a ping rather than before one runs.
        long pinging = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > pinging);
        receiver.stopPing();
        waitFor(() -> receiver.pingTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void offlineIsReportedOnEverySecondFailureInARow() {
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        receiver.preferenceStore = preferences();
        NetworkStateReceiver.PingTask loop = receiver.new PingTask();
        EventBus.getDefault().register(this);

        // Traced through the loop: the flag follows every result at once, but "No internet
        // connection" is posted only on the 2nd and 4th failure in a row (indexes 1 and 3) and
        // again on the 2nd failure after a recovery (index 7). "Reconnected" comes on the first
        // success after failures (indexes 5 and 8), and a success after a success (index 9) posts
        // nothing.
        boolean[] results = {false, false, false, false, false, true, false, false, true, true};
        String offline = "No internet connection", back = "Reconnected to internet";
        String[] posted = {null, offline, null, offline, null, back, null, offline, back, null};
        for (int i = 0; i < results.length; i++) {
            // Cleared on each round so the assertion sees only what this one update posted.
            messages.clear();
            loop.updateStatus(results[i]);
            assertEquals(posted[i] == null ? Collections.emptyList() : Collections.singletonList(posted[i]), messages);
            assertEquals(results[i], PreferenceStore.networkAvailable);
        }
    }
}
