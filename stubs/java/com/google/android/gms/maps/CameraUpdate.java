// Stand-in for the Google Maps Android API (com.google.android.gms.maps): the real library needs
// Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move made by {@link CameraUpdateFactory}: either a target with zoom (tilt and bearing
 * kept when NaN), or bounds to fit.
 */
public final class CameraUpdate {

    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;
    /** The width and height in pixels of the whole world at zoom 0. */
    private static final double WORLD_PX = 256.0;

    private final LatLng target;
    private final float zoom, tilt, bearing;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.bounds = null;
        this.padding = 0;
    }

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.target = null;
        this.zoom = Float.NaN;
        this.tilt = Float.NaN;
        this.bearing = Float.NaN;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move, from the current camera and the map view's size in pixels (a
     * size of 0 counts as one 256 px tile).
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, clampZoom(zoom),
                    Float.isNaN(tilt) ? current.tilt : tilt,
                    Float.isNaN(bearing) ? current.bearing : bearing);
        }
        // padding wider than the view leaves one pixel, which zooms out as far as the map goes
        double w = Math.max(1, (width > 0 ? width : WORLD_PX) - 2 * padding);
        double h = Math.max(1, (height > 0 ? height : WORLD_PX) - 2 * padding);
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360;
        }
        // Web Mercator: a latitude's y on a world 2 * PI wide
        double latSpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        double zoomX = log2(w / (WORLD_PX * lngSpan / 360.0));
        double zoomY = log2(h / (WORLD_PX * latSpan / (2 * Math.PI)));
        return new CameraPosition(bounds.getCenter(), clampZoom((float) Math.min(zoomX, zoomY)),
                0, 0);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float z) {
        // bounds of a single point give an infinite zoom
        if (z > MAX_ZOOM) {
            return MAX_ZOOM;
        }
        return Math.max(MIN_ZOOM, z);
    }
}
