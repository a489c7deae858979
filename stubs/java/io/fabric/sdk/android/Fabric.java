/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), which is not served to this build and whose
 * real SDK needs an API key and a build id the app doesn't have. with(..) only logs the kits it is
 * given (android.util.Log); nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";
    private static Fabric singleton;

    private Fabric() {
    }

    /**
     * Logs the kits on every call, while Fabric sets its kits up only on the first.
     */
    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "with " + kit.getClass().getName());
        }
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
