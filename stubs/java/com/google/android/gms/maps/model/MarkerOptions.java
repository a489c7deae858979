// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): the real library
// needs Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps.model;

/**
 * What {@link com.google.android.gms.maps.GoogleMap#addMarker} makes a marker from.
 */
public final class MarkerOptions {

    LatLng position;
    String title;
    BitmapDescriptor icon;
    boolean draggable = false;
    boolean flat = false;
    float rotation = 0.0f;
    float anchorU = 0.5f;
    float anchorV = 1.0f;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** A flat marker lies on the map and turns with it. */
    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    /** Clockwise degrees around the anchor. */
    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    /** The point of the image (0..1 of its width and height) that sits on the position. */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
