/*
 * Stand-in for OneSignal's com.onesignal.OSNotificationOpenResult (the push SDK can't be used in
 * this build; see OneSignal.java): what the opened-notification handler receives.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
