package in.co.fenbevia.panel.ui.start;

import android.content.Intent;

import in.co.fenbevia.panel.PanelTestSupport;
import in.co.fenbevia.panel.ui.home.HomeActivity;
import in.co.fenbevia.panel.ui.login.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends PanelTestSupport {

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
        signIn();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
