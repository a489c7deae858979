// Stand-in for the Google Maps Android API (com.google.android.gms.maps): the real library needs
// Google Play services to draw a map or call back, and Play services can't run on this host.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map handed out by {@link SupportMapFragment#getMapAsync}. It draws no tiles: it keeps its
 * markers, circles, polylines, camera and listeners, shows the open info window in the
 * fragment's view, and calls the listeners when the code or a run drives it through
 * {@link #performMapClick}, {@link #performMarkerClick} and {@link #performMarkerDrag}.
 */
public final class GoogleMap {

    /** Told when an animated camera move ends; the stand-in moves at once. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Builds the view of a marker's info window. */
    public interface InfoWindowAdapter {
        /** The whole window, or null for the default frame around {@link #getInfoContents}. */
        View getInfoWindow(Marker marker);

        /** The window's contents, or null for the default contents (title and snippet). */
        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** @return true when the click is handled; false lets the map open the info window and centre on the marker */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** Markers, circles and polylines in the order they were added. */
    private final List<Object> shapes = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f, 0, 0);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private Marker infoWindowMarker;
    private View infoWindowView;
    /** The fragment's view, while it has one. */
    private FrameLayout view;

    GoogleMap() {
    }

    void setView(FrameLayout view) {
        if (this.view != null && infoWindowView != null) {
            this.view.removeView(infoWindowView);
        }
        infoWindowView = null;
        this.view = view;
        if (view != null && infoWindowMarker != null) {
            showInfoWindow(infoWindowMarker);
        }
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        // No thread check is made here, whereas the real map throws IllegalStateException when its
        // methods are called off the main thread.
        camera = update.apply(camera, view != null ? view.getWidth() : 0, view != null ? view.getHeight() : 0);
    }

    /** Moves at once (the duration is not waited for), then tells the callback it finished. */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            // onFinish runs before animateCamera returns, whereas the real map calls it only once
            // the animation has ended.
            callback.onFinish();
        }
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        shapes.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        shapes.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        shapes.add(polyline);
        return polyline;
    }

    /** Removes every marker, circle and polyline, and closes the info window. */
    public final void clear() {
        closeInfoWindow();
        shapes.clear();
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    //--stand-in only: what the map holds, and the user's touches (a run or test drives these)

    public List<Marker> getMarkers() {
        return shapesOf(Marker.class);
    }

    public List<Circle> getCircles() {
        return shapesOf(Circle.class);
    }

    public List<Polyline> getPolylines() {
        return shapesOf(Polyline.class);
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** A tap on the map itself: closes the info window and tells the map click listener. */
    public void performMapClick(LatLng point) {
        closeInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /**
     * A tap on a marker of this map. Unless the listener handles it, the map opens the marker's
     * info window and centres on it.
     *
     * @return what the listener returned
     */
    public boolean performMarkerClick(Marker marker) {
        if (!shapes.contains(marker)) {
            return false;
        }
        boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!handled) {
            marker.showInfoWindow();
            camera = new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing);
        }
        return handled;
    }

    /**
     * A long press on a draggable marker of this map, dragged to the given point and let go: the
     * drag listener hears start, drag (with the marker at the point) and end.
     */
    public void performMarkerDrag(Marker marker, LatLng to) {
        if (!shapes.contains(marker) || !marker.isDraggable()) {
            return;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    //--stand-in only: called by the model objects

    /** Takes a removed marker, circle or polyline off the map. */
    public void removeShape(Object shape) {
        if (shape == infoWindowMarker) {
            closeInfoWindow();
        }
        shapes.remove(shape);
    }

    /**
     * Opens the marker's info window (closing any other): the adapter's window, else its
     * contents, else the title and snippet.
     */
    public void showInfoWindow(Marker marker) {
        if (!shapes.contains(marker)) {
            return;
        }
        closeInfoWindow();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        } else if (marker.getTitle() == null) {
            // without an adapter, a marker with no title has no info window
            return;
        }
        infoWindowMarker = marker;
        if (view == null) {
            return;
        }
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        // The window view joins the fragment's view as a live child, whereas the real map renders
        // the adapter's view once as an image, so later changes to that view don't show there.
        view.addView(window);
        infoWindowView = window;
    }

    private void closeInfoWindow() {
        if (view != null && infoWindowView != null) {
            view.removeView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    private <T> List<T> shapesOf(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object shape : shapes) {
            if (type.isInstance(shape)) {
                result.add(type.cast(shape));
            }
        }
        return result;
    }
}
