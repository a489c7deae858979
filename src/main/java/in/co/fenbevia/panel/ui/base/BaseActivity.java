/*
 * Shared base for the app's activities. It builds the dependency-injection component lazily. Each
 * onResume creates a fresh NetworkStateReceiver, registers it for connectivity broadcasts, starts
 * its ping loop and subscribes to EventBus, and onPause undoes this by stopping the ping and
 * unregistering both. Token messages show as long Snackbars unless messagesMuted is set. Back
 * presses go first to visible BackHandlingFragment children and fall back to the default
 * behaviour.
 */
package in.co.fenbevia.panel.ui.base;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import in.co.fenbevia.panel.R;
import in.co.fenbevia.panel.FenbeViaApplication;
import in.co.fenbevia.panel.common.Token;
import in.co.fenbevia.panel.di.component.UiComponentImpl;
import in.co.fenbevia.panel.di.component.UiInjector;
import in.co.fenbevia.panel.di.module.ActivityHolder;
import in.co.fenbevia.panel.receiver.NetworkStateReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppCompatActivity {
    /**
     * Built on the first getComponent call and then reused. The NetworkStateReceiver constructor
     * calls getComponent too.
     */
    private UiInjector component;
    protected boolean messagesMuted = false;

    protected NetworkStateReceiver networkReceiver;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // A new receiver, with its own PingTask, is made on each resume; the previous one was
        // cancelled and unregistered in onPause.
        networkReceiver = new NetworkStateReceiver(this);
        registerConnectivityReceiver();
        networkReceiver.startPing();
        // Paired with the unregister in onPause, since EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        networkReceiver.stopPing();
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    protected void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    public UiInjector getComponent() {
        if (component == null) {
            component = UiComponentImpl.builder().activityHolder(new ActivityHolder(this))
                    .appComponent(FenbeViaApplication.get(this).getComponent()).build();
        }
        return component;
    }

    /**
     * With the default posting thread mode, this runs on the poster's thread. For Tokens from
     * PingTask.updateStatus, that is the UI thread.
     */
    @Subscribe
    public void onMessageEvent(Token tokenEvent){
        if(!messagesMuted) {
            // The second findViewById returns the content view itself, because findViewById checks
            // the view's own id first.
            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content).findViewById(android.R.id.content), tokenEvent.value, Snackbar.LENGTH_LONG).show();
        }
    }

    protected void handleBackPress() {
        FragmentManager fm = getSupportFragmentManager();
        // If no visible child fragment handles the press, the activity's default back behaviour
        // runs.
        if (!BackHandlingFragment.hasBackHandlingChild(fm)) {
            super.onBackPressed();
        }
    }

    public void showSnackbar(final Activity activity, final String msg, final int length) {
        // Get the root view and show a snackbar with the given message.
        final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(android.R.id.content);
        Snackbar.make(view, msg, length).show();
    }

    public void showSnackbar(final Activity activity, final int msg, final int length) {
        // Get the root view and show a snackbar with the given message.
        final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(android.R.id.content);
        Snackbar.make(view, getString(msg), length).show();

    }
    /**
     * The Snackbar stays until it is dismissed. Tapping OK dismisses it, and the click listener
     * adds nothing more.
     */
    public void showSnackbarAction(final Activity activity, final int msg) {
        // Get the root view and show a snackbar with the given message.
        final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(android.R.id.content);
        Snackbar.make(view, getString(msg), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.dialog_action_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
}
