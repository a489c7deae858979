/*
 * Stand-in for OneSignal's com.onesignal.OSNotification (the push SDK can't be used in this build;
 * see OneSignal.java): a received notification, holding its payload.
 */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
