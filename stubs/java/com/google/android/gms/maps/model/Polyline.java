// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): the real library
// needs Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points on a {@link GoogleMap}.
 */
public final class Polyline {

    private final GoogleMap map;
    private final List<LatLng> points;

    /** Stand-in: made by {@link GoogleMap#addPolyline}. */
    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        // The points are fixed at creation; this stub has no setPoints.
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        map.removeShape(this);
    }
}
