// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): the real library
// needs Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A circle on a {@link GoogleMap}.
 */
public final class Circle {

    private final GoogleMap map;
    private final LatLng center;
    /**
     * Center and radius are fixed at creation; this stub has no setters.
     */
    private final double radius;

    /** Stand-in: made by {@link GoogleMap#addCircle}. */
    public Circle(GoogleMap map, CircleOptions options) {
        this.map = map;
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        map.removeShape(this);
    }
}
