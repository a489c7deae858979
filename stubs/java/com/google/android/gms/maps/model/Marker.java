// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): the real library
// needs Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker on a {@link GoogleMap}; its setters change it in place.
 */
public final class Marker {

    private final GoogleMap map;
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private float alpha = 1.0f;
    private final boolean draggable;
    /**
     * flat, rotation and the anchor have no getters here and appear only in toString.
     */
    private final boolean flat;
    private final float rotation;
    private final float anchorU, anchorV;

    /** Stand-in: made by {@link GoogleMap#addMarker}. */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.draggable = options.draggable;
        this.flat = options.flat;
        this.rotation = options.rotation;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        this.position = latLng;
    }

    public String getTitle() {
        return title;
    }

    /** No code sets a snippet, so it is always null. */
    public String getSnippet() {
        return null;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    /** Stand-in only: the marker's image, for a run or test to check. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** Opens this marker's info window, closing the one that was open. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void remove() {
        map.removeShape(this);
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + ", icon=" + icon + ", alpha=" + alpha
                + ", draggable=" + draggable + ", flat=" + flat + ", rotation=" + rotation
                + ", anchor=(" + anchorU + "," + anchorV + ")}";
    }
}
