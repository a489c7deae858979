/*
 * Declares one field-injection entry point per UI class, so each activity, fragment or receiver
 * passes itself to its own method to receive its dependencies. UiComponentImpl implements each
 * method by delegating to a prepared MembersInjector.
 */
package in.co.fenbevia.panel.di.component;

import in.co.fenbevia.panel.receiver.NetworkStateReceiver;
import in.co.fenbevia.panel.ui.home.HomeActivity;
import in.co.fenbevia.panel.ui.home.HomeDeviceFragment;
import in.co.fenbevia.panel.ui.login.SignInActivity;
import in.co.fenbevia.panel.ui.login.SignUpFragment;
import in.co.fenbevia.panel.ui.start.StartActivity;
import in.co.fenbevia.panel.ui.tracker.TrackerActivity;
import in.co.fenbevia.panel.ui.tracker.TrackerConfigFragment;
import in.co.fenbevia.panel.ui.tracker.TrackerGeoFencesFragment;
import in.co.fenbevia.panel.ui.tracker.TrackerMapFragment;
import in.co.fenbevia.panel.ui.tracker.TrackerTimelineMapFragment;

/**
 * Injector for the UI layer.
 */
public interface UiInjector {

    /**
     * The target's fields are filled in place and nothing is returned, so the target's injected
     * fields are unset until this call runs.
     */
    void injectStartActivity(StartActivity target);

    void injectSignInActivity(SignInActivity target);

    void injectSignUpFragment(SignUpFragment target);

    void injectHomeActivity(HomeActivity target);

    void injectHomeDeviceFragment(HomeDeviceFragment target);

    void injectTrackerActivity(TrackerActivity target);

    void injectTrackerMapFragment(TrackerMapFragment target);

    void injectTrackerConfigFragment(TrackerConfigFragment target);

    void injectTrackerTimelineMapFragment(TrackerTimelineMapFragment target);

    void injectTrackerGeoFencesFragment(TrackerGeoFencesFragment target);

    void injectNetworkStateReceiver(NetworkStateReceiver target);

}
