// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): the real library
// needs Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker, made by {@link BitmapDescriptorFactory}: a drawable resource, a bitmap, or
 * the default pin in a hue.
 */
public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** Stand-in only: the bitmap this image was made from, or null for a resource or a default pin. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in only: the drawable resource this image was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        if (bitmap != null) {
            return "BitmapDescriptor{bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "}";
        }
        // A descriptor from fromResource(0) reads here as a hue of NaN, since 0 stands for no
        // resource.
        return resourceId != 0 ? "BitmapDescriptor{resource " + resourceId + "}" : "BitmapDescriptor{hue " + hue + "}";
    }
}
