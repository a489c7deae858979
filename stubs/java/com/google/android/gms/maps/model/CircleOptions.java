// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): the real library
// needs Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps.model;

/**
 * What {@link com.google.android.gms.maps.GoogleMap#addCircle} makes a circle from.
 */
public final class CircleOptions {

    LatLng center;
    double radius = 0;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** In meters. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    /** The stand-in draws nothing, so colours and width are not kept. */
    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
