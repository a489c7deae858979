/*
 * Stand-in for OneSignal's com.onesignal.OSNotificationPayload (the push SDK can't be used in this
 * build; see OneSignal.java): the notification's content and the sender's extra data.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
