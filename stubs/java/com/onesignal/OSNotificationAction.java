/*
 * Stand-in for OneSignal's com.onesignal.OSNotificationAction (the push SDK can't be used in this
 * build; see OneSignal.java): how the notification was opened.
 */
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
}
