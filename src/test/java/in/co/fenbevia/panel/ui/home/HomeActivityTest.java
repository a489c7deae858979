/*
 * Robolectric tests of the home screen against the stub PanelServer held in server. They cover the
 * drawer's e-mail and change-password dialog, logout, the offline refusal of both, the forced and
 * optional update dialogs and the first-visit tour. Most tests start from signedInHome and drive
 * the UI with click, which runs the main looper after each tap so listener work is done before the
 * next check. Server results are awaited by polling: waitForSnackbar searches the whole window for
 * a snackbar's text, and waitForDialog waits for any shown dialog. Tests that change shared state,
 * such as the panel.ping property, the static online flag or the server itself, put it back or
 * replace it.
 */
package in.co.fenbevia.panel.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.data.model.TrackerDevice;
import in.co.fenbevia.panel.ui.login.SignInActivity;
import in.co.fenbevia.panel.ui.start.StartActivity;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.panel.PanelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends PanelTestSupport {

    private static HomeActivity home() {
        // setup drives the new activity through create, start and resume to a visible window, so
        // its views exist on return.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Home for the signed-in e-mail user, with today's update prompt already put off. */
    private static HomeActivity signedInHome() {
        signIn();
        // Without this, home opens the newer-version dialog, as
        // newerStoreVersionIsOfferedAtMostOnceADay shows; it would cover the screen and be the
        // latest dialog the other tests find.
        preferences().dismissAppUpdate();
        return home();
    }

    private static void click(View view) {
        view.performClick();
        // Running the queued main-looper tasks makes the click's effects visible to the next
        // check; work on other threads may still be pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper a while, for checks that something did not happen. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 50 ms give background work about 1.5 seconds to post to the main
        // thread, and each idle runs what was posted, so an absent dialog means none was shown
        // rather than none shown yet.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static List<String> snackbars(View view) {
        List<String> texts = new ArrayList<>();
        // Collects every snackbar text in the tree instead of stopping at the first, so callers
        // can test for presence or for absence.
        if (view.getId() == R.id.snackbar_text) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(snackbars(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void waitForSnackbar(HomeActivity activity, String text) {
        waitFor(() -> snackbars(activity.getWindow().getDecorView()).contains(text));
    }

    private static void waitForSnackbar(HomeActivity activity, int text) {
        // Resolves the string resource through the activity, so the comparison uses the same text
        // the app shows.
        waitForSnackbar(activity, activity.getString(text));
    }

    private static MaterialDialog waitForDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The cast assumes every dialog these tests wait for is a MaterialDialog; any other kind
        // fails with ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the change-password dialog, fills it and taps "Change". */
    private static MaterialDialog changePassword(HomeActivity activity, String old, String created, String confirm) {
        // Forgetting earlier dialogs makes getLatestDialog return the one this click opens; if the
        // click opens none, the lookups below fail on null.
        ShadowDialog.reset();
        click(activity.changePassword);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.et_new_password)).setText(created);
        ((EditText) dialog.findViewById(R.id.et_new_password_confirm)).setText(confirm);
        // The dialog is returned open or closed. On a field error it stays up with that field's
        // error set; a valid entry closes it, and the server's answer comes later as a snackbar.
        click(dialog.getActionButton(DialogAction.POSITIVE));
        return dialog;
    }

    private static String error(MaterialDialog dialog, int field) {
        // String.valueOf turns a missing error into "null", so a mismatch fails with a readable
        // message instead of a NullPointerException.
        return String.valueOf(((EditText) dialog.findViewById(field)).getError());
    }

    private static List<TrackerDevice> cachedTrackers() {
        // When the cache emits nothing, firstOrDefault yields an empty list, so the result is
        // never null.
        return apiClient().loadCachedItems().toBlocking().firstOrDefault(Collections.<TrackerDevice>emptyList());
    }

    @Test
    public void drawerShowsTheEmailAndChangesThePassword() {
        HomeActivity activity = signedInHome();
        assertEquals(EMAIL, activity.navigationEmail.getText().toString());

        MaterialDialog dialog = changePassword(activity, PASSWORD, "Changed12", "Changed12");
        // A valid entry closes the dialog at once, before the server has answered.
        assertFalse(dialog.isShowing());
        waitForSnackbar(activity, R.string.change_password_success);
        apiClient().login(EMAIL, "Changed12", true, 1).toBlocking().first();
        try {
            apiClient().login(EMAIL, PASSWORD, true, 1).toBlocking().first();
            fail("the old password still signs in");
        } catch (RuntimeException expected) {
            assertEquals("Wrong e-mail or password", expected.getCause().getMessage());
        }
    }

    @Test
    public void changePasswordChecksEachFieldThenTheServer() {
        HomeActivity activity = signedInHome();
        // Each call opens a fresh dialog. Taken together, the cases show the check order: old,
        // new, confirm, the new password's format, then the match, each stopping at its own field.
        MaterialDialog dialog = changePassword(activity, "", "Changed12", "Changed12");
        assertEquals(activity.getString(R.string.empty_old_password), error(dialog, R.id.et_old_password));
        dialog = changePassword(activity, PASSWORD, "", "Changed12");
        assertEquals(activity.getString(R.string.empty_new_password), error(dialog, R.id.et_new_password));
        dialog = changePassword(activity, PASSWORD, "Changed12", "");
        assertEquals(activity.getString(R.string.empty_new_password_confirm), error(dialog, R.id.et_new_password_confirm));
        // This differs from the accepted "Changed12" only by case, so the format check rejects a
        // new password with no capital letter.
        dialog = changePassword(activity, PASSWORD, "changed12", "changed12");
        assertEquals(activity.getString(R.string.txt_invalid_password), error(dialog, R.id.et_new_password));
        dialog = changePassword(activity, PASSWORD, "Changed12", "Changed13");
        assertEquals(activity.getString(R.string.confirm_password_not_match), error(dialog, R.id.et_new_password_confirm));
        // A failed field check leaves the dialog open for correction.
        assertTrue(dialog.isShowing());

        // All fields pass here, so only the server can reject the change, and its message arrives
        // as a snackbar.
        changePassword(activity, "Wrong1234", "Changed12", "Changed12");
        waitForSnackbar(activity, "The old password is not correct");
    }

    @Test
    public void imeiLoginHasNoChangePassword() {
        apiClient().login(IMEI, IMEI_PASSWORD, true, 0).toBlocking().first();
        HomeActivity activity = home();
        assertEquals(View.GONE, activity.changePassword.getVisibility());
        assertEquals(IMEI, activity.navigationEmail.getText().toString());
    }

    @Test
    public void logoutClearsTheSessionAndGoesBackToSignIn() {
        final HomeActivity activity = signedInHome();
        // Waiting until both trackers are cached lets the empty cache at the end prove that logout
        // cleared it.
        waitFor(() -> cachedTrackers().size() == 2);

        click(activity.logout);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops home from the back stack, so Back cannot return to the
        // signed-out screen.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertFalse(preferences().isRememberMe());
        assertEquals("", preferences().getAccessToken());
        assertTrue(cachedTrackers().isEmpty());

        // Replaying the launcher with the same intent shows that, with the session cleared, it
        // routes to sign-in.
        StartActivity launcher = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        assertEquals(SignInActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLogoutShowsAnError() {
        HomeActivity activity = signedInHome();
        // With a token the server does not accept, logout is refused and the session survives:
        // remember-me stays set and no activity starts.
        preferences().setAccessToken("expired");
        click(activity.logout);
        waitForSnackbar(activity, R.string.logout_error);
        assertTrue(preferences().isRememberMe());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void offlineRefusesChangePasswordAndLogout() {
        // The property and the static flag are shared by all tests, so both are restored in
        // finally, even when an assertion fails.
        String ping = System.getProperty("panel.ping");
        System.setProperty("panel.ping", "false");
        try {
            PreferenceStore.networkAvailable = true;
            HomeActivity activity = signedInHome();
            // With panel.ping set to "false", home's ping loop clears the flag; the checks below
            // depend on it being false.
            waitFor(() -> !PreferenceStore.networkAvailable);
            ShadowDialog.reset();

            click(activity.changePassword);
            waitForSnackbar(activity, R.string.network_not_available);
            // Offline, the tap shows the snackbar instead of opening the dialog.
            assertNull(ShadowDialog.getLatestDialog());
            // "OK" takes the snackbar away; logout brings it back
            click(activity.findViewById(R.id.snackbar_action));
            // Two seconds of looper time let the snackbar's dismissal finish before the check that
            // it is gone, so the next snackbar is known to come from logout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(snackbars(activity.getWindow().getDecorView()).contains(activity.getString(R.string.network_not_available)));
            click(activity.logout);
            waitForSnackbar(activity, R.string.network_not_available);
            assertTrue(preferences().isRememberMe());
        } finally {
            System.setProperty("panel.ping", ping);
            PreferenceStore.networkAvailable = true;
        }
    }

    @Test
    public void belowTheServersMinimumVersionOnlyUpdateOrExit() throws Exception {
        // The path is relative to the working directory the tests run in.
        String data = new String(Files.readAllBytes(Paths.get("stubs/panel-data.json")), StandardCharsets.UTF_8);
        Path raised = Files.createTempFile("panel-data", ".json");
        // The replace must match the stub data's exact spacing; otherwise minVersion stays 1.0 and
        // the forced dialog never appears.
        Files.write(raised, data.replace("\"minVersion\": 1.0", "\"minVersion\": 2.0").getBytes(StandardCharsets.UTF_8));
        server.stop();
        // Restarting on the old port keeps the address the app already uses.
        server = PanelServer.start(URI.create(server.url()).getPort(), raised);

        HomeActivity activity = signedInHome();
        MaterialDialog dialog = waitForDialog();
        assertEquals("This version of the app is no longer supported", dialog.getTitleView().getText().toString());
        // Not cancelable, so back and outside taps do nothing and only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens this package's store page with a VIEW intent and finishes
        // home.
        assertTrue(store.getDataString().endsWith("id=in.co.fenbevia.panel"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerStoreVersionIsOfferedAtMostOnceADay() throws Exception {
        signIn();
        home();
        MaterialDialog dialog = waitForDialog();
        assertEquals("Updated version of app available now", dialog.getTitleView().getText().toString());
        // The neutral button puts the prompt off and records when it did so.
        click(dialog.getActionButton(DialogAction.NEUTRAL));
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        home();
        settle();
        // A second home on the same day shows no dialog; settle gives one time to appear before
        // absence is judged.
        assertNull(ShadowDialog.getLatestDialog());

        // a day later
        long dismissed = preferences().getAppUpdatedDismissed() - Duration.ofHours(25).toMillis();
        app().getSharedPreferences("sp_pref_file", Context.MODE_PRIVATE).edit().putLong("appUpdatedDismissed", dismissed).commit();
        home();
        assertEquals("Updated version of app available now", waitForDialog().getTitleView().getText().toString());
    }

    @Test
    public void tourShowsOnTheFirstVisitOnly() {
        HomeActivity activity = signedInHome();
        Button next = activity.findViewById(R.id.showcase_button);
        // The tour starts with NEXT and shows DONE after the first step. Three taps in all close
        // it and clear the dashboard-screen flag, and a later home shows no showcase.
        assertEquals("NEXT", next.getText().toString());
        click(next);
        assertEquals("DONE", next.getText().toString());
        click(next);
        click(next);
        assertFalse(activity.showcaseView.isShowing());
        assertFalse(preferences().isDashboardScreen());

        assertNull(home().findViewById(R.id.showcase_button));
    }
}
