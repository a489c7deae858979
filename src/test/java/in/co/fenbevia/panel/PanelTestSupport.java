/*
 * Gives the tests helpers built on the app's own injection component: its ApiClient and
 * PreferenceStore, a sign-in, a polling wait and a simulated incoming SMS. The server is started
 * before each test and stopped after it, so no server state carries over between tests. panel.url
 * must be set as a system property, or startServer fails on the null passed to URI.create.
 */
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

    /**
     * Account and device values the tests send to the server; signIn uses EMAIL and PASSWORD.
     */
    public static final String EMAIL = "anna@example.com";
    public static final String PASSWORD = "Secret123";
    public static final String IMEI = "359881234567896";
    public static final String IMEI_PASSWORD = "Imei1234";

    protected PanelServer server;

    @Before
    public void startServer() {
        // Only the port of panel.url is used; its host is not read here.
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
        return app().getComponent().getApiClient();
    }

    protected static PreferenceStore preferences() {
        return app().getComponent().getPreferenceStore();
    }

    /** Signs the e-mail user in through the app's own client, as the sign-in screen does. */
    protected static void signIn() {
        // Blocks until the login observable emits. toBlocking().first() rethrows its error, so a
        // failed sign-in fails the calling test at this point.
        apiClient().login(EMAIL, PASSWORD, true, 1).toBlocking().first();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling first runs any posted main-thread work, such as observeOn deliveries,
                // before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                // The short pause gives io-thread work time to progress between checks.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // A condition that throws, or an interrupt during the sleep, fails at once instead of
            // being retried.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /**
     * The radio delivers an SMS: an SMS_RECEIVED broadcast carrying one GSM SMS-DELIVER PDU (7-bit
     * text, international sender), then the main looper runs.
     */
    public static void receiveSms(String from, String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        String digits = from.replace("+", "");
        // Example: "+12345" gives the digits "12345"; since that is odd in length it becomes
        // "12345F", and the loop below writes 0x21, 0x43 and 0xF5, swapping the two nibbles of
        // each pair.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        // no SMSC, SMS-DELIVER, sender length and type, sender in swapped BCD
        pdu.write(0x00);
        pdu.write(0x04);
        // The length counts digits, not bytes, so the F padding is left out: 5 for "12345".
        pdu.write(digits.length());
        pdu.write(0x91);
        for (int i = 0; i < padded.length(); i += 2) {
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        // protocol id, 7-bit coding, time stamp 26-12-15 12:00:00 UTC, length in septets, packed text
        for (int b : new int[] {0x00, 0x00, 0x62, 0x21, 0x51, 0x21, 0, 0, 0, body.length()}) {
            // The last entry, body.length(), is the septet count, and write keeps only its low 8
            // bits, so a body longer than 255 characters gives a wrong count.
            pdu.write(b);
        }
        // bits holds the bits not yet written and count says how many; at most 14 are pending at
        // once.
        int bits = 0, count = 0;
        for (char c : body.toCharArray()) {
            // Only the low seven bits of each char are kept. Example "hi": 'h' (0x68) waits as 7
            // bits; 'i' (0x69) shifted left by 7 gives 0x34E8, so the loop writes 0xE8 and keeps
            // 0x34 with count 6.
            bits |= (c & 0x7f) << count;
            for (count += 7; count >= 8; count -= 8, bits >>>= 8) {
                pdu.write(bits & 0xff);
            }
        }
        if (count > 0) {
            // The leftover bits form a final byte; for "hi" this is 0x34, giving E8 34 in total.
            pdu.write(bits);
        }
        // getMessagesFromIntent in SmsReceiver rebuilds SmsMessage objects from the pdus array and
        // the format extra.
        app().sendBroadcast(new android.content.Intent(android.provider.Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp"));
        // Idling runs the receivers on the main looper, and with them the EventBus posts they
        // make, before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
