// Stand-in for the Google Maps Android API (com.google.android.gms.maps): the real library needs
// Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps;

import android.content.Context;

/**
 * The real one loads the maps code from Play services. The stand-in has nothing to load, so
 * initializing always succeeds.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * @return 0, Play services' code for success
     */
    public static synchronized int initialize(Context context) {
        // The context is never read.
        return 0;
    }
}
