/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which is not served to this build
 * and whose real SDK needs a Fabric API key and build id. It logs (android.util.Log) the user
 * details it is given instead of reporting them.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void setUserIdentifier(String identifier) {
        // Only logs it; real Crashlytics attaches it to crash reports.
        Log.i(TAG, "setUserIdentifier " + identifier);
    }

    public static void setUserEmail(String email) {
        Log.i(TAG, "setUserEmail " + email);
    }

    public static void setUserName(String name) {
        Log.i(TAG, "setUserName " + name);
    }
}
