/*
 * Checks SmsSender's three callbacks against Robolectric's SmsManager shadow. send() records each
 * callback as a line in heard and confirms the message went to the tracker's number; sent() and
 * delivered() fire the pending intents the shadow captured, with RESULT_OK; and thirtySeconds()
 * advances the main looper by thirty seconds so the sender's waits run out. Each test compares the
 * whole heard list, which checks both the order of the callbacks and that no late one was added.
 */
package in.co.fenbevia.panel.util;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;

import in.co.fenbevia.panel.PanelTestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsSenderTest extends PanelTestSupport {

    private static final String TRACKER = "+919800000101";

    /**
     * Each callback appends its kind, its success flag and its details, so a missing or extra call
     * changes the list.
     */
    private final List<String> heard = new ArrayList<>();

    private void send() {
        // Cleared first so the destination check below reads this send and not one left over from
        // before.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        new SmsSender(TRACKER, "hb 60", app(), new SmsSender.ResultListener() {
            @Override
            public void onSent(boolean success, String details) {
                heard.add("sent " + success + " " + details);
            }

            @Override
            public void onDelivered(boolean success, String details) {
                heard.add("delivered " + success + " " + details);
            }

            @Override
            public void onAck(boolean success, String message) {
                heard.add("ack " + success + " " + message);
            }
        }).sendSms();
        assertEquals(TRACKER, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    private static void sent() throws Exception {
        // Fires the captured sent intent with a success code, then idles the main looper so the
        // work it triggers can run.
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void delivered() throws Exception {
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDeliveryIntent().send(Activity.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void thirtySeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void onlyTheTrackersReplyEndingInOkIsTheAckAndEndsTheWait() throws Exception {
        send();
        sent();
        delivered();
        // A reply from another number does not count as the ack, even though it ends in ok.
        receiveSms("+919800000999", "ok!");
        // The tracker's reply still counts with trailing spaces after the ok.
        receiveSms(TRACKER, "Heartbeat 60 ok!  ");
        thirtySeconds();
        // After the ack, neither the elapsed wait nor a later reply adds anything.
        receiveSms(TRACKER, "fail!");
        assertEquals(Arrays.asList("sent true null", "delivered true null", "ack true null"), heard);
    }

    @Test
    public void thirtySecondsWithoutSentOrDeliveredReportThatStepFailed() throws Exception {
        send();
        // The sent wait runs out first, and the late sent intent then adds nothing.
        thirtySeconds();
        sent();
        assertEquals(Arrays.asList("sent false Failed to send!"), heard);

        heard.clear();
        send();
        sent();
        // Sent arrived in time, so only the delivery wait runs out.
        thirtySeconds();
        delivered();
        assertEquals(Arrays.asList("sent true null", "delivered false Failed to deliver"), heard);
    }
}
