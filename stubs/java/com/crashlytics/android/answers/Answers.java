/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers), which is not served to
 * this build and whose real SDK needs a Fabric API key. It logs (android.util.Log) the events it is
 * given instead of sending them.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logLogin(LoginEvent event) {
        // Only logs the event, where real Answers sends it.
        Log.i(TAG, "logLogin " + event);
    }
}
