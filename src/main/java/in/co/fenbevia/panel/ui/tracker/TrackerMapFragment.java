/*
 * Shows one tracker's latest position, its geofences and its alert status on an embedded Google
 * map, and lets the user stop SOS and low-battery alerts by SMS. Three injected presenters load
 * the data and call back into showTrackers, showGeoFences and showTrackerDetails. onMapReady
 * starts the location, geofence and details loads, and also starts a background loop that repeats
 * the location and details loads each minute. showTrackers clears the map before it places the
 * position marker, so it redraws the geofences that showGeoFences cached. When an icon URL is
 * given, the map is requested only after IconLoadTask has fetched the marker icon. Stopping an
 * alert opens a progress dialog, and a callback class updates it with the SMS send, delivery and
 * tracker acknowledgement results.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.data.model.GeoFence;
import in.co.fenbevia.panel.data.model.LocationInfo;
import in.co.fenbevia.panel.data.model.TrackerStatus;
import in.co.fenbevia.panel.common.EmptyMarker;
import in.co.fenbevia.panel.ui.UiUtils;
import in.co.fenbevia.panel.ui.base.BaseActivity;
import in.co.fenbevia.panel.util.MapUtils;
import in.co.fenbevia.panel.util.SmsSender;
import in.co.fenbevia.panel.util.InfoWindowAdapter;

import org.greenrobot.eventbus.ThreadMode;

/**
 * This page shows the location data for a tracker
 */
public class TrackerMapFragment extends android.support.v4.app.Fragment implements com.google.android.gms.maps.OnMapReadyCallback, TrackerGeoFencesView, TrackerMapView, TrackerView {

    //--constants
    private static final String FRAGMENT_ARGS_PARAM_DEVICE_ID = "paramDeviceId";
    /**
     * Its value is the icon URL with "icon" already appended by newInstance. The key is absent
     * when no URL was given, so onCreate reads null.
     */
    private static final String FRAGMENT_ARGS_PARAM_ICON_URL = "iconPath";
    /**
     * Written by onSaveInstanceState under the same string that the device-id argument uses.
     */
    private static final String SI_PARAM_DEVICE_ID = "paramDeviceId";
    private static final String FRAGMENT_ARGS_PARAM_TRACKER_NUMBER = "trackerNumber";
    /**
     * Found in onCreateView among the child fragments. getMapAsync is called on it either there or
     * from IconLoadTask once the icon download ends.
     */
    SupportMapFragment mapFragment;

    //--Data binding
    @BindColor(R.color.status_green) int colorGreen;
    @BindColor(R.color.status_amber) int colorAmber;
    @BindColor(R.color.status_red) int colorRed;
    @BindColor(R.color.status_gray) int colorLightGray;
    @BindView(R.id.vw_tracker_status) View vwTrackerStatus;
    @BindView(R.id.btn_stop_sos) Button btnStopSOS;
    @BindView(R.id.btn_stop_lowBattery) Button btnStopLowBattery;
    //--inject
    @Inject PreferenceStore sessionManager;
    @Inject TrackerRegistrationPresenter devicePresenter;
    @Inject TrackerMapPresenter locationPresenter;
    @Inject TrackerGeoFencesPresenter geofencePresenter;
    /**
     * Cached by showGeoFences so that showTrackers can redraw the fences after it clears the map.
     * It starts empty, so a location shown before the fences load draws none.
     */
    List<GeoFence> geofences = new ArrayList<GeoFence>();
    @BindView(R.id.tracker_map_scrollview) NestedScrollView trackerMapScrollview;
    /**
     * Sits over the map and carries scrollTouchListener, so this view sees map gestures first.
     */
    @BindView(R.id.iv_tracker_transparent_overlay) ImageView ivTrackerTransparentOverlay;
    private Unbinder unbinder;
    //--fragment arguments
    private String deviceId;
    private String iconPath;
    private String trackerNumber;
    /* Periodically reloads tracker data */
    private TrackerMapFragment.RefreshTask refreshTask = new TrackerMapFragment.RefreshTask(); // started once the map is ready
    //--data
    private com.google.android.gms.maps.GoogleMap map;
    /**
     * Raw timestamp of the newest location shown. It is null until the first non-empty load, and
     * it decides whether showTrackers may show the update snackbar.
     */
    private String lastUpdate = null;
    /**
     * Written by IconLoadTask. While it is null, the position marker uses the default marker.
     */
    private com.google.android.gms.maps.model.BitmapDescriptor iconDescriptor = null;
    /**
     * The most recent sender, kept only so that onPause can cancel it. It is null until the first
     * SMS command.
     */
    private SmsSender smsSender = null;
    // Keeps the scroll view from intercepting touches while the map is being dragged
    View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On down and move, the scroll view is told not to intercept and false is returned, so
            // the event is not consumed and reaches the map below. On up, interception is allowed
            // again and the event is consumed. Any other action is consumed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    trackerMapScrollview.requestDisallowInterceptTouchEvent(false);
                    return true;
                case MotionEvent.ACTION_DOWN:
                    trackerMapScrollview.requestDisallowInterceptTouchEvent(true);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    trackerMapScrollview.requestDisallowInterceptTouchEvent(true);
                    return false;
                default:
                    return true;
            }
        }
    };

    public TrackerMapFragment() {
        // Required empty public constructor
    }


    //--static constructor
    public static TrackerMapFragment newInstance(String deviceId, String iconURL, String trackerNumber) {
        // Example: deviceId "7", iconURL "base/" and trackerNumber "123" give the arguments "7",
        // "base/icon" and "123". A null iconURL leaves the icon key out entirely.
        TrackerMapFragment fragment = new TrackerMapFragment();
        Bundle args = new Bundle();

        args.putString(FRAGMENT_ARGS_PARAM_DEVICE_ID, deviceId);
        if (iconURL != null) {
            args.putString(FRAGMENT_ARGS_PARAM_ICON_URL, iconURL + "icon");
        }
        args.putString(FRAGMENT_ARGS_PARAM_TRACKER_NUMBER, trackerNumber);

        fragment.setArguments(args);
        return fragment;
    }

    //---------------------------------
    //--android lifecycle methods
    //---------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing device id falls back to "-1", and the icon path and tracker number fall
            // back to null. When there are no arguments at all, all three fields stay null.
            deviceId = getArguments().getString(FRAGMENT_ARGS_PARAM_DEVICE_ID, "-1");
            iconPath = getArguments().getString(FRAGMENT_ARGS_PARAM_ICON_URL, null);
            trackerNumber = getArguments().getString(FRAGMENT_ARGS_PARAM_TRACKER_NUMBER, null);
        }
        ((BaseActivity) getActivity()).getComponent().injectTrackerMapFragment(this);
        // Injection happens in onCreate, before onCreateView attaches the presenters. Maps is
        // initialized here because IconLoadTask calls BitmapDescriptorFactory before any map has
        // been requested.
        com.google.android.gms.maps.MapsInitializer.initialize(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_tracker_map, container, false);
        setHasOptionsMenu(true);

        // Binding must come first, because the presenter callbacks and the overlay listener below
        // use the bound views.
        unbinder = ButterKnife.bind(this, v);
        //--Attach presenters
        locationPresenter.attachView(this);
        devicePresenter.setView(this);
        geofencePresenter.attachView(this);
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.tracker_map);
        ivTrackerTransparentOverlay.setOnTouchListener(scrollTouchListener);

        // With an icon URL, the map request waits for the download so the first marker already
        // uses that icon. Without one, the map is requested at once.
        if (iconPath != null) {
            new TrackerMapFragment.IconLoadTask().execute(iconPath);
        } else {
            mapFragment.getMapAsync(this);
        }
        // Registered per view and unregistered in onDestroyView, so onRefreshEvent runs only while
        // the views exist.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Called after each invalidateOptionsMenu, which keeps the save item hidden on this page.
        menu.findItem(R.id.tracker_home_save).setVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroy all data binding

        unbinder.unbind();

        //--Destroy presenters
        locationPresenter.detachView();
        // Each presenter attached in onCreateView is detached here, so callbacks stop reaching
        // views that unbind has released.
        devicePresenter.detachView();
        geofencePresenter.detachView();
        // cancel(true) interrupts the refresh loop's sleep. The same task object cannot run again,
        // so onMapReady creates a new one once this one has finished.
        refreshTask.cancel(true);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page cancels any SMS command that is still in progress.
        if (smsSender != null) {
            smsSender.cancel();
        }
    }

    @Override
    public void onResume() {
        // The menu is rebuilt so that onPrepareOptionsMenu hides the save item again for this page.
        getActivity().invalidateOptionsMenu();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Only the device id goes into the saved state. The icon path and tracker number are not
        // written here.
        state.putString(SI_PARAM_DEVICE_ID,deviceId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to TrackerMapPermissionHelper, the same helper that sendCommand asks
        // for the SMS permission.
        TrackerMapPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onRefreshEvent(EmptyMarker marker) {
        // Any EmptyMarker posted to the default bus reloads the status details on the main thread.
        // The location is not reloaded.
        devicePresenter.loadTrackerDetails(deviceId);
    }
    //---------------------------------
    //--View callbacks
    //---------------------------------

    @SuppressLint("RestrictedApi")
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // Kept so that RefreshTask can pass the same map to later location loads.
        map = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        // The Bundle overload of getLayoutInflater is restricted API, which is why lint is
        // suppressed on this method.
        googleMap.setInfoWindowAdapter(new InfoWindowAdapter(getLayoutInflater(new Bundle())));
        // The three loads start together. Their results come back through showTrackerDetails,
        // showGeoFences and showTrackers, the last with isRefresh false.
        devicePresenter.loadTrackerDetails(deviceId);
        geofencePresenter.loadGeoFences(deviceId, googleMap);
        locationPresenter.loadTrackers(deviceId, googleMap, false);
        // An AsyncTask can run only once. A pending task is started, and a finished one is
        // replaced with a new task. A running one is left alone, so a second onMapReady does not
        // start a second loop.
        if (refreshTask.getStatus() == AsyncTask.Status.PENDING)
            refreshTask.execute();
        else if (refreshTask.getStatus() == AsyncTask.Status.FINISHED) {
            refreshTask = new RefreshTask();
            refreshTask.execute();
        }

    }

    @Override
    public void showTrackers(List<LocationInfo> locationsInfoList, com.google.android.gms.maps.GoogleMap map, boolean isRefresh) {
        if (!locationsInfoList.isEmpty()) {
            // Only the first entry of the list is displayed.
            LocationInfo locationInfo = locationsInfoList.get(0);
            // The first load only records the timestamp. Later loads show the update snackbar only
            // on a refresh and when the timestamp differs, so other loads never show it.
            if (lastUpdate == null) {
                lastUpdate = locationInfo.getRawTimestamp();
            } else if (!lastUpdate.equals(locationInfo.getRawTimestamp()) && isRefresh) {
                UiUtils.showSnackbar(getActivity(), R.string.tracker_location_update);
            }
            lastUpdate = locationInfo.getRawTimestamp();
            String title = locationInfo.getFormattedTimestamp();
            // The camera moves before clear is called. clear removes every marker and circle from
            // the map, including the geofences and their labels.
            MapUtils.zoomToLocation(locationInfo.toLatLng(), map);
            map.clear();
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions()
                    .position(locationInfo.toLatLng())
                    .title(title)
                    .icon(iconDescriptor != null ? iconDescriptor : com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(210.0F)); //azure hue
            // The info window opens at once, so the formatted timestamp title is visible without a
            // tap.
            map.addMarker(markerOptions).showInfoWindow();
            // Redraws the cached fences that clear has just removed.
            drawGeofences(geofences, map);
        }
        // else silently pass
    }

    @Override
    public void showLoadError() {
        // Shown for any location load failure. The map keeps whatever it last drew.
        UiUtils.showSnackbar(getActivity(), "Error while getting locations");
    }

    //private
    private void hideSosButton() {
        // INVISIBLE keeps the button's layout space. Dropping the listener means no stop command
        // can start from the hidden button.
        btnStopSOS.setVisibility(View.INVISIBLE);
        btnStopSOS.setOnClickListener(null);
    }

    private void showSosButton() {
        btnStopSOS.setVisibility(View.VISIBLE);
        btnStopSOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSosStop();
            }
        });
    }

    private void hideLowBatteryButton() {
        btnStopLowBattery.setVisibility(View.INVISIBLE);
        btnStopLowBattery.setOnClickListener(null);
    }

    private void showLowBatteryButton() {
        btnStopLowBattery.setVisibility(View.VISIBLE);
        btnStopLowBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLowBatteryStop();
            }
        });
    }

    private void startLowBatteryStop() {
        // autoDismiss false keeps the dialog open when its buttons are pressed, so the callback's
        // click listeners decide when it closes. The indeterminate progress stays until a result
        // replaces it.
        com.afollestad.materialdialogs.MaterialDialog progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .title("Stopping low battery alert")
                .progress(true, 0).show();
        // The text "low battery" is the SMS body sent to trackerNumber, and LowBatteryCallback
        // reports each stage into the dialog.
        sendCommand("low battery", new LowBatteryCallback(progressDialog));
    }

    private void startSosStop() {
        com.afollestad.materialdialogs.MaterialDialog progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .title("Stopping SOS")
                .progress(true, 0).show();
        // Same flow as the low battery stop, but with the body "help me!" and SosCallback.
        sendCommand("help me!", new SosCallback(progressDialog));
    }

    /**
     * A new SmsSender is built for each call with the fragment's context. sendSms then starts the
     * send, and the sender reports to callback.
     */
    void sendSmsCommand(String phoneNumber, String message, SmsSender.ResultListener callback) {
        // The sender is kept in a field so onPause() can cancel it. Each call replaces the previous one.
        smsSender = new SmsSender(phoneNumber, message, getContext(), callback);
        smsSender.sendSms();
    }

    /**
     * Sends the command to the tracker's number through the SMS permission helper
     *
     * @param commandName name of the command to be sent
     * @param callback    the callback to be called on send/receive of message
     */
    private void sendCommand(String commandName, SmsSender.ResultListener callback) {
        TrackerMapPermissionHelper.requestSendSms(this, trackerNumber, commandName, callback);
    }

    @Override
    public void showTrackerDetails(TrackerStatus trackerStatus) {
        // Results whose registered tracker id differs from deviceId change nothing on this page.
        if (deviceId.equals(trackerStatus.getRegisteredTrackerId())) {
            //--update overall tracker status
            String status = trackerStatus.getStatus();

            timber.log.Timber.d("STATUS IS %s", status);
            // Matching ignores case, so "amber" and "Amber" both give amber. Null or any other
            // text falls through to gray.
            if ("GREEN".equalsIgnoreCase(status)) {
                // SRC_IN replaces the background's colors with the tint while keeping its shape
                // and alpha.
                vwTrackerStatus.getBackground().setColorFilter(colorGreen, PorterDuff.Mode.SRC_IN);
            } else if ("AMBER".equalsIgnoreCase(status)) {
                vwTrackerStatus.getBackground().setColorFilter(colorAmber, PorterDuff.Mode.SRC_IN);
            } else if ("RED".equalsIgnoreCase(status)) {
                vwTrackerStatus.getBackground().setColorFilter(colorRed, PorterDuff.Mode.SRC_IN);
            } else {
                //For unknown
                vwTrackerStatus.getBackground().setColorFilter(colorLightGray, PorterDuff.Mode.SRC_IN);
            }

            //--update low battery status
            if ("1".equals(trackerStatus.getBatteryLevel())) {
                // The battery level is a string, and only exactly "1" shows the stop button. Any
                // other value hides it.
                showLowBatteryButton();
            } else {
                hideLowBatteryButton();
            }

            //--update SOS/Panic status
            if (trackerStatus.getPanicButtonPressed() == 1) {
                // The panic flag is compared as an int. A value of 1 shows the SOS stop button,
                // and anything else hides it.
                showSosButton();
            } else {
                hideSosButton();
            }

        }
    }


    @Override
    public void showTrackerLoadError() {
        // A details load failure shows the same gray as an unknown status. The alert buttons keep
        // their last state.
        vwTrackerStatus.getBackground().setColorFilter(colorLightGray, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Left empty because LowBatteryCallback.onAck hides the button before it asks for the clear.
     */
    @Override
    public void onLowBatteryAlertCleared() {

    }

    /**
     * Clear failures are not shown to the user. The next details load sets the button again from
     * the tracker's state.
     */
    @Override
    public void showClearLowBatteryAlertError(String message) {

    }

    @Override
    public void onSosCleared() {
        // Both success and failure of the SOS clear reload the details, so the button follows the
        // stored state either way.
        devicePresenter.loadTrackerDetails(deviceId);
    }

    @Override
    public void showClearSosError(String message) {
        devicePresenter.loadTrackerDetails(deviceId);
    }

    //------------------------------------------------------------------
    //--GeoFence related
    //------------------------------------------------------------------


    @Override
    public void showGeoFences(List<GeoFence> geofences, com.google.android.gms.maps.GoogleMap map) {
        // The list is kept for showTrackers. Drawing here adds circles without clearing, on top of
        // what the map already shows.
        this.geofences = geofences;
        drawGeofences(geofences, map);
    }

    /**
     * Drives one SOS stop dialog through the send, delivery and acknowledgement results. Try again
     * dismisses the dialog and starts a new stop with a fresh dialog and sender.
     */
    private class SosCallback implements SmsSender.ResultListener {
        com.afollestad.materialdialogs.MaterialDialog dialog = null;

        public SosCallback(com.afollestad.materialdialogs.MaterialDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onSent(final boolean success, String error) {
            timber.log.Timber.d("smsSendStatus success:%b,error:%s", success, error);
            if (!success) {
                // Example: an error of "timeout" gives the title "Error applying settings
                // (timeout)".
                dialog.setTitle("Error applying settings (" + error + ")");
                dialog.setContent("Please make sure your phone has outgoing SMS and is not in airplane mode");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE, "Try again");
                // Only Try again remains, because the negative button is hidden at this stage.
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setVisibility(View.GONE);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();
                        startSosStop();
                    }
                });
            } else {
                dialog.setContent("SMS sent");
            }
        }

        @Override
        public void onDelivered(boolean success, String error) {
            timber.log.Timber.d("smsDeliveryStatus success:%b,error:%s", success, error);
            if (!success) {
                dialog.setTitle("Error applying settings (" + error + ")");
                dialog.setContent("Please make sure the device is turned on");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE, "Try again");
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setVisibility(View.GONE);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();
                        startSosStop();
                    }
                });
            } else {
                dialog.setContent("SMS received");
            }
        }

        @Override
        public void onAck(boolean success, String error) {
            // A missing acknowledgement offers both Try again and Cancel, unlike the send and
            // delivery failures.
            if (!success) {
                dialog.setContent("No acknowledgement from tracker!");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE, "Try again");
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();
                        startSosStop();
                    }
                });
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE, R.string.dialog_action_cancel);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();
                    }
                });
            } else {
                // The SOS button is hidden only after the tracker acknowledges.
                // onSosCleared then reloads the details.
                devicePresenter.clearSos(deviceId);
                hideSosButton();
                dialog.setTitle("SOS mode stopped");
                dialog.setContent("");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE, R.string.dialog_action_done);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();

                    }
                });
            }
        }
    }

    @Override
    public void showGeoFencesLoadError() {

    }

    /**
     * Same dialog flow as SosCallback, but for the low battery stop. On acknowledgement it hides
     * the button before it asks the presenter to clear the alert, the reverse of the SOS order.
     */
    private class LowBatteryCallback implements SmsSender.ResultListener {
        com.afollestad.materialdialogs.MaterialDialog dialog = null;

        public LowBatteryCallback(com.afollestad.materialdialogs.MaterialDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onSent(final boolean success, String error) {
            timber.log.Timber.d("smsSendStatus success:%b,error:%s", success, error);
            if (!success) {
                dialog.setTitle("Error applying settings (" + error + ")");
                dialog.setContent("Please make sure your phone has outgoing SMS and is not in airplane mode");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE, "Try again");
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setVisibility(View.GONE);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                        startLowBatteryStop();
                    }
                });
            } else {
                dialog.setContent("SMS sent");
            }
        }

        @Override
        public void onDelivered(boolean success, String error) {
            timber.log.Timber.d("smsDeliveryStatus success:%b,error:%s", success, error);
            if (!success) {
                dialog.setTitle("Error applying settings (" + error + ")");
                dialog.setContent("Please make sure the device is turned on");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE, "Try again");
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setVisibility(View.GONE);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                        startLowBatteryStop();
                    }
                });
            } else {
                dialog.setContent("SMS received");
            }
        }

        @Override
        public void onAck(boolean success, String error) {
            if (!success) {
                dialog.setContent("No acknowledgement from tracker!");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE, "Try again");
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                        startLowBatteryStop();
                    }
                });
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE, R.string.dialog_action_cancel);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                    }
                });
            } else {
                // On acknowledgement this clears the alert. onLowBatteryAlertCleared does not
                // reload details, so the hidden button stays hidden until the next refresh.
                hideLowBatteryButton();
                devicePresenter.clearLowBatteryAlert(deviceId);
                dialog.setTitle("Low battery alerts stopped");
                dialog.setContent("");
                dialog.getProgressBar().setVisibility(View.GONE);
                dialog.setActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE, R.string.dialog_action_done);
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Each fence becomes a filled circle plus a bold text label at its centre.
     */
    private void drawGeofences(List<GeoFence> geofences, com.google.android.gms.maps.GoogleMap map) {
        LatLng latLng;
        for (GeoFence fence : geofences) {
            latLng = new LatLng(fence.getLatitude(), fence.getLongitude());
            // The radius is truncated to whole metres, so 150.9 becomes 150.
            map.addCircle(new com.google.android.gms.maps.model.CircleOptions()
                    .center(latLng)
                    .radius(fence.getRadius().intValue())
                    .fillColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.geofence_circle))
                    .strokeColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.geofence_circle_stroke))
                    .strokeWidth(1.0f)
            );
            // The label uses text size 14 with 8 pixels of padding around the measured text.
            addTextMarker(map, latLng, fence.getFenceName(), 8, 14);
        }
    }

    /**
     * Renders text into a bitmap and places it as a marker whose bottom-centre sits on position.
     * It returns that marker, or null when the map, position or text is null or when size is not
     * positive.
     */
    public com.google.android.gms.maps.model.Marker addTextMarker(com.google.android.gms.maps.GoogleMap mGoogleMap, LatLng position,
                                                             String text, int padding, int size) {
        com.google.android.gms.maps.model.Marker marker = null;
        if (mGoogleMap == null || position == null || text == null || size <= 0) {
            return marker;
        }

        TextView textView = new TextView(getContext());

        // setTextSize takes scaled pixels, so 14 grows or shrinks with the device's font settings.
        textView.setTextSize(size);


        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanText.length(), 0);
        textView.setText(spanText);


        Paint paintText = textView.getPaint();

        Rect boundsText = new Rect();
        // Bounds come from the TextView's paint at the set size. textView.length() equals
        // text.length() because the span adds no characters.
        paintText.getTextBounds(text, 0, textView.length(), boundsText);
        paintText.setTextAlign(Paint.Align.CENTER);
        android.graphics.Bitmap.Config conf = android.graphics.Bitmap.Config.ARGB_8888;
        // Example: bounds of 60 by 20 with padding 8 give a 76 by 36 bitmap.
        Bitmap bmpText = Bitmap.createBitmap(boundsText.width() + (2 * padding),
                boundsText.height() + (2 * padding), conf);

        Canvas canvasText = new Canvas(bmpText);
        paintText.setColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.textColorPrimary));

        // With center alignment, x is the middle, 38 in that example. The baseline sits padding
        // above the bottom, at 28, which leaves the padding as a margin.
        canvasText.drawText(text, canvasText.getWidth() / 2,
                (canvasText.getHeight()) - padding, paintText);

        // anchor(0.5, 1) puts the bitmap's bottom-centre on the fence centre, so the label appears
        // above that point.
        marker = mGoogleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .title(null)
                .position(position)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmpText))
                .anchor(0.5f, 1));

        return marker;
    }


    //--icon loading task

    /**
     * Loads icon from url and then loads the map
     */
    class IconLoadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... icons) {
            // The stream closes automatically. A download or decode failure is only printed, which
            // leaves iconDescriptor null and the default marker in use.
            try (java.io.InputStream in = new URL(icons[0]).openConnection().getInputStream()) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                iconDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread and requests the map whether or not the icon loaded.
            mapFragment.getMapAsync(TrackerMapFragment.this);
        }
    }

    /**
     * Reloads location data and tracker details every 60 seconds
     */
    class RefreshTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set when the sleep is interrupted or when the task is cancelled, and either case ends
         * the loop.
         */
        boolean cancelled = false;

        @Override
        protected Void doInBackground(Void... params) {
            // The first reload comes a full minute after the start, because the sleep comes before
            // each load.
            while (!cancelled) {
                try {
                    Thread.sleep(1000 * 60L);
                } catch (InterruptedException e) {
                    // cancel(true) from onDestroyView() interrupts this sleep, and the flag ends the loop.
                    cancelled = true;
                }
                // A cancelled loop ends here, since the presenters are already detached.
                if (isCancelled()) break;
                // isRefresh is true here, so showTrackers shows its snackbar only when the location
                // timestamp has changed since the last load.
                locationPresenter.loadTrackers(deviceId, map, true);
                devicePresenter.loadTrackerDetails(deviceId);
            }
            return null;
        }

        @Override
        protected void onCancelled(Void aVoid) {
            cancelled = true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            //left blank

        }
    }
}
