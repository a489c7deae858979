/*
 * Checks where the start screen sends the user, and how a push notification opened after start is
 * read. Each test launches StartActivity through Robolectric. The activity must finish at once and
 * leave behind the intent it started. Whether signIn has stored a session decides between the
 * sign-in screen and the home screen. The notification test launches first, so whatever
 * StartActivity sets up is in place before OneSignal is handed an opened notification.
 */
package in.co.fenbevia.panel.ui.start;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.ui.home.HomeActivity;
import in.co.fenbevia.panel.ui.login.SignInActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends PanelTestSupport {

    /**
     * Runs StartActivity through setup and asserts it is already finishing. It then returns the
     * next intent the activity started, whose component class name the tests compare.
     */
    private Intent launch() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensSignInWithoutStoredSession() {
        assertEquals(SignInActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void opensHomeWhenRememberMeIsStored() {
        // Stores a remembered session first; without it the same launch lands on SignInActivity,
        // as in the test above.
        signIn();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void openedPushNotificationGoesToTheHandler() throws Exception {
        // Launched only for its side effects; the returned intent is not looked at here.
        launch();
        final List<String> read = new ArrayList<>();
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        // The payload's extra data records every key read through getString. The final assert then
        // proves the notification handler asked for command exactly once and read no other key
        // that way.
        result.notification.payload.additionalData = new JSONObject("{\"command\": \"/tracker/lowBattery\"}") {
            @Override
            public String getString(String name) throws JSONException {
                read.add(name);
                return super.getString(name);
            }
        };
        OneSignal.openNotification(result);
        assertEquals(Collections.singletonList("command"), read);
    }
}
