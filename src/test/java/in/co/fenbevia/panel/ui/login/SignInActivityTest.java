/*
 * Robolectric tests of the sign-in screen against the stub server, reached as on a first start by
 * building StartActivity and following the intent it launches. submit fills the login and password
 * fields and taps sign-in. assertOpensHome then waits for home to be started and checks that the
 * session was kept. Side effects are read back from the OneSignal tags and from ShadowLog, where
 * logged matches entries by tag and substring. The click helper is shared with SignUpFragmentTest.
 */
package in.co.fenbevia.panel.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.onesignal.OneSignal;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.ui.home.HomeActivity;
import in.co.fenbevia.panel.ui.start.StartActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest extends PanelTestSupport {

    /** The launcher sets up the push service and opens sign-in, as on a first start. */
    static SignInActivity openSignIn() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // getNextStartedActivity consumes the recorded intent, which is expected to target
        // sign-in.
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(SignInActivity.class, next).setup().get();
    }

    private static void submit(SignInActivity activity, String login, String password) {
        ((EditText) activity.findViewById(R.id.et_email_id)).setText(login);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        click(activity.findViewById(R.id.btn_sign_in));
    }

    /** A tap, then the frame after it: ButterKnife's click listeners take one tap per frame. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpensHome(final SignInActivity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // A successful sign-in finishes the sign-in screen and sets remember-me.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(preferences().isRememberMe());
    }

    private static String pushTags() {
        final String[] tags = new String[1];
        // tags[0] is set only if getTags calls back before returning; otherwise this returns null
        // and the caller's JSON parse fails.
        OneSignal.getTags(json -> tags[0] = json.toString());
        return tags[0];
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match, so the text need only appear somewhere within a log message.
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void signsInByEmailAndReportsTheUser() throws Exception {
        // Deleting the tag first ensures the userID read below comes from this sign-in and not
        // from an earlier test.
        OneSignal.deleteTag("userID");
        SignInActivity activity = openSignIn();
        submit(activity, EMAIL, PASSWORD);
        assertOpensHome(activity);
        // E-mail sign-in records login mode 1; the IMEI test below expects 0.
        assertEquals(1, preferences().getLoginMode());
        assertEquals(EMAIL, preferences().getEmailId());
        assertEquals("1", new JSONObject(pushTags()).getString("userID"));
        assertTrue(logged("Crashlytics", "setUserEmail " + EMAIL));
        assertTrue(logged("Answers", "success=true"));
    }

    @Test
    public void signsInByImei() {
        SignInActivity activity = openSignIn();
        // The radio button switches the form to IMEI mode before the fields are filled.
        click(activity.findViewById(R.id.rd_btn_IMEILogin));
        submit(activity, IMEI, IMEI_PASSWORD);
        assertOpensHome(activity);
        assertEquals(0, preferences().getLoginMode());
        assertEquals(2, preferences().getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        final SignInActivity activity = openSignIn();
        submit(activity, EMAIL, "Wrong1234");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Could not login", dialog.getTitleView().getText().toString());
        assertEquals("Wrong e-mail or password", dialog.getContentView().getText().toString());
        assertTrue(logged("Answers", "success=false"));
        // No activity starts and remember-me stays off, so a failed sign-in leaves no session.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(preferences().isRememberMe());
    }

    @Test
    public void fieldChecksStopTheRequest() {
        SignInActivity activity = openSignIn();
        EditText login = activity.findViewById(R.id.et_email_id);
        EditText password = activity.findViewById(R.id.et_new_password);
        // e-mail mode: the login must be an address
        submit(activity, IMEI, PASSWORD);
        assertNotNull(login.getError());
        // IMEI mode: both fields are required, and an IMEI is not held to the e-mail rule
        click(activity.findViewById(R.id.rd_btn_IMEILogin));
        // Clearing the old error lets the next assertion prove that the IMEI-mode submit set a new
        // one.
        login.setError(null);
        submit(activity, "", "");
        assertNotNull(login.getError());
        assertNotNull(password.getError());
        // The progress view stays invisible, showing that no request went out.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
    }
}
