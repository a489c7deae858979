/*
 * Assembles the injectors for screens, fragments and the network receiver from a parent
 * AppComponent. The three nested provider classes turn the AppComponent getters into Dagger
 * factories, so every ApiClient, PanelRepository and PreferenceStore requested here comes from the
 * parent and is null-checked on each get. Presenter providers are not memoized in this class, so
 * it adds no caching over what each presenter factory returns. initialize must create the shared
 * providers before the injectors that capture them. The inject methods only delegate to the
 * matching MembersInjector.
 */
package in.co.fenbevia.panel.di.component;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.di.module.ActivityHolder;
import in.co.fenbevia.panel.receiver.NetworkStateReceiver;
import in.co.fenbevia.panel.receiver.NetworkStateReceiverMembersInjector;
import in.co.fenbevia.panel.ui.home.HomeActivity;
import in.co.fenbevia.panel.ui.home.HomeActivity_MembersInjector;
import in.co.fenbevia.panel.ui.home.HomeDeviceFragment;
import in.co.fenbevia.panel.ui.home.HomeDeviceFragment_MembersInjector;
import in.co.fenbevia.panel.ui.home.HomeDevicePresenter;
import in.co.fenbevia.panel.ui.home.HomeDevicePresenter_Factory;
import in.co.fenbevia.panel.ui.home.HomePresenter;
import in.co.fenbevia.panel.ui.home.HomePresenter_Factory;
import in.co.fenbevia.panel.ui.login.SignInActivity;
import in.co.fenbevia.panel.ui.login.SignInActivity_MembersInjector;
import in.co.fenbevia.panel.ui.login.SignInPresenter;
import in.co.fenbevia.panel.ui.login.SignInPresenter_Factory;
import in.co.fenbevia.panel.ui.login.SignUpFragment;
import in.co.fenbevia.panel.ui.login.SignUpFragment_MembersInjector;
import in.co.fenbevia.panel.ui.login.LoginPresenter;
import in.co.fenbevia.panel.ui.login.LoginPresenterFactory;
import in.co.fenbevia.panel.ui.start.StartActivity;
import in.co.fenbevia.panel.ui.start.StartActivityMembersInjector;
import in.co.fenbevia.panel.ui.tracker.FencePresenter;
import in.co.fenbevia.panel.ui.tracker.FencePresenterFactory;
import in.co.fenbevia.panel.ui.tracker.TimelinePresenterFactory;
import in.co.fenbevia.panel.ui.tracker.TrackerActivity;
import in.co.fenbevia.panel.ui.tracker.TrackerActivity_MembersInjector;
import in.co.fenbevia.panel.ui.tracker.TrackerConfigFragment;
import in.co.fenbevia.panel.ui.tracker.TrackerConfigFragmentInjector;
import in.co.fenbevia.panel.ui.tracker.TrackerGeoFencesFragment;
import in.co.fenbevia.panel.ui.tracker.TrackerGeoFencesFragmentInjector;
import in.co.fenbevia.panel.ui.tracker.TrackerGeoFencesPresenter;
import in.co.fenbevia.panel.ui.tracker.TrackerGeoFencesPresenterFactory;
import in.co.fenbevia.panel.ui.tracker.TrackerMapFragment;
import in.co.fenbevia.panel.ui.tracker.TrackerMapFragmentInjector;
import in.co.fenbevia.panel.ui.tracker.TrackerMapPresenter;
import in.co.fenbevia.panel.ui.tracker.TimelinePresenter;
import in.co.fenbevia.panel.ui.tracker.TrackerMapPresenterFactory;
import in.co.fenbevia.panel.ui.tracker.TrackerPresenter;
import in.co.fenbevia.panel.ui.tracker.TrackerPresenterFactory;
import in.co.fenbevia.panel.ui.tracker.TrackerRegistrationPresenter;
import in.co.fenbevia.panel.ui.tracker.TrackerRegistrationPresenterFactory;
import in.co.fenbevia.panel.ui.tracker.TrackerTimelineMapFragment;
import in.co.fenbevia.panel.ui.tracker.TrackerTimelineMapFragment_MembersInjector;

public final class UiComponentImpl implements UiInjector {
    /**
     * Typed as the nested adapter class of the same name declared below, which pulls ApiClient
     * from the parent component.
     */
    private apiClientProvider apiClientProvider;

    private dagger.MembersInjector<StartActivity> startActivityInjector;

    private javax.inject.Provider<SignInPresenter> signInPresenterProvider;

    private dagger.MembersInjector<SignInActivity> signInActivityInjector;

    /**
     * Although named for sign-up, it holds a LoginPresenter provider and feeds SignUpFragment.
     */
    private javax.inject.Provider<LoginPresenter> signUpPresenterProvider;

    private dagger.MembersInjector<SignUpFragment> signUpFragmentInjector;

    private javax.inject.Provider<HomePresenter> homePresenterProvider;

    private dagger.MembersInjector<HomeActivity> homeActivityInjector;

    private javax.inject.Provider<HomeDevicePresenter> homeDevicePresenterProvider;

    private dagger.MembersInjector<HomeDeviceFragment> homeDeviceFragmentInjector;

    private panelRepositoryProvider panelRepositoryProvider;

    private dagger.MembersInjector<TrackerActivity> trackerActivityInjector;

    private javax.inject.Provider<TrackerMapPresenter> trackerMapPresenterProvider;

    private javax.inject.Provider<TrackerRegistrationPresenter> trackerRegistrationPresenterProvider;

    private javax.inject.Provider<TrackerGeoFencesPresenter> trackerGeoFencesPresenterProvider;

    private dagger.MembersInjector<TrackerMapFragment> trackerMapFragmentInjector;

    private javax.inject.Provider<TrackerPresenter> trackerPresenterProvider;

    private dagger.MembersInjector<TrackerConfigFragment> trackerConfigFragmentInjector;

    private javax.inject.Provider<TimelinePresenter> timelinePresenterProvider;

    private dagger.MembersInjector<TrackerTimelineMapFragment> trackerTimelineMapFragmentInjector;

    private javax.inject.Provider<FencePresenter> fencePresenterProvider;

    private dagger.MembersInjector<TrackerGeoFencesFragment> trackerGeoFencesFragmentInjector;

    private preferenceStoreProvider preferenceStoreProvider;

    private dagger.MembersInjector<NetworkStateReceiver> networkStateReceiverInjector;

    /**
     * The assert is skipped unless assertions are enabled; build() already ensures a parent
     * component is set.
     */
    private UiComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Created first because nearly every injector below takes it. An unassigned field here
        // would be captured as null.
        this.preferenceStoreProvider = new preferenceStoreProvider(builder.appComponent);

        // This one ApiClient adapter is handed to every presenter factory in this method.
        this.apiClientProvider = new apiClientProvider(builder.appComponent);

        this.startActivityInjector =
                StartActivityMembersInjector.create(preferenceStoreProvider,
                        apiClientProvider);

        // The sign-in presenter needs only ApiClient, and its activity adds the preference store.
        this.signInPresenterProvider =
                SignInPresenter_Factory.create(apiClientProvider);

        this.signInActivityInjector =
                SignInActivity_MembersInjector.create(signInPresenterProvider,
                        preferenceStoreProvider);

        // LoginPresenterFactory supplies the presenter that SignUpFragment receives below.
        this.signUpPresenterProvider =
                LoginPresenterFactory.create(apiClientProvider);

        this.signUpFragmentInjector =
                SignUpFragment_MembersInjector.create(signUpPresenterProvider,
                        preferenceStoreProvider);


        this.homePresenterProvider =
                HomePresenter_Factory.create(apiClientProvider);

        this.homeActivityInjector =
                HomeActivity_MembersInjector.create(homePresenterProvider,
                        preferenceStoreProvider);

        // Draws on the same ApiClient adapter, so with AppComponentImpl as the parent it shares
        // the one memoized client with every other presenter.
        this.homeDevicePresenterProvider =
                HomeDevicePresenter_Factory.create(apiClientProvider);

        this.homeDeviceFragmentInjector =
                HomeDeviceFragment_MembersInjector.create(homeDevicePresenterProvider,
                        preferenceStoreProvider);

        // Created before TrackerActivity's injector, and reused later by the config fragment
        // injector.
        this.panelRepositoryProvider =
                new panelRepositoryProvider(builder.appComponent);

        this.trackerActivityInjector =
                TrackerActivity_MembersInjector.create(panelRepositoryProvider,
                        preferenceStoreProvider);

        this.trackerMapPresenterProvider =
                TrackerMapPresenterFactory.create(apiClientProvider);

        this.trackerRegistrationPresenterProvider =
                TrackerRegistrationPresenterFactory.create(apiClientProvider);

        // Created before the map fragment injector because three injectors capture it: the map,
        // timeline map and geofences fragments.
        this.trackerGeoFencesPresenterProvider =
                TrackerGeoFencesPresenterFactory.create(apiClientProvider);

        // The map fragment receives the map, registration and geofence presenter providers plus
        // preferences.
        this.trackerMapFragmentInjector =
                TrackerMapFragmentInjector.newInjector(
                        trackerMapPresenterProvider,
                        trackerRegistrationPresenterProvider,
                        trackerGeoFencesPresenterProvider,
                        preferenceStoreProvider);

        this.trackerPresenterProvider =
                TrackerPresenterFactory.create(apiClientProvider);

        // The config fragment is the only fragment injector that also receives the repository.
        this.trackerConfigFragmentInjector =
                TrackerConfigFragmentInjector.newInjector(
                        trackerPresenterProvider,
                        preferenceStoreProvider, panelRepositoryProvider);

        this.timelinePresenterProvider =
                TimelinePresenterFactory.create(apiClientProvider);

        // Reuses the geofences presenter provider created for the map fragment.
        this.trackerTimelineMapFragmentInjector =
                TrackerTimelineMapFragment_MembersInjector.create(timelinePresenterProvider,
                        trackerGeoFencesPresenterProvider, preferenceStoreProvider);

        this.fencePresenterProvider =
                FencePresenterFactory.create(apiClientProvider);

        // The geofences fragment also takes the map presenter provider, alongside the fence and
        // geofences presenters.
        this.trackerGeoFencesFragmentInjector =
                TrackerGeoFencesFragmentInjector.newInjector(preferenceStoreProvider,
                        fencePresenterProvider, trackerGeoFencesPresenterProvider,
                        trackerMapPresenterProvider);

        // The network receiver needs only the preference store.
        networkStateReceiverInjector =
                NetworkStateReceiverMembersInjector.create(preferenceStoreProvider);
    }

    @Override
    public void injectStartActivity(StartActivity target) {
        // Each inject method delegates to one injector. The constructor always runs initialize, so
        // no injector is ever null when these are called.
        startActivityInjector.injectMembers(target);
    }

    @Override
    public void injectSignInActivity(SignInActivity target) {
        signInActivityInjector.injectMembers(target);
    }

    @Override
    public void injectSignUpFragment(SignUpFragment target) {
        signUpFragmentInjector.injectMembers(target);
    }

    @Override
    public void injectHomeActivity(HomeActivity target) {
        homeActivityInjector.injectMembers(target);
    }

    @Override
    public void injectHomeDeviceFragment(HomeDeviceFragment target) {
        homeDeviceFragmentInjector.injectMembers(target);
    }

    @Override
    public void injectTrackerActivity(TrackerActivity target) {
        trackerActivityInjector.injectMembers(target);
    }

    @Override
    public void injectTrackerMapFragment(TrackerMapFragment target) {
        trackerMapFragmentInjector.injectMembers(target);
    }

    @Override
    public void injectTrackerConfigFragment(TrackerConfigFragment target) {
        trackerConfigFragmentInjector.injectMembers(target);
    }

    @Override
    public void injectTrackerTimelineMapFragment(TrackerTimelineMapFragment target) {
        trackerTimelineMapFragmentInjector.injectMembers(target);
    }

    @Override
    public void injectTrackerGeoFencesFragment(TrackerGeoFencesFragment target) {
        trackerGeoFencesFragmentInjector.injectMembers(target);
    }

    @Override
    public void injectNetworkStateReceiver(NetworkStateReceiver target) {
        networkStateReceiverInjector.injectMembers(target);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public UiInjector build() {
            // Throws IllegalStateException if appComponent was never set. It returns the interface
            // type, which hides this implementation.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new UiComponentImpl(this);
        }

        /**
         * @deprecated This module doesn't use the passed in ActivityHolder.
         */
        @Deprecated
        public Builder activityHolder(ActivityHolder activityHolder) {
            // A null argument is still rejected, even though nothing keeps the holder.
            dagger.internal.Preconditions.checkNotNull(activityHolder);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected immediately, and a later call replaces the stored component.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Calls appComponent.getApiClient() on every get() and throws NullPointerException with the
     * given message if that returns null, so this adapter never hands out null.
     */
    private static class apiClientProvider implements dagger.internal.Factory<ApiClient> {
        private final AppComponent appComponent;

        apiClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ApiClient get() {
            return dagger.internal.Preconditions.checkNotNull(
                    appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The same per-call delegation and null check, for PanelRepository. Any sharing of instances
     * comes from the parent, for example the memoized provider in AppComponentImpl.
     */
    private static class panelRepositoryProvider implements dagger.internal.Factory<PanelRepository> {
        private final AppComponent appComponent;

        panelRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PanelRepository get() {
            return dagger.internal.Preconditions.checkNotNull(
                    appComponent.getPanelRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The same adapter for PreferenceStore. It holds no cache, so each get() asks the parent
     * again.
     */
    private static class preferenceStoreProvider implements dagger.internal.Factory<PreferenceStore> {
        private final AppComponent appComponent;

        preferenceStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PreferenceStore get() {
            return dagger.internal.Preconditions.checkNotNull(
                    appComponent.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
