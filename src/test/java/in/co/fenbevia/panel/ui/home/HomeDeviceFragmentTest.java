/*
 * Robolectric test of the home screen's tracker list against the stub server. It covers the rows,
 * their status colours, opening a tracker, reloading on an EmptyMarker event, pull-to-refresh, and
 * the cached list when the server is gone. rows reads the names of the list's current children
 * after letting a frame pass. The test polls rows until the expected names appear, because loads
 * finish off the main thread. pull sends a full drag gesture to the swipe-refresh layout and
 * completes the spinner's animation by hand.
 */
package in.co.fenbevia.panel.ui.home;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.common.EmptyMarker;
import in.co.fenbevia.panel.ui.tracker.TrackerActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDeviceFragmentTest extends PanelTestSupport {

    /** The names in the list's rows, in order. */
    private static List<String> rows(HomeActivity activity) {
        // a frame's time, for the list's layout pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Only attached child views are read, so this lists the rows on screen, which is all of
        // them for these short lists.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_home_devices);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_device_name)).getText().toString());
        }
        return names;
    }

    private static View row(HomeActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv_home_devices)).getChildAt(position);
    }

    private static void assertStatusColour(HomeActivity activity, int position, int colorRes) {
        View dot = row(activity, position).findViewById(R.id.vw_device_status);
        // The dot's background must carry an SRC_IN filter of the resource's colour; a background
        // with no filter returns null here and fails the comparison.
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(activity, colorRes), PorterDuff.Mode.SRC_IN),
                dot.getBackground().getColorFilter());
    }

    /**
     * Drags the list down from its top, as a finger pulls to refresh. Robolectric runs the spinner's
     * animation but not the View.onAnimationEnd that drawing calls at its end, where the layout calls
     * its refresh listener, so that call is made here.
     */
    private static void pull(HomeActivity activity) throws Exception {
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.srl_home_devices);
        // All events share one timestamp; the drag starts near the top at y 10 and moves down to
        // 600 in 30-pixel steps at x 100.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The list is skipped; the reflective call goes to the layout's other children, which
            // include the spinner's view.
            if (layout.getChildAt(i).getId() != R.id.rv_home_devices) onAnimationEnd.invoke(layout.getChildAt(i));
        }
    }

    @Test
    public void listsTheUsersTrackersRefreshesReloadsAndFallsBackToTheCache() throws Exception {
        signIn();
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> rows(activity).size() == 2);
        // Rows keep the server's order; the first row's dot is green and the second's red.
        assertEquals(Arrays.asList("Car", "Backpack"), rows(activity));
        assertStatusColour(activity, 0, R.color.status_green);
        assertStatusColour(activity, 1, R.color.status_red);

        row(activity, 0).performClick();
        Intent tracker = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackerActivity.class.getName(), tracker.getComponent().getClassName());
        // The row passes the tracker's id as a string under deviceIdKey, and the tracker screen
        // built from that intent shows the tracker's name as its title.
        assertEquals("101", tracker.getStringExtra("deviceIdKey"));
        TrackerActivity screen = Robolectric.buildActivity(TrackerActivity.class, tracker).setup().get();
        assertEquals("Car", screen.getSupportActionBar().getTitle());

        // A tracker deleted on its settings page: the list reloads on the EmptyMarker.
        apiClient().unregisterTracker("102").toBlocking().first();
        // The tracker is removed on the server first, so the reload triggered by the event returns
        // one row.
        EventBus.getDefault().post(new EmptyMarker());
        waitFor(() -> rows(activity).equals(Arrays.asList("Car")));

        // Pull to refresh loads the list again, here for the IMEI user now signed in.
        apiClient().login(IMEI, IMEI_PASSWORD, true, 0).toBlocking().first();
        pull(activity);
        waitFor(() -> rows(activity).equals(Arrays.asList("Scooter")));
        assertStatusColour(activity, 0, R.color.status_amber);

        // With the server gone, home shows the trackers cached by the last load.
        server.stop();
        // A new home built with the server stopped still lists what the last successful load
        // cached.
        final HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> rows(offline).equals(Arrays.asList("Scooter")));
    }
}
