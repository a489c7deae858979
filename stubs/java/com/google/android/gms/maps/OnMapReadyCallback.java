// Stand-in for the Google Maps Android API (com.google.android.gms.maps): the real library needs
// Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps;

/**
 * Receives the map of a {@link SupportMapFragment} once it is ready.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
