// Stand-in for the Google Maps Android API (com.google.android.gms.maps): the real library needs
// Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Builds the camera moves that {@link GoogleMap#moveCamera} and {@link GoogleMap#animateCamera}
 * apply.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        // Works at any time, whereas the real factory throws until the maps library is
        // initialised.
        return new CameraUpdate(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt,
                cameraPosition.bearing);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, Float.NaN, Float.NaN);
    }

    /**
     * Centres the camera on the bounds, at the largest zoom that shows them inside the map view
     * less the padding (in pixels) on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
