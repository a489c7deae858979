/*
 * Shows one day of a tracker device's location history on a Google map as numbered stops joined by
 * a line, and lets the user step through them. onCreateView binds views and attaches both
 * presenters, and onMapReady asks for the device's fences. Either fence callback then runs
 * loadSelectedDay, which asks the timeline presenter for the day's points. showTrackerMarkers
 * groups those points into LocationCluster stops, snapping a stop's start to a fence within 500 m,
 * and buildMarkers draws one marker per stop. markers and selectedIndex are shared by the arrow
 * buttons, the marker click listener and buildMarkers.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.data.model.GeoFence;
import in.co.fenbevia.panel.data.model.LocationInfo;
import in.co.fenbevia.panel.ui.base.BaseActivity;
import in.co.fenbevia.panel.util.DateFormats;
import in.co.fenbevia.panel.util.InfoWindowAdapter;
import in.co.fenbevia.panel.util.MapUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TrackerTimelineMapFragment extends Fragment
        implements OnMapReadyCallback, TrackerGeoFencesView, TimelineView {
    @BindView(R.id.btn_tracker_history_search)
    TextView ibSearch;
    @BindView(R.id.btn_right)
    ImageButton right;
    @BindView(R.id.btn_left)
    ImageButton left;
    /**
     * Both presenters must be set before onCreateView, which attaches this fragment to them
     * straight away.
     */
    TimelinePresenter presenter;
    TrackerGeoFencesPresenter fenceLoader;
    PreferenceStore sessionManager;
    @BindView(R.id.rl_tracker_history)
    RelativeLayout historyLayout;
    @BindView(R.id.tracker_map_scrollview)
    NestedScrollView trackerMapScrollview;
    @BindView(R.id.iv_tracker_transparent_overlay)
    ImageView ivTrackerTransparentOverlay;
    private String deviceId;
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    /**
     * Together these hold the selected day. month is zero-based, as Calendar uses it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Holds one marker per cluster, in the clusters' order. It is null when the last day loaded
     * had no points.
     */
    private List<Marker> markers;
    /**
     * Static, so it is shared by every instance of this fragment. findNearbyFence overwrites
     * element 0 with a distance in metres on each comparison.
     */
    private static float[] distanceBuffer = new float[1];
    private Unbinder unbinder;
    /**
     * The index in markers of the highlighted stop.
     */
    private int selectedIndex;
    /**
     * Laid over the map. Down and move ask the scroll view not to intercept, so a drag pans the
     * map instead of scrolling the page. Up gives interception back. Returning false for down and
     * move leaves those events unconsumed by the overlay.
     */
    View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean retValue = false;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    trackerMapScrollview.requestDisallowInterceptTouchEvent(true);
                    retValue = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    trackerMapScrollview.requestDisallowInterceptTouchEvent(true);
                    retValue = false;
                    break;
                case MotionEvent.ACTION_UP:
                    trackerMapScrollview.requestDisallowInterceptTouchEvent(false);
                    retValue = true;
                    break;
                default:
                    retValue = true;
                    break;
            }
            return retValue;
        }
    };
    private List<LocationInfo> locations = null;
    List<LocationCluster> clusters = null;
    /**
     * Stays null until showGeoFences runs. While null, findNearbyFence finds nothing and no point
     * is snapped.
     */
    private List<GeoFence> fences = null;

    /**
     * The device id goes into the arguments, which onCreate reads back.
     */
    public static TrackerTimelineMapFragment newInstance(String deviceId) {
        TrackerTimelineMapFragment fragment = new TrackerTimelineMapFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.deviceId = this.getArguments().getString("deviceId");
        }
        ((BaseActivity) getActivity()).getComponent().injectTrackerTimelineMapFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracker_timeline_map, container, false);
        setHasOptionsMenu(true);
        unbinder = ButterKnife.bind(this, view);
        // Attached before getMapAsync, so each presenter has a view before any map callback can
        // start a load.
        presenter.attachView(this);
        fenceLoader.attachView(this);
        this.mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.tracker_timeline_map);
        // onMapReady arrives later. Until then googleMap is null and loadSelectedDay sends
        // nothing.
        this.mapFragment.getMapAsync(this);
        ivTrackerTransparentOverlay.setOnTouchListener(scrollTouchListener);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);          //Jan is 0
        day = now.get(Calendar.DATE);
        // The month is shown one-based. For example, month index 2 with day 5 reads "5/3/"
        // followed by the year.
        ibSearch.setText(day + "/" + (month + 1) + "/" + year);
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                // The qualified name is needed because the listener's year
                                // parameter hides the field. month and day have parameters with
                                // other names.
                                TrackerTimelineMapFragment.this.year = year;
                                month = monthOfYear;
                                day = dayOfMonth;
                                ibSearch.setText(day + "/" + (month + 1) + "/" + year);
                                loadSelectedDay();
                            }
                        }, year, month, day);
                // Setting the maximum to now keeps future days out of the picker.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // markers is null until a non-empty day is drawn, and again after an empty day.
                if (markers == null) {
                    Toast.makeText(getContext(), "No data available!", Toast.LENGTH_SHORT).show();
                } else {
                    // Steps forward and wraps. With 3 markers, index 2 becomes 3 and then 0.
                    selectedIndex++;
                    if (selectedIndex >= markers.size()) {
                        selectedIndex = 0;
                    }

                    // Only the selected marker is opaque with its info window open. Every other
                    // marker is drawn at half opacity.
                    for (int i = 0; i < markers.size(); i++) {
                        Marker marker = markers.get(i);
                        if (i == selectedIndex) {
                            marker.showInfoWindow();
                            marker.setAlpha(1.0f);
                        } else {
                            marker.setAlpha(0.5f);
                        }
                    }
                    MapUtils.zoomToLocation(markers.get(selectedIndex).getPosition(), googleMap);
                }
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markers == null) {
                    Toast.makeText(getContext(), "No data available!", Toast.LENGTH_SHORT).show();
                } else {
                    selectedIndex--;
                    // Steps backward and wraps. From index 0 the index becomes -1, then the last
                    // marker.
                    if (selectedIndex == -1) {
                        selectedIndex = markers.size() - 1;
                    }
                    for (int i = 0; i < markers.size(); i++) {
                        Marker marker = markers.get(i);
                        if (i == selectedIndex) {
                            marker.showInfoWindow();
                            marker.setAlpha(1.0f);
                        } else {
                            marker.setAlpha(0.5f);
                        }
                    }
                    MapUtils.zoomToLocation(markers.get(selectedIndex).getPosition(), googleMap);
                }
            }
        });
        return view;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the tracker_home_save item whenever the menu is prepared while this fragment has
        // its options menu.
        MenuItem itemToRemove = menu.findItem(R.id.tracker_home_save);
        itemToRemove.setVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and detaches this fragment from both presenters, so later results
        // do not reach a destroyed view.
        unbinder.unbind();
        this.presenter.detachView();
        this.fenceLoader.detachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "deviceId" key that newInstance puts in the arguments.
        outState.putString("deviceId", this.deviceId);
    }

    /**
     * Asks for points from 00:00:00.000 to 23:59:59.000 of the selected day, in the device's
     * default time zone. The map is passed along so the presenter can hand it back to
     * showTrackerMarkers.
     */
    public void loadSelectedDay() {
        // Calendar.getInstance starts at the current moment, so each time field is set, down to
        // milliseconds. Otherwise the current millisecond would shift the start.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.set(Calendar.YEAR, year);
        fromCalendar.set(Calendar.MONTH, month);
        fromCalendar.set(Calendar.DAY_OF_MONTH, day);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        long startTime = fromCalendar.getTimeInMillis();

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.MONTH, month);
        endCalendar.set(Calendar.DAY_OF_MONTH, day);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 0);
        long endTime = endCalendar.getTimeInMillis();
        if (googleMap != null) {
            presenter.loadTrackerLocations(deviceId, startTime, endTime, googleMap);
        }
    }

    /**
     * Overriding methods of OnMapReadyCallback
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onMapReady(GoogleMap googleMap) {
        // Kept so loadSelectedDay, the arrow buttons and buildMarkers can draw on this map.
        this.googleMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        // Marker titles are shown through InfoWindowAdapter's layout.
        googleMap.setInfoWindowAdapter(new InfoWindowAdapter(getLayoutInflater(new Bundle())));
        // The day's points are loaded only after the fence load answers, through showGeoFences or
        // showGeoFencesLoadError, so clustering can snap points to fences when they exist.
        fenceLoader.loadGeoFences(this.deviceId, googleMap);
    }

    @Override
    public void showTrackerMarkers(List<LocationInfo> locations, GoogleMap googleMap) {
        // Reverses the caller's list in place. After that, each cluster's first node is the one
        // getDescription shows as the start time.
        Collections.reverse(locations);
        this.locations = locations;
        // Removes the previous day's markers and line before the new day is drawn.
        googleMap.clear();
        this.clusters = new ArrayList<>();
        // An empty day sets markers to null, so the arrow buttons show "No data available!"
        // instead of stepping.
        if (!locations.isEmpty() && googleMap != null) {
            LatLng prevPoint = null;
            float[] result = new float[1];
            LocationCluster cluster = null;
            for (int i = 0; i < locations.size(); i++) {
                LocationInfo loc = locations.get(i);
                // A fence is looked up for every point, but it is used only when the point starts
                // a new cluster.
                GeoFence fence = findNearbyFence(loc);
                if (i == 0) {
                    cluster = new LocationCluster();
                    if (fence == null) {
                        prevPoint = loc.toLatLng();
                        cluster.addNode(loc);
                        this.clusters.add(cluster);
                    } else {
                        // Snapping changes the LocationInfo in place, so this.locations also holds
                        // the fence's coordinates for that point.
                        loc.setLatitude(fence.getLatitude());
                        loc.setLongitude(fence.getLongitude());
                        prevPoint = loc.toLatLng();
                        cluster.setFence(fence);
                        cluster.addNode(loc);
                        this.clusters.add(cluster);
                    }
                } else {
                    // prevPoint changes only when a cluster starts, so this measures from the
                    // cluster's first point. For example, a point 300 m from that start joins the
                    // cluster. A point 700 m from it starts a new cluster and becomes the new
                    // prevPoint.
                    Location.distanceBetween(prevPoint.latitude, prevPoint.longitude, loc.getLatitude(), loc.getLongitude(), result);
                    // The distance is in metres, the unit Location.distanceBetween returns.
                    if (result[0] > 500) {
                        cluster = new LocationCluster();
                        if (fence == null) {
                            cluster.addNode(loc);
                            this.clusters.add(cluster);
                            prevPoint = loc.toLatLng();
                        } else {
                            loc.setLatitude(fence.getLatitude());
                            loc.setLongitude(fence.getLongitude());
                            cluster.setFence(fence);
                            cluster.addNode(loc);
                            this.clusters.add(cluster);
                            prevPoint = loc.toLatLng();
                        }
                    } else {
                        // A point close to the cluster's start joins it unchanged, even when
                        // findNearbyFence found a fence for it.
                        cluster.addNode(loc);
                    }
                }
            }
            buildMarkers();
        } else {
            markers = null;
            ((BaseActivity) getActivity()).showSnackbar(getActivity(), R.string.err_tracker_timeline_location, BaseTransientBottomBar.LENGTH_SHORT);
        }
    }

    /**
     * Draws one marker per cluster at getCenter, titled with getDescription. The hue is green
     * (120) for a plain stop and blue (240) for a fence stop. It then joins the centres in cluster
     * order with a polyline, fits the camera to them and selects the first marker.
     */
    private void buildMarkers() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        PolylineOptions polylineOptions = new PolylineOptions();
        // Reached only from showTrackerMarkers with a non-empty day, which always yields at least
        // one cluster. So markers.get(0) and builder.build, which needs a point, have data.
        markers = new ArrayList<>(clusters.size());
        for (int i = 0; i < this.clusters.size(); i++) {
            LocationCluster cluster = this.clusters.get(i);
            LatLng point = cluster.getCenter();
            String description = cluster.getDescription();
            builder.include(point);
            MarkerOptions markerOptions = new MarkerOptions().position(point).title(description)
                    .icon(BitmapDescriptorFactory.defaultMarker(cluster.fence == null ? 120.0f : 240.0f));
            Marker marker = googleMap.addMarker(markerOptions);
            markers.add(marker);
            if (i == 0) {
                marker.showInfoWindow();
                marker.setAlpha(1.0f);
            } else {
                marker.setAlpha(0.5f);
            }
            polylineOptions.add(point);
        }
        googleMap.addPolyline(polylineOptions);
        MapUtils.zoomToBounds(builder.build(), googleMap);
        selectedIndex = 0;
        markers.get(selectedIndex).showInfoWindow();
        // Replaced on every build. Returning true consumes the click, so the map's default
        // centring is skipped and this handler's highlight and zoom apply.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (int i = 0; i < markers.size(); i++) {
                    Marker mk = markers.get(i);
                    if (mk.equals(marker)) {
                        mk.showInfoWindow();
                        mk.setAlpha(1.0f);
                        selectedIndex = i;
                        MapUtils.zoomToLocation(marker.getPosition(), googleMap);
                    } else {
                        mk.setAlpha(0.5f);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns the first fence in list order that lies under 500 m from the point, which need not
     * be the nearest one. It returns null when no fences are loaded or none is close enough.
     */
    private GeoFence findNearbyFence(LocationInfo center) {
        GeoFence nearby = null;
        if (fences != null) {
            for (GeoFence fence : fences) {
                Location.distanceBetween(center.getLatitude(), center.getLongitude(), fence.getLatitude(), fence.getLongitude(), distanceBuffer);
                if (distanceBuffer[0] < 500) {
                    nearby = fence;
                    break;
                }
            }
        }
        return nearby;
    }

    @Override
    public void showMapError() {
        ((BaseActivity) getActivity()).showSnackbar(getActivity(), R.string.err_tracker_timeline_location, BaseTransientBottomBar.LENGTH_LONG);
    }

    /**
     * Stores the fences before loading, so clustering for the day can snap to them.
     */
    @Override
    public void showGeoFences(List<GeoFence> fences, GoogleMap googleMap) {
        this.fences = fences;
        loadSelectedDay();
    }

    /**
     * The day still loads. fences keeps whatever it held, which is null if no load has succeeded,
     * so no snapping happens.
     */
    @Override
    public void showGeoFencesLoadError() {
        loadSelectedDay();
    }

    /**
     * A run of consecutive points treated as one stop. Its fence is set only when the first point
     * was snapped.
     */
    private class LocationCluster {
        private List<LocationInfo> nodes = null;
        private GeoFence fence = null;

        public LocationCluster() {
            this.nodes = new ArrayList<>();
        }

        public void addNode(LocationInfo node) {
            this.nodes.add(node);
        }

        public void setFence(GeoFence fence) {
            this.fence = fence;
        }

        /**
         * A fence stop is placed at the fence's centre, even though only its first node was
         * snapped. A plain stop with one node sits on that node. With more nodes, the node
         * coordinates are averaged as directions on a sphere.
         */
        public LatLng getCenter() {
            if (fence == null) {
                if (nodes.size() == 1) {
                    return nodes.get(0).toLatLng();
                } else {
                    // averages the points as unit vectors and converts the mean back to lat/lng
                    double PI = Math.PI;

                    double lat = 0, lon = 0;

                    double x = 0, y = 0, z = 0;
                    int total = nodes.size();
                    for (int i = 0; i < total; i++) {
                        LocationInfo node = nodes.get(i);
                        lat = node.getLatitude() * PI / 180;
                        lon = node.getLongitude() * PI / 180;

                        x += Math.cos(lat) * Math.cos(lon);
                        y += Math.cos(lat) * Math.sin(lon);
                        z += Math.sin(lat);
                    }

                    x /= total;
                    y /= total;
                    z /= total;

                    // For example, lon 0 and lon 90 on the equator give x = 0.5, y = 0.5, z = 0,
                    // so lon is 45 and lat is 0. atan2 handles the ±180 seam: lon 179 and lon -179
                    // average to 180, not 0.
                    lon = Math.atan2(y, x);
                    double hyp = Math.sqrt(x * x + y * y);
                    lat = Math.atan2(z, hyp);

                    return new LatLng(lat * 180 / PI, lon * 180 / PI);
                }
            } else {
                return new LatLng(fence.getLatitude(), fence.getLongitude());
            }
        }

        public String getDescription() {
            StringBuffer description = new StringBuffer();
            if (fence != null) {
                description.append("@").append(fence.getFenceName()).append(" from ");
            }
            LocationInfo from = nodes.get(0);
            int size = nodes.size();
            LocationInfo to = nodes.get(size - 1);
            String result = null;
            try {
                Date fromDate = DateFormats.localDateTimeFormat.parse(from.getTimestamp());
                String fromTime = DateFormats.hourMinuteFormat.format(fromDate);
                if (size == 1) {
                    description.append(fromTime);
                } else {
                    Date toDate = DateFormats.localDateTimeFormat.parse(to.getTimestamp());
                    String toTime = DateFormats.hourMinuteFormat.format(toDate);
                    description.append(fromTime).append(" --> ").append(toTime);
                }
                result = description.toString();
            } catch (ParseException e) {

            }
            return result;
        }
    }
}
