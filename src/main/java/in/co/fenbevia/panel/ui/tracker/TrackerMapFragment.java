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
import in.co.fenbevia.panel.utils.TrackerInfoWindowAdapter;

import org.greenrobot.eventbus.ThreadMode;

/**
 * This page shows the location data for a tracker
 */
public class TrackerMapFragment extends android.support.v4.b.m implements com.google.android.gms.maps.e_2, TrackerGeoFencesView, TrackerMapView, TrackerView {

    //--constants
    private static final String FRAGMENT_ARGS_PARAM_DEVICE_ID = "paramDeviceId";
    private static final String FRAGMENT_ARGS_PARAM_ICON_URL = "iconPath";
    /**
     * Uses the same key string as the argument key for the device id.
     */
    private static final String SI_PARAM_DEVICE_ID = "paramDeviceId";
    private static final String FRAGMENT_ARGS_PARAM_TRACKER_NUMBER = "trackerNumber";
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
    @Inject PreferenceStore appComponent;
    @Inject TrackerRegistrationPresenter devicePresenter;
    @Inject TrackerMapPresenter locationPresenter;
    @Inject GeoFencePresenter geofencePresenter;
    List<GeoFence> geofences = new ArrayList<GeoFence>();
    @BindView(R.id.tracker_map_scrollview) NestedScrollView trackerMapScrollview;
    @BindView(R.id.iv_tracker_transparent_overlay) ImageView ivTrackerTransparentOverlay;
    private Unbinder unbinder;
    //--fragment arguments
    private String deviceId;
    private String iconPath;
    private String trackerNumber;
    /* Periodically reloads tracker data */
    private TrackerMapFragment.RefreshTask refreshTask = new TrackerMapFragment.RefreshTask(); // started once the map is ready
    //--data
    private com.google.android.gms.maps.c_2 map;
    private String lastUpdate = null;
    private com.google.android.gms.maps.model.a_2 iconDescriptor = null;
    private SmsSender smsSender = null;
    // Keeps the scroll view from intercepting touches while the map is being dragged
    View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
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
        TrackerMapFragment fragment = new TrackerMapFragment();
        Bundle args = new Bundle();

        args.putString(FRAGMENT_ARGS_PARAM_DEVICE_ID, deviceId);
        if (iconURL != null) {
            // The suffix is appended as is, e.g. a base ending in "/" gives ".../icon". A null URL
            // leaves the argument absent, so iconPath stays null.
            args.putString(FRAGMENT_ARGS_PARAM_ICON_URL, iconURL + "icon");
        }
        args.putString(FRAGMENT_ARGS_PARAM_TRACKER_NUMBER, trackerNumber);

        fragment.g(args);
        return fragment;
    }

    //---------------------------------
    //--android lifecycle methods
    //---------------------------------
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        if (g() != null) {
            // When the argument is missing, "-1" is used, so the equals check in
            // showTrackerDetails does not see a null deviceId.
            deviceId = g().getString(FRAGMENT_ARGS_PARAM_DEVICE_ID, "-1");
            iconPath = g().getString(FRAGMENT_ARGS_PARAM_ICON_URL, null);
            trackerNumber = g().getString(FRAGMENT_ARGS_PARAM_TRACKER_NUMBER, null);
        }
        ((BaseActivity) i()).getActivityComponent().inject(this);
        com.google.android.gms.maps.d_2.a(h());

    }

    @Override
    public View a(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tracker_map, container, false);
        d(true);

        unbinder = ButterKnife.bind(this, v);
        //--Attach presenters
        locationPresenter.attachView(this);
        devicePresenter.attachView(this);
        geofencePresenter.attachView(this);
        mapFragment = (SupportMapFragment) l()
                .a(R.id.tracker_map);
        ivTrackerTransparentOverlay.setOnTouchListener(scrollTouchListener);

        // The map is requested only after the icon download finishes, so the first marker can
        // already use the downloaded icon. With no icon path, the map loads at once.
        if (iconPath != null) {
            new TrackerMapFragment.IconLoadTask().execute(iconPath);
        } else {
            mapFragment.a(this);
        }
        org.greenrobot.eventbus.c_2.a().a(this);
        return v;
    }

    @Override
    public void a(Menu menu) {
        menu.findItem(R.id.tracker_home_save).setVisible(false);
    }

    @Override
    public void e() {
        super.e();

        // Destroy all data binding

        unbinder.unbind();

        //--Destroy presenters
        locationPresenter.detachView();
        devicePresenter.detachView();
        geofencePresenter.detachView();
        // This stops the periodic reload once the view is gone, so it no longer calls into
        // detached presenters.
        refreshTask.cancel(true);
        org.greenrobot.eventbus.c_2.a().b(this);

    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void t() {
        super.t();
        // This is null until the first SMS command is sent. Only the most recent sender is
        // cancelled.
        if (smsSender != null) {
            smsSender.cancel();
        }
    }

    @Override
    public void s() {
        // The menu is rebuilt so that a(Menu) hides the save item again for this page.
        i().invalidateOptionsMenu();
        super.s();
    }

    @Override
    public void e(Bundle state) {
        super.e(state);
        state.putString(SI_PARAM_DEVICE_ID,deviceId);
    }

    @org.greenrobot.eventbus.j(a = ThreadMode.MAIN, b = false)
    public void onRefreshEvent(EmptyMarker marker) {
        // A refresh event reloads only the tracker details, not the locations.
        devicePresenter.loadTrackerDetails(deviceId);
    }
    //---------------------------------
    //--View callbacks
    //---------------------------------

    @SuppressLint("RestrictedApi")
    @Override
    public void a(com.google.android.gms.maps.c_2 googleMap) {
        map = googleMap;
        googleMap.c().a(true);
        googleMap.c().b(true);
        googleMap.a(new TrackerInfoWindowAdapter(b(new Bundle())));
        devicePresenter.loadTrackerDetails(deviceId);
        geofencePresenter.loadGeoFences(deviceId, googleMap);
        locationPresenter.loadTrackers(deviceId, googleMap, false);
        // execute() may be called only once per instance. A PENDING task is started, a FINISHED
        // one is replaced, and a RUNNING one is left alone, so a repeated map-ready callback never
        // starts a second refresh loop.
        if (refreshTask.getStatus() == AsyncTask.Status.PENDING)
            refreshTask.execute();
        else if (refreshTask.getStatus() == AsyncTask.Status.FINISHED) {
            refreshTask = new RefreshTask();
            refreshTask.execute();
        }

    }

    @Override
    public void showTrackers(List<LocationInfo> locationsInfoList, com.google.android.gms.maps.c_2 map, boolean silent) {
        if (!locationsInfoList.isEmpty()) {
            // Only the first entry of the list is shown. An empty list leaves the map and
            // lastUpdate untouched.
            LocationInfo locationInfo = locationsInfoList.get(0);
            // The first load only records the timestamp. Later loads show the update snackbar only
            // when silent and the timestamp differs, so non-silent loads never show it.
            if (lastUpdate == null) {
                lastUpdate = locationInfo.getRawTimestamp();
            } else if (!lastUpdate.equals(locationInfo.getRawTimestamp()) && silent) {
                UiUtils.showSnackbar(i(), R.string.tracker_location_update);
            }
            lastUpdate = locationInfo.getRawTimestamp();
            String title = locationInfo.getFormattedTimestamp();
            MapUtils.zoomToLocation(locationInfo.toLatLng(), map);
            map.b();
            com.google.android.gms.maps.model.j markerOptions = new com.google.android.gms.maps.model.j()
                    .a(locationInfo.toLatLng())
                    .a(title)
                    .a(iconDescriptor != null ? iconDescriptor : com.google.android.gms.maps.model.b_2.a(210.0F)); //azure hue
            map.a(markerOptions).d();
            // Geofences are redrawn from the cached list after every location update.
            drawGeofences(geofences, map);
        }
        // else silently pass
    }

    @Override
    public void showLoadError() {
        UiUtils.showSnackbar(i(), "Error while getting locations");
    }

    //private
    private void hideSosButton() {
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
        com.afollestad.materialdialogs.f_2 progressDialog = new com.afollestad.materialdialogs.f_2.a_2(i())
                .c(false)
                .b(false)
                .a("Stopping low battery alert")
                .a(true, 0).c();
        // The progress dialog is created before sending, and the callback updates that same dialog
        // through each stage.
        showSmsDialog("low battery", new LowBatteryCallback(progressDialog));
    }

    private void startSosStop() {
        com.afollestad.materialdialogs.f_2 progressDialog = new com.afollestad.materialdialogs.f_2.a_2(i())
                .c(false)
                .b(false)
                .a("Stopping SOS")
                .a(true, 0).c();
        showSmsDialog("help me!", new SosCallback(progressDialog));
    }

    void sendSmsCommand(String commandName, String key, SmsSender.ResultListener callback) {
        // The sender is kept in a field so t() can cancel it. Each call replaces the previous one.
        smsSender = new SmsSender(commandName, key, h(), callback);
        smsSender.sendSms();
    }

    /**
     * Sends the command to the tracker's number through the SMS permission helper
     *
     * @param commandName name of the command to be sent
     * @param callback    the callback to be called on send/receive of message
     */
    private void showSmsDialog(String commandName, SmsSender.ResultListener callback) {
        // trackerNumber is null when the fragment was created without a number.
        TrackerMapPermissionHelper.requestSendSms(this, trackerNumber, commandName, callback);
    }

    @Override
    public void showTrackerDetails(TrackerStatus trackerStatus) {
        // Status for any other tracker id is ignored.
        if (deviceId.equals(trackerStatus.getRegisteredTrackerId())) {
            //--update overall tracker status
            String status = trackerStatus.getStatus();

            h.a.a_2.a("STATUS IS %s", status);
            // The comparison ignores case. A null or unrecognised status falls through to gray.
            if ("GREEN".equalsIgnoreCase(status)) {
                vwTrackerStatus.getBackground().setColorFilter(colorGreen, PorterDuff.Mode.SRC);
            } else if ("AMBER".equalsIgnoreCase(status)) {
                vwTrackerStatus.getBackground().setColorFilter(colorAmber, PorterDuff.Mode.SRC);
            } else if ("RED".equalsIgnoreCase(status)) {
                vwTrackerStatus.getBackground().setColorFilter(colorRed, PorterDuff.Mode.SRC);
            } else {
                //For unknown
                vwTrackerStatus.getBackground().setColorFilter(colorLightGray, PorterDuff.Mode.SRC);
            }

            //--update low battery status
            if ("1".equals(trackerStatus.getBatteryLevel())) {
                showLowBatteryButton();
            } else {
                hideLowBatteryButton();
            }

            //--update SOS/Panic status
            if (trackerStatus.getPanicButtonPressed() == 1) {
                showSosButton();
            } else {
                hideSosButton();
            }

        }
    }


    @Override
    public void showTrackerLoadError() {
        vwTrackerStatus.getBackground().setColorFilter(colorLightGray, PorterDuff.Mode.SRC);
    }

    @Override
    public void onTrackerRegistered() {

    }

    @Override
    public void showRegisterError(String body) {

    }

    @Override
    public void onTrackerUnregistered() {
        devicePresenter.loadTrackerDetails(deviceId);
    }

    @Override
    public void showUnregisterError(String body) {
        devicePresenter.loadTrackerDetails(deviceId);
    }

    //------------------------------------------------------------------
    //--GeoFence related
    //------------------------------------------------------------------


    @Override
    public void showGeoFences(List<GeoFence> geofences, com.google.android.gms.maps.c_2 map) {
        // The list is cached so showTrackers can redraw the fences after each location update.
        this.geofences = geofences;
        drawGeofences(geofences, map);
    }

    private class SosCallback implements SmsSender.ResultListener {
        com.afollestad.materialdialogs.f_2 dialog = null;

        public SosCallback(com.afollestad.materialdialogs.f_2 dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onSent(final boolean success, String error) {
            h.a.a_2.a("smsSendStatus success:%b,error:%s", success, error);
            // A send failure hides the negative button, so "Try again" is the only way forward.
            // Retrying dismisses this dialog and starts over with a new dialog and sender.
            if (!success) {
                dialog.setTitle("Error applying settings (" + error + ")");
                dialog.a("Please make sure your phone has outgoing SMS and is not in airplane mode");
                dialog.i().setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setText("Try again");
                dialog.a(com.afollestad.materialdialogs.b_2.NEGATIVE).setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();
                        startSosStop();
                    }
                });
            } else {
                dialog.a("SMS sent");
            }
        }

        @Override
        public void onDelivered(boolean success, String error) {
            h.a.a_2.a("smsDeliveryStatus success:%b,error:%s", success, error);
            // A delivery failure is reported with a device-side hint, unlike the send failure,
            // which points at the phone.
            if (!success) {
                dialog.setTitle("Error applying settings (" + error + ")");
                dialog.a("Please make sure the device is turned on");
                dialog.i().setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setText("Try again");
                dialog.a(com.afollestad.materialdialogs.b_2.NEGATIVE).setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();
                        startSosStop();
                    }
                });
            } else {
                dialog.a("SMS received");
            }
        }

        @Override
        public void onAck(boolean success, String error) {
            // Only a positive acknowledgement counts as stopped. A failure here offers both retry
            // and cancel.
            if (!success) {
                dialog.a("No acknowledgement from tracker!");
                dialog.i().setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setText("Try again");
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();
                        startSosStop();
                    }
                });
                dialog.a(com.afollestad.materialdialogs.b_2.NEGATIVE).setText(R.string.dialog_action_cancel);
                dialog.a(com.afollestad.materialdialogs.b_2.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();
                    }
                });
            } else {
                // The SOS button is hidden only after the tracker acknowledges.
                // onTrackerUnregistered then reloads the details.
                devicePresenter.unregisterTracker(deviceId);
                hideSosButton();
                dialog.setTitle("SOS mode stopped");
                dialog.a("");
                dialog.i().setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE, R.string.dialog_action_done);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SosCallback.this.dialog.dismiss();

                    }
                });
            }
        }
    }

    @Override
    public void showGeoFenceLoadError() {

    }

    private class LowBatteryCallback implements SmsSender.ResultListener {
        com.afollestad.materialdialogs.f_2 dialog = null;

        public LowBatteryCallback(com.afollestad.materialdialogs.f_2 dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onSent(final boolean success, String error) {
            h.a.a_2.a("smsSendStatus success:%b,error:%s", success, error);
            if (!success) {
                dialog.setTitle("Error applying settings (" + error + ")");
                dialog.a("Please make sure your phone has outgoing SMS and is not in airplane mode");
                dialog.i().setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setText("Try again");
                dialog.a(com.afollestad.materialdialogs.b_2.NEGATIVE).setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                        startLowBatteryStop();
                    }
                });
            } else {
                dialog.a("SMS sent");
            }
        }

        @Override
        public void onDelivered(boolean success, String error) {
            h.a.a_2.a("smsDeliveryStatus success:%b,error:%s", success, error);
            if (!success) {
                dialog.setTitle("Error applying settings (" + error + ")");
                dialog.a("Please make sure the device is turned on");
                dialog.i().setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setText("Try again");
                dialog.a(com.afollestad.materialdialogs.b_2.NEGATIVE).setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                        startLowBatteryStop();
                    }
                });
            } else {
                dialog.a("SMS received");
            }
        }

        @Override
        public void onAck(boolean success, String error) {
            // The same retry and cancel choice as the SOS acknowledgement failure, restarting the
            // low battery flow.
            if (!success) {
                dialog.a("No acknowledgement from tracker!");
                dialog.i().setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setText("Try again");
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                        startLowBatteryStop();
                    }
                });
                dialog.a(com.afollestad.materialdialogs.b_2.NEGATIVE).setText(R.string.dialog_action_cancel);
                dialog.a(com.afollestad.materialdialogs.b_2.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                    }
                });
            } else {
                // On acknowledgement this re-registers the tracker. onTrackerRegistered does not
                // reload details, so the hidden button stays hidden until the next refresh.
                hideLowBatteryButton();
                devicePresenter.registerTracker(deviceId);
                dialog.setTitle("Low battery alerts stopped");
                dialog.a("");
                dialog.i().setVisibility(View.GONE);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE, R.string.dialog_action_done);
                dialog.a(com.afollestad.materialdialogs.b_2.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LowBatteryCallback.this.dialog.dismiss();
                    }
                });
            }
        }
    }

    private void drawGeofences(List<GeoFence> geofences, com.google.android.gms.maps.c_2 map) {
        LatLng latLng;
        for (GeoFence fence : geofences) {
            latLng = new LatLng(fence.getLatitude(), fence.getLongitude());
            map.a(new com.google.android.gms.maps.model.f_2()
                    .a(latLng)
                    .a((double) fence.getRadius().intValue())
                    .b(android.support.v4.c.a_2.c(h(), R.color.geofence_circle))
                    .a(android.support.v4.c.a_2.c(h(), R.color.geofence_circle_stroke))
                    .a(1.0f)
            );
            // A label is added for each fence, using 8 px of padding around the name.
            addTextMarker(map, latLng, fence.getFenceName(), 8, 14);
        }
    }

    public com.google.android.gms.maps.model.i addTextMarker(com.google.android.gms.maps.c_2 mGoogleMap, LatLng position,
                                                             String text, int padding, int size) {
        com.google.android.gms.maps.model.i marker = null;
        // This returns null and adds nothing when any input is missing or size is not positive.
        if (mGoogleMap == null || position == null || text == null || size <= 0) {
            return marker;
        }

        TextView textView = new TextView(h());

        textView.setTextSize(20);


        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanText.length(), 0);
        textView.setText(spanText);


        Paint paintText = textView.getPaint();

        Rect boundsText = new Rect();
        // The bounds are measured from the paint before centre alignment is set. Only their width
        // and height are used.
        paintText.getTextBounds(text, 0, textView.length(), boundsText);
        paintText.setTextAlign(Paint.Align.CENTER);
        android.graphics.Bitmap.Config conf = android.graphics.Bitmap.Config.ARGB_8888;
        // The bitmap is the text bounds plus padding on each side, e.g. bounds 100x30 with padding
        // 8 give 116x46.
        Bitmap bmpText = Bitmap.createBitmap(boundsText.width() + (2 * padding),
                boundsText.height() + (2 * padding), conf);

        Canvas canvasText = new Canvas(bmpText);
        paintText.setColor(android.support.v4.c.a_2.c(h(), R.color.textColorPrimary));

        // With centre alignment, x is the middle of the bitmap. The baseline sits padding above
        // the bottom, e.g. 46 - 8 = 38.
        canvasText.drawText(text, canvasText.getWidth() / 2,
                (canvasText.getHeight()) - padding, paintText);

        marker = mGoogleMap.a(new com.google.android.gms.maps.model.j()
                .a((String) null)
                .a(position)
                .a(com.google.android.gms.maps.model.b_2.a(bmpText))
                .a(0.5f, 1));

        return marker;
    }


    //--icon loading task

    /**
     * Loads icon from url and then loads the map
     */
    class IconLoadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... icons) {
            try {
                Bitmap bmp = BitmapFactory.decodeStream(new URL(icons[0]).openConnection().getInputStream());
                iconDescriptor = com.google.android.gms.maps.model.b_2.a(bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The map is requested whether or not the download worked. On failure iconDescriptor
            // stays null and markers use the default hue.
            mapFragment.a(TrackerMapFragment.this);
        }
    }

    /**
     * Reloads location data and tracker details every 60 seconds
     */
    class RefreshTask extends AsyncTask<Void, Void, Void> {
        boolean cancelled = false;

        @Override
        protected Void doInBackground(Void... params) {
            while (!cancelled) {
                try {
                    // Sleeping first means the first refresh comes 60000 ms (1000 * 60) after the
                    // initial load done in onMapReady.
                    Thread.sleep(1000 * 60L);
                } catch (InterruptedException e) {
                    // cancel(true) from e() interrupts this sleep, and the flag ends the loop.
                    cancelled = true;
                }
                // silent is true here, so showTrackers shows its snackbar only when the location
                // timestamp has changed since the last load.
                locationPresenter.loadTrackers(deviceId, map, true);
                devicePresenter.loadTrackerDetails(deviceId);
            }
            return null;
        }

        @Override
        protected void onCancelled(Void aVoid) {
            // This runs once doInBackground has returned after cancel(). The loop itself is
            // stopped by the interrupt handled above.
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
