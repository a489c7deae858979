package in.co.fenbevia.panel.ui.tracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.data.model.DeviceRequest;
import in.co.fenbevia.panel.data.model.LocationInfo;
import in.co.fenbevia.panel.ui.base.BaseActivity;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows four tabs for one device: live map, history, geofences and settings. The device is given by the
 * extras set in createIntent.
 */
public class TrackerActivity extends BaseActivity {

    private String deviceId;
    private String deviceName;
    private String iconPath;
    private String number;

    @BindView(R.id.vp_smart_tracker)
    ViewPager vpSmartTracker;

    @BindView(R.id.tabs_smart_tracker)
    TabLayout tabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The icon order must match the fragment order in setupViewPager and the indices used in
     * setupTabs.
     */
    private int[] tabIcons = {
            R.drawable.ic_live_map,
            R.drawable.ic_history,
            R.drawable.ic_geosence
    };

    @Inject
    PanelRepository deviceRepository;

    @Inject
    PreferenceStore sessionManager;

    /**
     * startTab must be 0, 1, 2 or 3. getTabAt returns null outside that range, and onCreate calls
     * select() on the result.
     */
    public static Intent createIntent(Context context, String deviceId,
                                      String name, String iconPath, String number,
                                      int startTab, boolean newTask) {

        final Intent intent = new Intent(context, TrackerActivity.class);

        if (newTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // These keys must match the ones read in onCreate and onSaveInstanceState.
        intent.putExtra("deviceIdKey", deviceId);
        intent.putExtra("deviceNameKey", name);
        intent.putExtra("startTabKey", startTab);
        intent.putExtra("iconPathKey", iconPath);
        intent.putExtra("numberKey", number);

        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tracker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        int startTab = 0;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smart_tracker);

        Intent intent = getIntent();

        // Extras are read on recreation too, so the pages made again get the tracker; the pager
        // then restores its own page over startTab.
        if (intent != null) {
            deviceId = intent.getStringExtra("deviceIdKey");
            deviceName = intent.getStringExtra("deviceNameKey");
            iconPath = intent.getStringExtra("iconPathKey");
            number = intent.getStringExtra("numberKey");
            startTab = intent.getIntExtra("startTabKey", 0);
        }

        getComponent().injectTrackerActivity(this);

        // Views must be bound before the toolbar is installed and the pager is set up.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(deviceName);


        setupViewPager(vpSmartTracker);

        // setupWithViewPager makes one tab per adapter page. setupTabs and the start-tab selection
        // depend on those tabs existing.
        tabLayout.setupWithViewPager(vpSmartTracker);

        setupTabs();

        // select current start tab
        //noinspection ConstantConditions
        tabLayout.getTabAt(startTab).select();

        // Clear sticky event of Live Location
        clearStickyEvent();
    }

    // Clear sticky event if available
    private void clearStickyEvent() {
        LocationInfo currentStickyEvent = EventBus.getDefault().getStickyEvent(LocationInfo.class);
        if (currentStickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(currentStickyEvent);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Only deviceId is saved. Name, icon path, number and start tab are read from the intent
        // again.
        outState.putString("deviceIdKey", deviceId);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString("deviceIdKey");
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it rebuilds the menu. It is not sticky, so events
     * posted earlier are not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onTrackerStateEvent(DeviceRequest trackerStateEvent) {
        // Events for other devices are ignored. deviceId must be set, or this call throws.
        if (deviceId.equals(trackerStateEvent.getDeviceId())) {
            invalidateOptionsMenu();
        }
    }

    /*****************************************************************
     *                          Tabs                                 *
     ****************************************************************/

    private void setupViewPager(ViewPager vp) {

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        // Adding order sets the tab order: 0 live, 1 history, 2 geofences, 3 settings.
        adapter.addFragment(TrackerMapFragment.newInstance(deviceId, iconPath, number));
        adapter.addFragment(TrackerTimelineMapFragment.newInstance(deviceId));
        adapter.addFragment(TrackerGeoFencesFragment.newInstance(deviceId));
        adapter.addFragment(TrackerConfigFragment.newInstance(deviceId, iconPath, number));

        vp.setAdapter(adapter);
    }

    private void setupTabs() {

        // Indices 0 to 3 assume setupViewPager added exactly four fragments.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]).setText("Live");
        tabLayout.getTabAt(1).setIcon(tabIcons[1]).setText("History");
        tabLayout.getTabAt(2).setIcon(tabIcons[2]).setText("Geofences");
        tabLayout.getTabAt(3).setText("Settings");

    }
}
