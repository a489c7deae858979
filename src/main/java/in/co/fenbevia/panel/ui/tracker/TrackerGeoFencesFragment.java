/*
 * Shows one device's geofences on a Google map as editable circles and hands the user's additions,
 * edits and deletions to FencePresenter on save. Once the map is ready, fenceLoader loads the
 * fences, and each one becomes a GeofenceItem that draws 20 draggable handle markers, a delete
 * marker and a name label. Map click, marker click and drag listeners then change those items in
 * place. saveGeofences sends one request per changed item. The presenter callbacks update item
 * flags and the shared counters, which a repeating handler task polls to report the outcome. When
 * the device has no fences, locationPresenter centres the camera instead.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.data.model.GeoFence;
import in.co.fenbevia.panel.data.model.LocationInfo;
import in.co.fenbevia.panel.ui.UiUtils;
import in.co.fenbevia.panel.ui.base.BaseActivity;
import in.co.fenbevia.panel.util.MapUtils;

public class TrackerGeoFencesFragment extends Fragment implements OnMapReadyCallback, FenceView, TrackerGeoFencesView, TrackerMapView {

    /**
     * Child map fragment from the layout; getMapAsync on it leads to onMapReady, which starts all
     * loading.
     */
    SupportMapFragment mapFragment;

    /**
     * Receives scrollTouchListener, which decides from its touches whether trackerMapScrollview
     * may intercept gestures.
     */
    @BindView(R.id.iv_tracker_transparent_overlay)
    ImageView ivTrackerTransparentOverlay;

    @BindView(R.id.tracker_geofence_map_scrollview)
    NestedScrollView trackerMapScrollview;

    /**
     * Used only when a device has no fences; it answers through showTrackers or showLoadError.
     */
    @Inject
    TrackerMapPresenter locationPresenter;

    /**
     * Takes the create, save and delete requests; its results come back through the FenceView
     * callbacks that drive the save counters.
     */
    @Inject
    FencePresenter geofencePresenter;

    /**
     * Started in onMapReady; it answers through showGeoFences or showGeoFencesLoadError.
     */
    @Inject
    TrackerGeoFencesPresenter fenceLoader;

    @Inject
    PreferenceStore settingsStore;

    /**
     * Camera target, at zoom 4, when no tracker location is available.
     */
    private static final LatLng DEFAULT_CENTER = new LatLng(20.593700408935547, 78.96289825439453);

    /**
     * Null until onMapReady; GeofenceItem adds markers to it, and items are only created after the
     * map is ready (fence loading and map clicks both start there).
     */
    private GoogleMap map;
    /**
     * smallRadiusIcon marks the handles of circles under 500 m and radiusIcon the rest;
     * updateCircles switches between them.
     */
    private BitmapDescriptor smallRadiusIcon, radiusIcon;
    /**
     * Read from the arguments, "-1" when the key is missing, null when there are no arguments at
     * all.
     */
    private String deviceId;
    /**
     * Every fence on the map, loaded or added; items marked for deletion stay here until
     * onFenceDeleted removes them.
     */
    private List<GeofenceItem> fences = new ArrayList<GeofenceItem>();
    /**
     * processedCount counts requests sent by saveGeofences, responseCount the successful presenter
     * callbacks and failureCount the failed ones. Once all have answered they are compared, then
     * all reset to zero.
     */
    private int processedCount = 0, responseCount = 0, failureCount = 0;
    private Unbinder unbinder;
    /**
     * Schedules the delayed save-outcome check; its pending callbacks are dropped in
     * onDestroyView.
     */
    private final Handler handler = new Handler();


    /**
     * Stores the device id under "paramDeviceId", the key onCreate reads back.
     */
    public static TrackerGeoFencesFragment newInstance(String deviceId ) {
        TrackerGeoFencesFragment fragment = new TrackerGeoFencesFragment();
        Bundle args = new Bundle();
        args.putString("paramDeviceId", deviceId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A fragment needs a public no-argument constructor so the system can re-create it; the device
     * id travels in the arguments instead.
     */
    public TrackerGeoFencesFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            deviceId = getArguments().getString("paramDeviceId", "-1");
        }
        ((BaseActivity) getActivity()).getComponent().injectTrackerGeoFencesFragment(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracker_geo_fences, container, false);
        this.setHasOptionsMenu(true);
        unbinder = ButterKnife.bind(this, view);
        // The presenters get this view before getMapAsync, so their callbacks have a target once
        // loading starts in onMapReady.
        geofencePresenter.setView(this);
        fenceLoader.attachView(this);
        locationPresenter.attachView(this);

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_add_geofence);
        mapFragment.getMapAsync(this);

        ivTrackerTransparentOverlay.setOnTouchListener(scrollTouchListener);

        smallRadiusIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_geofence_radius_toosmall);
        radiusIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_geofence_radius);

        return view;
    }

    /**
     * Zooms to the first location, or shows DEFAULT_CENTER at zoom 4 when the list is empty; the
     * first branch uses the map passed in, the second this fragment's map.
     */
    @Override
    public void showTrackers(List<LocationInfo> locations, GoogleMap map, boolean isRefresh) {
        if (!locations.isEmpty())
            MapUtils.zoomToLocation(locations.get(0).toLatLng(), map);
        else
            MapUtils.moveToLocation(DEFAULT_CENTER, this.map, 4);
    }

    /**
     * A failed tracker load still leaves the camera at DEFAULT_CENTER, zoom 4.
     */
    @Override
    public void showLoadError() {
        MapUtils.moveToLocation(DEFAULT_CENTER, map, 4);
    }

    /**
     * Validates, then sends one request per changed fence and reports the result later. Example:
     * one new fence, one dragged loaded fence and one loaded fence marked for deletion give
     * processedCount 3, and the "saved" dialog appears only when responseCount reaches 3.
     */
    public void saveGeofences() {
        if (fences.size() == 0) {
            new MaterialDialog.Builder(getActivity()).title("No geofences defined").positiveText(R.string.dialog_action_ok).show();
            return;
        }

        // Min radius == 500
        for (GeofenceItem item : fences) {
            // One fence under 500 m, unless marked for deletion, blocks the whole save, so no
            // request is sent. This is the same threshold that switches circle handles to
            // smallRadiusIcon.
            if (item.radius < 500 && !item.isSelected) {
                new MaterialDialog.Builder(getActivity()).title("Red geofences are too small")
                        .content("They need to be atleast 500m in radius").positiveText(R.string.dialog_action_ok).show();
                return;
            }
        }

        // Not cancelable, so it stays until the check below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setTitle("Saving geofences");
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
        progressDialog.show();

        // Flags are cleared, and deleted items removed, only when the server confirms, so a failed
        // request is sent again by the next save.
        for (GeofenceItem item : this.fences) {
            // A new item that is marked for deletion matches no branch, so nothing is sent for it;
            // unchanged loaded items are skipped as well.
            if (item.isNew && !item.isSelected) {
                GeoFence fence = item.toModel();
                JsonObject data = new JsonObject();
                data.addProperty("fenceName", fence.getFenceName());
                data.addProperty("deviceID", deviceId);
                data.addProperty("lat", fence.getLatitude());
                data.addProperty("lon", fence.getLongitude());
                data.addProperty("radius", fence.getRadius());
                geofencePresenter.createFence(data);
                processedCount++;
            } else if (item.isModified && !item.isSelected) {
                GeoFence fence = item.toModel();
                // Uses the device id stored in the model, not the deviceId field.
                geofencePresenter.saveFence(fence.getDeviceId(), fence);
                processedCount++;
            }  else if (!item.isNew && item.isSelected) {
                GeoFence fence = item.toModel();
                geofencePresenter.deleteFence(fence.getDeviceId(), fence);
                processedCount++;
            }
        }

        // Compare sent requests with received responses, checking every 3000 ms until all answered
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counters are fields written by the presenter callbacks. With no request
                // sent, 0 < 0 is false and the first run reports success.
                if (responseCount + failureCount < processedCount) {
                    // Re-posts this same Runnable, so the check repeats every 3 s until every
                    // request has answered.
                    handler.postDelayed(this, 3000);
                    return;
                }
                // Success means every request sent above produced a successful callback. The
                // counters reset either way, so the next save starts from zero.
                if (processedCount == responseCount) {
                    progressDialog.dismiss();
                    new MaterialDialog.Builder(getActivity()).title("Geofences saved")
                            .positiveText(R.string.dialog_action_ok).show();
                } else {
                    // Example: 3 sent, 2 succeeded and 1 failed gives 2 != 3, so this error dialog
                    // shows; the failed item keeps its flags for the next save.
                    progressDialog.dismiss();
                    new MaterialDialog.Builder(getActivity()).title("Error while saving geofences").content("Please retry again")
                            .positiveText(R.string.dialog_action_ok).show();
                }
                processedCount = responseCount = failureCount = 0;
            }
        }, 3000);
    }

    /**
     * Only the save item is handled; other items return false so other handlers can process them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tracker_home_save:
                saveGeofences();
                return true;
        }
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound and all three presenters are detached together, and a pending save
        // check is dropped.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        geofencePresenter.detach();
        locationPresenter.detachView();
        fenceLoader.detachView();
    }

    @Override
    public void showGeoFences(List<GeoFence> geofences, GoogleMap map) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        // With fences, every circle handle of every fence goes into the bounds, so the camera fits
        // all circles. Without fences, the camera is left to locationPresenter with this device id.
        if (geofences != null && geofences.size() > 0) {
            for (GeoFence g : geofences) {
                // Constructing the item draws its markers at once, so circleMarkers is filled
                // before the positions below are read.
                GeofenceItem item = new GeofenceItem(g);
                fences.add(item);

                Marker[] markers = item.circleMarkers;
                for (int i = 0; i < markers.length; i++) {
                    b.include(markers[i].getPosition());
                }
            }
            MapUtils.zoomToBounds(b.build(), map);
        } else {
            locationPresenter.loadTrackers(deviceId, map, false);

        }
    }

    @Override
    public void showGeoFencesLoadError() {
        // findViewById also matches the view itself, so the Snackbar is attached to the activity's
        // content frame.
        View view = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        Snackbar.make(view.findViewById(android.R.id.content), R.string.err_tracker_geofences, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Failures only count toward the total; the item keeps isNew, so the next save retries the
     * create.
     */
    @Override
    public void showCreateError(String message) {
        failureCount++;
    }

    @Override
    public void showSaveError(String message) {
        // The item keeps isModified, so the next save sends the update again.
        failureCount++;
    }

    @Override
    public void onFenceSaved(GeoFence fence) {
        // Each successful save-related callback counts one response toward matching processedCount.
        for (GeofenceItem item : fences) {
            // Matches by identity, so the item is cleared only if the presenter returns the same
            // object that toModel handed to saveFence.
            if (item.model == fence) item.isModified = false;
        }
        responseCount++;
    }

    @Override
    public void showDeleteError() {
        // The item stays in fences with isSelected set, so the next save retries the delete.
        failureCount++;
    }

    @Override
    public void onFenceDeleted(GeoFence fence) {
        for (GeofenceItem item : fences) {
            // Same identity match as in onFenceSaved.
            if (item.model == fence) {
                fences.remove(item);
                // The break is required, because continuing a for-each after remove would throw
                // ConcurrentModificationException.
                break;
            }
        }
        responseCount++;
    }

    @Override
    public void onFenceCreated(GeoFence fence) {
        for (GeofenceItem item : fences) {
            // Matches by fence name, so every item with that name receives the created model.
            if (item.toModel().getFenceName().equals(fence.getFenceName())) {
                // Replacing the model and clearing isNew sends later edits down the update path
                // instead of creating the fence again.
                item.model = fence;
                item.isNew = false;
            }
        }
        responseCount++;
    }

    /**
     * Editable map state for one fence. Center and radius follow the markers during drags and
     * reach model only through toModel. isNew means not yet created, isSelected means marked for
     * deletion, and isModified means edited since loading or the last confirmed save.
     */
    private class GeofenceItem {
        public boolean isNew = false, isSelected = false, isModified = false;

        private LatLng center;
        private double radius;
        /**
         * Twenty handles, one every 18 degrees; a slot stays null until updateCircles creates its
         * marker.
         */
        private Marker[] circleMarkers;
        private Marker deleteMarker, labelMarker;
        private GeoFence model = null;
        public String name;

        /**
         * Requires map to be set already, because drawMarkers adds markers immediately.
         */
        public GeofenceItem(GeoFence model) {
            this.circleMarkers = new Marker[20];
            this.model = model;
            center = new LatLng(model.getLatitude(), model.getLongitude());
            radius = model.getRadius();
            name = model.getFenceName();
            drawMarkers();
        }

        // Places 20 markers on the circle, leaving the dragged one where it is
        void updateCircles(Marker ignoredMarker) {
            for (int i = 0; i < 20; i++) {
                // Bearings run 0, 18 up to 342 degrees, and each new marker is rotated by its
                // bearing.
                double angle = i * 18;
                LatLng markerLatLng = offsetLatLng(center, angle, radius);
                Marker m = circleMarkers[i];
                if (m != null) {
                    // The handle being dragged is left where the finger put it.
                    if (!m.equals(ignoredMarker))
                        m.setPosition(markerLatLng);
                    // Example: radius 420 gives smallRadiusIcon on every existing handle, the same
                    // 500 m threshold saveGeofences checks.
                    if (radius < 500) {
                        m.setIcon(smallRadiusIcon);
                    } else {
                        m.setIcon(radiusIcon);
                    }
                } else {
                    // A newly created handle starts with radiusIcon even when the radius is under
                    // 500; the next update recolours it.
                    m = map.addMarker(
                            new MarkerOptions().position(markerLatLng).draggable(true)
                                    .rotation((float) angle).flat(true).icon(radiusIcon));
                    circleMarkers[i] = m;
                }
            }
        }

        void drawMarkers() {
            // Items marked for deletion draw nothing, which is how they disappear when the
            // marker-click handler clears and redraws the map.
            if (!isSelected) {
                updateCircles(null);
                // Not draggable, so it moves only when the label is dragged; the anchor offsets
                // its icon below the center point.
                deleteMarker = map.addMarker(new MarkerOptions()
                        .position(getCenter()).draggable(false).anchor(0.4f, -1.2f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_delete_grey_700_24dp)));
                labelMarker = map.addMarker(MapUtils.createTextMarker(name, getContext(), getCenter(), 8, 20));
            }
        }

        public boolean isDeleteMarker(Marker marker) {
            return (marker.equals(deleteMarker));
        }

        /**
         * Empty slots never match, because equals with null returns false.
         */
        public boolean isCircleMarker(Marker marker) {
            for (Marker m : circleMarkers) {
                if (marker.equals(m)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Dragging the label moves the center, every handle and the delete marker. Dragging a
         * handle sets the radius to its distance from the label and leaves that handle under the
         * finger. Returning true stops the listener's loop over items.
         */
        public boolean onLabelDragged(Marker marker) {
            if (marker.equals(labelMarker)) {
                isModified = true;
                center = marker.getPosition();
                updateCircles(null);
                deleteMarker.setPosition(marker.getPosition());
                return true;
            } else if (isCircleMarker(marker)) {
                isModified = true;
                // Example: a handle dragged to 650 m from the label gives radius 650, so the
                // handles switch back to radiusIcon.
                radius = distanceMeters(labelMarker.getPosition(), marker.getPosition());
                updateCircles(marker);
                return true;
            }
            return false;
        }

        /**
         * Called at drag end: the radius is recomputed and every handle, the dragged one included,
         * snaps onto the circle at its own bearing.
         */
        public boolean onCircleDragged(Marker marker) {
            if (isCircleMarker(marker)) {
                isModified = true;
                radius = distanceMeters(labelMarker.getPosition(), marker.getPosition());
                updateCircles(null);
                return true;
            }
            return false;
        }

        public LatLng getCenter() {
            return center;
        }

        /**
         * Writes the edited state into the held model and returns that same object; the radius is
         * truncated, so 512.8 m becomes 512.
         */
        public GeoFence toModel() {
            model.setLatitude(center.latitude);
            model.setLongitude(center.longitude);
            model.setFenceName(name);
            model.setRadius((int) radius);
            return model;
        }
    }

    // Destination point from a start point, a bearing in degrees and a distance in meters
    private static LatLng offsetLatLng(LatLng startLatLng, double a, double d) {
        // R is the sphere radius in meters that the formula assumes; d / R is the angular distance
        // in radians.
        final double R = 6371009;
        final double lat1 = Math.toRadians(startLatLng.latitude);

        final double lng1 = Math.toRadians(startLatLng.longitude);
        final double d_r = d / R;
        final double a_r = Math.toRadians(a);
        final double sin_lat1 = Math.sin(lat1);
        final double cos_lat1 = Math.cos(lat1);
        final double sin_d_r = Math.sin(d_r);
        final double cos_d_r = Math.cos(d_r);
        // Spherical destination-point formula: at bearing 0 only the latitude grows, by d / R, so
        // 500 m adds about 0.0045 degrees.
        final double result_lat = Math.asin(sin_lat1 * cos_d_r + cos_lat1 * sin_d_r * Math.cos(a_r));
        final double result_lng = lng1 + Math.atan2(Math.sin(a_r) * sin_d_r * cos_lat1, cos_d_r - sin_lat1 * Math.sin(result_lat));

        return new LatLng(Math.toDegrees(result_lat), Math.toDegrees(result_lng));
    }

    /**
     * Uses the platform's ellipsoid distance, while offsetLatLng uses a sphere, so a handle
     * measured after placement can differ slightly from radius.
     */
    private static double distanceMeters(LatLng latLng1, LatLng latLng2) {
        float[] results = new float[1];
        Location.distanceBetween(latLng1.latitude, latLng1.longitude,
                latLng2.latitude, latLng2.longitude, results);
        return results[0];
    }

    /**
     * Every user-added fence starts at 500 m, the smallest radius saveGeofences accepts, and is
     * marked new so the next save creates it.
     */
    private void addFence(LatLng latLng, String name) {
        GeoFence fence = new GeoFence();
        fence.setLatitude(latLng.latitude);
        fence.setLongitude(latLng.longitude);
        fence.setFenceName(name);
        fence.setRadius(500);
        GeofenceItem item = new GeofenceItem(fence);
        item.isNew = true;
        fences.add(item);
    }

    // Keeps the scroll view from intercepting touches meant for the map
    View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch ( event.getAction() ) {
                case MotionEvent.ACTION_DOWN:
                    // On down and move the scroll view may not intercept, and returning false
                    // leaves the event unconsumed so the map can handle it.
                    trackerMapScrollview.requestDisallowInterceptTouchEvent(true);
                    return false;

                case MotionEvent.ACTION_UP:
                    // Releasing the finger lets the scroll view scroll again.
                    trackerMapScrollview.requestDisallowInterceptTouchEvent(false);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    trackerMapScrollview.requestDisallowInterceptTouchEvent(true);
                    return false;

                default:
                    // Other actions are consumed and leave the intercept setting unchanged.
                    return true;
            }
        }
    };


    @Override
    public void onMapReady(final GoogleMap map) {
        // Stores the map before anything that creates markers.
        this.map = map;
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setCompassEnabled(false);

        // Fence loading starts only here, so showGeoFences always receives a ready map.
        fenceLoader.loadGeoFences(deviceId, map);

        this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Enter a name for this geofence");

                final EditText nameInput = new EditText(getContext());
                nameInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                builder.setView(nameInput);

                // Names are capped at 12 characters as they are typed.
                nameInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});

                builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (nameInput.getText().toString().length() == 0) {
                            UiUtils.showSnackbar(getActivity(), "Please enter a name!");
                            return;
                        } else if (nameInput.getText().toString().length() > 12) {
                            UiUtils.showSnackbar(getActivity(), "Less than 12 chars!");
                            return;
                        }
                        // The new item is drawn at the tapped point at once, but nothing is sent
                        // until the next save.
                        addFence(latLng, nameInput.getText().toString());
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean deleted = false;
                for (GeofenceItem item : fences) {
                    if (item.isDeleteMarker(marker)) {
                        deleted = true;
                        item.isSelected = true;
                        break;
                    }
                }
                // After an item is marked, the map is cleared and every item is redrawn; the
                // marked one draws nothing, yet it stays in fences until the save deletes it.
                if (deleted) {
                    map.clear();
                    for (GeofenceItem item : fences) {
                        // The old markers are gone after clear, so the slots are reset and
                        // updateCircles adds new markers instead of moving removed ones.
                        item.circleMarkers = new Marker[20];
                        item.drawMarkers();
                    }
                    // Returning true consumes the click so the map skips its default marker
                    // behaviour; other markers return false and keep it.
                    return true;
                } else {
                    return false;
                }
            }
        });

        this.map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                // At drag start and during the drag, the first item that owns the marker updates
                // itself; at drag end, onCircleDragged snaps the handles back onto the circle.
                for (GeofenceItem item : fences) {
                    if (item.onLabelDragged(marker)) {
                        break;
                    }
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                for (GeofenceItem item : fences) {
                    if (item.onCircleDragged(marker)) {
                        break;
                    }
                }
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
                for (GeofenceItem item : fences) {
                    if (item.onLabelDragged(marker)) {
                        break;
                    }
                }
            }
        });
    }
}
