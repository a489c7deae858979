package in.co.fenbevia.panel;

import android.os.Looper;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.local.PreferenceStore;

import java.net.URI;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.panel.PanelServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: a fresh panel server stand-in for each test on the port that the
 * pom's settings point the app at, and a wait that runs the main looper while the app's background
 * work is answered.
 */
public abstract class PanelTestSupport {

    public static final String EMAIL = "anna@example.com";
    public static final String PASSWORD = "Secret123";
    public static final String IMEI = "359881234567896";
    public static final String IMEI_PASSWORD = "Imei1234";

    protected PanelServer server;

    @Before
    public void startServer() {
        server = PanelServer.start(URI.create(System.getProperty("panel.url")).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static FenbeViaApplication app() {
        return (FenbeViaApplication) RuntimeEnvironment.getApplication();
    }

    protected static ApiClient apiClient() {
        return app().getComponent().getPanelApi();
    }

    protected static PreferenceStore preferences() {
        return app().getComponent().getRepository();
    }

    /** Signs the e-mail user in through the app's own client, as the sign-in screen does. */
    protected static void signIn() {
        apiClient().saveSettings(EMAIL, PASSWORD, true, 1).toBlocking().first();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
