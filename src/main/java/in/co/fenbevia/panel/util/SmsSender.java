/*
 * Sends one SMS and reports three stages to a ResultListener: sent, delivered, and the device's
 * reply. sendSms registers two broadcast receivers, subscribes this object to the default EventBus
 * for StringPair replies, sends the text, and starts a 30 second timeout. Each receiver sets its
 * shared BooleanFlag and unregisters itself when it fires; a matching reply stops the timeout;
 * otherwise the timeout runs cancel, which unregisters whatever is still registered and reports
 * the first stage that did not happen. sendSms must run before cancel or a reply, since it creates
 * the flags, receivers and handler.
 */
package in.co.fenbevia.panel.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;
import android.widget.Toast;

import timber.log.Timber;

import in.co.fenbevia.panel.data.model.StringPair;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmsSender {
    /**
     * Created fresh in sendSms and shared with the matching receiver, which sets it when its
     * broadcast arrives; cancel and the reply handler read them to see which receivers are still
     * registered.
     */
    BooleanFlag sentFlag = null;
    BooleanFlag deliveredFlag = null;

    SentReceiver sentReceiver = null;
    DeliveryReceiver deliveryReceiver = null;

    /**
     * Runs TimeoutTask on the thread that called sendSms; a matching reply removes the task before
     * it fires.
     */
    Handler timeoutHandler;
    TimeoutTask timeoutTask;

    private Context context;
    private ResultListener listener;
    private String phoneNumber;
    private String message;

    public SmsSender(String phoneNumber, String message, Context context, ResultListener listener) {
        this.phoneNumber = phoneNumber;
        this.message = message;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Run by TimeoutTask when no matching reply came within 30 seconds; unregister errors are only
     * logged. Only the earliest missing stage is reported: not sent gives onSent(false), sent but
     * not delivered gives onDelivered(false), both done gives onAck(false).
     */
    public void cancel() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            Timber.d(ex, "Exception while unregistering SMSSender from eventbus!");
        }

        if (!sentFlag.getValue()) { //The br-s unregister themselves once they have fired
            try {
                context.unregisterReceiver(sentReceiver);
            } catch (IllegalArgumentException ex) {
                Timber.d(ex, "Sent BR has already been unregistered!");
            }
        }

        if (!deliveredFlag.getValue()) {
            try {
                context.unregisterReceiver(deliveryReceiver);
            } catch (IllegalArgumentException ex) {
                Timber.d(ex, "Delivery BR has already been unregistered!");
            }
        }

        //Inform the listener about it
        if (!sentFlag.getValue())
            listener.onSent(false, "Failed to send!");
        else if (!deliveredFlag.getValue())
            listener.onDelivered(false, "Failed to deliver");
        else
            listener.onAck(false, "No ACK received!");
    }

    /**
     * Receives StringPair events from the default EventBus on the main thread; first is compared
     * with the phone number and second holds the reply text, while replies from other numbers
     * leave this subscriber registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onTrackerSMSResponse(StringPair result) {
        //Message Flow: 1.
        if (result.first != null) {
            if (result.first.equals(phoneNumber)) {
                EventBus.getDefault().unregister(this); //Will allow this to get garbage collected
                //Remoe the timeout handler
                timeoutHandler.removeCallbacks(timeoutTask);
                // A delivery report still awaited (or never sent by the carrier) is no longer needed.
                if (!deliveredFlag.getValue()) context.unregisterReceiver(deliveryReceiver);

                if (result.second != null) {
                    // Example: second "relay ok! " trims to end with ok! and gives onAck(true,
                    // null); a reply ending in neither ok! nor fail! calls no listener method,
                    // though the timeout is already removed.
                    if (result.second.trim().endsWith("ok!")) {
                        Timber.d("ACK RECEIVED!");
                        listener.onAck(true, null);
                    } else if (result.second.trim().endsWith("fail!")) {
                        Timber.d("NACK RECEIVED!");
                        listener.onAck(false, "Failed to set");
                    }
                } else {
                    listener.onAck(false, "Invalid response from device");
                }

            }
        }
    }

    /**
     * Receivers and the EventBus subscription are set up before sendTextMessage so no broadcast or
     * reply can arrive unheard, and the timeout starts even when sending throws.
     */
    public void sendSms() {
        SmsManager sms = SmsManager.getDefault();

        //A random suffix keeps the intent actions of different senders apart.
        final String randomString = String.valueOf(Math.random() * 9000 + 1000);

        // The suffix is a number from 1000 up to below 10000, and the same string builds the
        // matching IntentFilter below; FLAG_ONE_SHOT lets each PendingIntent fire once.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                new Intent("in.co.fenbevia.sent" + randomString), PendingIntent.FLAG_ONE_SHOT);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
                new Intent("in.co.fenbevia.delivered" + randomString), PendingIntent.FLAG_ONE_SHOT);

        //Create the values to be set via the BR
        sentFlag = new BooleanFlag(false);
        deliveredFlag = new BooleanFlag(false);

        //initiate br for sent & delivery intent b4 sending.
        sentReceiver = new SentReceiver(listener, sentFlag);
        deliveryReceiver = new DeliveryReceiver(listener, deliveredFlag);

        context.registerReceiver(sentReceiver, new IntentFilter("in.co.fenbevia.sent" + randomString));
        context.registerReceiver(deliveryReceiver, new IntentFilter("in.co.fenbevia.delivered" + randomString));

        //2. Register for the message from backend
        EventBus.getDefault().register(this);

        // A throw here only shows its message in a Toast; the sent flag stays false, so the
        // timeout's cancel reports onSent(false).
        try {
            //3. Done initializing the respective BR-s/Intent-s now, send the message
            sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
        } catch (Exception ex) {
            ex.printStackTrace();

            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        //And remember to run a timeout handler if no message has been received till now!
        timeoutHandler = new Handler();
        timeoutTask = new TimeoutTask();
        timeoutHandler.postDelayed(timeoutTask, 30 * 1000); //30 secs delay

    }

    public interface ResultListener {
        void onSent(boolean success, String details);

        void onDelivered(boolean success, String details);

        //Reports the reply of the device, or its absence.
        void onAck(boolean success, String message);
    }

    /**
     * Static, so it holds no reference to SmsSender and reaches it only through the shared flag
     * and listener; the flag is set first so cancel does not unregister it again. Result codes not
     * listed call no listener method.
     */
    static class SentReceiver extends BroadcastReceiver {
        private ResultListener listener;
        private BooleanFlag flag;
        public SentReceiver(ResultListener listener, BooleanFlag flag) {
            this.listener = listener;
            this.flag = flag;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            flag.setValue(true);
            context.unregisterReceiver(this);
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    listener.onSent(true, null);
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    listener.onSent(false, "Generic failure");
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    listener.onSent(false, "No Service");
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    listener.onSent(false, "No PDU");
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    listener.onSent(false, "Radio Off");
                    break;
            }
        }

    }

    /**
     * Works like SentReceiver for the delivery report, mapping RESULT_OK and RESULT_CANCELED to
     * onDelivered; other result codes stay silent.
     */
    static class DeliveryReceiver extends BroadcastReceiver {
        private BooleanFlag flag;
        private ResultListener listener;

        public DeliveryReceiver(ResultListener listener, BooleanFlag flag) {
            this.flag = flag;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            flag.setValue(true);
            context.unregisterReceiver(this);
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    listener.onDelivered(true, null);
                    break;
                case Activity.RESULT_CANCELED:
                    listener.onDelivered(false, "Failed to deliver");
                    break;
            }
        }

    }

    /**
     * Inner rather than static so it can call cancel on its SmsSender; the Handler keeps it until
     * it runs or a reply removes it.
     */
    private class TimeoutTask implements Runnable {
        @Override
        public void run() {
            cancel();
        }
    }

}
