/*
 * Shows the user's trackers in a RecyclerView inside a SwipeRefreshLayout. HomeDevicePresenter
 * does the loading and calls back through HomeDeviceView. Injection happens in onCreate. In
 * onCreateView the view is built, the presenter attached, EventBus registered and a first load
 * started, and onDestroyView undoes this. A pull, or an EmptyMarker on the bus, reloads the list,
 * and a tap on a row starts TrackerActivity for that row's tracker.
 */
package in.co.fenbevia.panel.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.common.EmptyMarker;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.data.model.TrackerDevice;
import in.co.fenbevia.panel.ui.UiUtils;
import in.co.fenbevia.panel.ui.base.BaseActivity;
import in.co.fenbevia.panel.ui.tracker.TrackerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home page: the user's trackers, pull to refresh, a tap opens the tracker.
 */
public class HomeDeviceFragment extends Fragment implements HomeDeviceView {

    //--inject
    @Inject HomeDevicePresenter presenter;
    @Inject PreferenceStore preferenceStore;

    /**
     * Assigned in onCreateView and read by showProgress, so progress callbacks must not arrive
     * before the view exists.
     */
    private SwipeRefreshLayout srlHomeDevices;
    /**
     * One adapter per fragment instance, so it outlives a destroyed view and still holds its last
     * list when the view is rebuilt.
     */
    private final DeviceAdapter adapter = new DeviceAdapter();

    public HomeDeviceFragment() {
        // Required empty public constructor
    }

    public static HomeDeviceFragment newInstance() {
        return new HomeDeviceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must finish here, before onCreateView uses presenter. The cast assumes the
        // host activity is a BaseActivity and throws a ClassCastException otherwise.
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getComponent().injectHomeDeviceFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_device, container, false);
        srlHomeDevices = v.findViewById(R.id.srl_home_devices);
        RecyclerView rvHomeDevices = v.findViewById(R.id.rv_home_devices);
        rvHomeDevices.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHomeDevices.setAdapter(adapter);
        // Each pull starts another load. The spinner is turned off by the presenter's
        // showProgress(false), not by the layout.
        srlHomeDevices.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadDevices();
            }
        });

        // Attached before the loadDevices call below, because that call uses the view straight
        // away through showProgress(true).
        presenter.attachView(this);
        // Registered for as long as the view lives, not only while started: the EmptyMarker is
        // posted while TrackerActivity is still in front of this page.
        EventBus.getDefault().register(this);
        presenter.loadDevices();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Detached first; the presenter's clear drops any load still running, so no callback
        // reaches srlHomeDevices after this.
        presenter.detachView();
        // Pairs with the register in onCreateView; without it the next onCreateView would register
        // a second time, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Posted after a tracker is deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevicesChanged(EmptyMarker marker) {
        // Reloads the whole list instead of removing a row, so the screen shows whatever
        // fetchItems returns after the deletion.
        presenter.loadDevices();
    }

    //---------------------------------
    //--View callbacks
    //---------------------------------

    @Override
    public void showDevices(List<TrackerDevice> devices) {
        // The adapter keeps this reference instead of a copy.
        adapter.setDevices(devices);
    }

    @Override
    public void showLoadError() {
        UiUtils.showSnackbar(getActivity(), R.string.err_load_devices);
    }

    @Override
    public void showProgress(boolean show) {
        srlHomeDevices.setRefreshing(show);
    }

    class DeviceAdapter extends RecyclerView.Adapter<DeviceHolder> {
        /**
         * Starts empty, so getItemCount is zero until the first list arrives; setDevices replaces
         * it whole.
         */
        private List<TrackerDevice> devices = new ArrayList<TrackerDevice>();

        void setDevices(List<TrackerDevice> devices) {
            this.devices = devices;
            // Every visible row is rebound with no diffing, so a refresh that returns the same
            // list still redraws all rows.
            notifyDataSetChanged();
        }

        @Override
        public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_device, parent, false));
        }

        @Override
        public void onBindViewHolder(DeviceHolder holder, int position) {
            holder.bind(devices.get(position));
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }

    class DeviceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvDeviceName;
        final View vwDeviceStatus;
        /**
         * Set in bind, so a click opens whichever tracker the row shows at that moment, even after
         * the holder has been recycled.
         */
        TrackerDevice device;

        DeviceHolder(View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            vwDeviceStatus = itemView.findViewById(R.id.vw_device_status);
            // The listener is set once per holder, not on each bind; it reads device only when the
            // click happens.
            itemView.setOnClickListener(this);
        }

        void bind(TrackerDevice device) {
            this.device = device;
            Context context = itemView.getContext();
            tvDeviceName.setText(device.getAlias());

            // Matched case-insensitively: "green" and "Green" both give status_green. A null
            // status, or any other text such as "BLUE", falls through to status_gray, and calling
            // equalsIgnoreCase on the constant means a null status does not throw.
            String status = device.getStatus();
            int colorRes;
            if ("GREEN".equalsIgnoreCase(status)) {
                colorRes = R.color.status_green;
            } else if ("AMBER".equalsIgnoreCase(status)) {
                colorRes = R.color.status_amber;
            } else if ("RED".equalsIgnoreCase(status)) {
                colorRes = R.color.status_red;
            } else {
                colorRes = R.color.status_gray;
            }
            // mutate, so the rows do not share one tinted background.
            UiUtils.tintDrawable(context, vwDeviceStatus.getBackground().mutate(), colorRes);
        }

        @Override
        public void onClick(View v) {
            // Passes this row's tracker id, alias, icon path and SIM number; the last two
            // arguments are the fixed values 0 and false for every row.
            startActivity(TrackerActivity.createIntent(v.getContext(), device.getDeviceId(),
                    device.getAlias(), device.getIconPath(), device.getSimNumber(), 0, false));
        }
    }
}
