package in.co.fenbevia.panel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import in.co.fenbevia.panel.R;

public class MapUtils {
    /**
     * If the zoom is at most 12, animates to the location at zoom 12, otherwise moves there keeping the current zoom.
     * @param location Lat-Long location to move to
     * @param map the referenced google map
     */
    public static void zoomToLocation(LatLng location, GoogleMap map) {
        // The current camera zoom decides the branch; a zoom of exactly 12 takes the first branch
        // and stays at 12.
        float zoom = map.getCameraPosition().zoom;
        if (zoom <= 12) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(location).zoom(12.0F).build()),
                    2000, null);
        } else
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
    }

    /**
     * Animates to the new location at the given zoom level.
     * @param location {@link LatLng} object representing the location to move to
     * @param map the referenced google map
     * @param zoom zoom level to use
     */
    public static void moveToLocation(LatLng location, GoogleMap map, float zoom) {
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(location).zoom(zoom).build()), 2000, null);
    }

    /**
     * Zooms to the given bounds.
     * @param bounds Bounds to eventually zoom to.
     * @param map the referenced google map.
     */
    public static void zoomToBounds(LatLngBounds bounds, GoogleMap map) {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100), 2000, null);
    }

    /**
     * Creates marker options whose icon shows the given text
     * @param text The text to draw
     * @param context App context to create the given text view with
     * @param location The location to put the marker at
     * @param PADDING_DP Padding between the text & the container it goes into
     * @param textSizeDp Size of the text
     */
    public static MarkerOptions createTextMarker(String text, Context context, LatLng location, int PADDING_DP, int textSizeDp) {
        //--A: Create the TextView
        TextView textView = new TextView(context);
        textView.setText(text);

        // setTextSize(float) takes scaled pixels, so textSizeDp also follows the user's font size
        // setting.
        textView.setTextSize(textSizeDp);

        Paint paint = textView.getPaint();
        //Bounds will store the rectangle that will circumscribe the text.
        Rect bounds = new Rect();
        // Measures textView.length() characters, which after setText is the length of text.
        paint.getTextBounds(text, 0, textView.length(), bounds);
        // Centre alignment makes the x given to drawText the midpoint, hence the canvas width / 2
        // below.
        paint.setTextAlign(Paint.Align.CENTER);

        //--B: Create the Bitmap
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        // The bitmap is the text bounds plus PADDING_DP on each side, used as pixels without
        // conversion; bounds of 40x12 with padding 4 give a 48x20 bitmap.
        Bitmap bmp = Bitmap.createBitmap(bounds.width() + 2 * PADDING_DP,
                bounds.height() + 2 * PADDING_DP, conf); //create a new bitmap

        //--C: Draw the text over this bitmap
        Canvas canvas = new Canvas(bmp); //The canvas bmp which has just been created can be
        // used to draw stuff over the Bitmap we just created
        paint.setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.textColorPrimary)); //Specify the text color
        // The baseline sits PADDING_DP above the bottom edge, so descenders extend into the bottom
        // padding.
        canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() - PADDING_DP, paint); //Draw the text

        return new MarkerOptions().draggable(true).position(location).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmp));
    }
}
