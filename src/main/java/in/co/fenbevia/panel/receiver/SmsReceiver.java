/*
 * Turns each incoming SMS broadcast into events on the default EventBus. Every message in the
 * intent becomes one StringPair of originating address and body, and the pairs are posted in
 * intent order on the thread that runs onReceive.
 */
package in.co.fenbevia.panel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import in.co.fenbevia.panel.data.model.StringPair;

import org.greenrobot.eventbus.EventBus;

/**
 * Declared in the manifest for incoming SMS. Each message is posted as a StringPair (sender
 * number, body), which SmsSender matches against the tracker's number to read its reply.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getMessagesFromIntent returns one SmsMessage per PDU in the intent, so a text that
        // arrives in several parts is posted as several pairs, one per part.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            StringPair pair = new StringPair();
            pair.first = message.getOriginatingAddress();
            pair.second = message.getMessageBody();
            EventBus.getDefault().post(pair);
        }
    }
}
