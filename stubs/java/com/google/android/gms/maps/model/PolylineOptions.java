// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): the real library
// needs Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What {@link com.google.android.gms.maps.GoogleMap#addPolyline} makes a line from.
 */
public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions() {
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
