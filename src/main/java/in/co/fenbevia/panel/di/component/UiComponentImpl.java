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
import in.co.fenbevia.panel.ui.login.SignUpPresenter;
import in.co.fenbevia.panel.ui.login.SignUpPresenter_Factory;
import in.co.fenbevia.panel.ui.start.StartActivity;
import in.co.fenbevia.panel.ui.start.StartActivity_MembersInjector;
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
import in.co.fenbevia.panel.ui.tracker.TrackerMapPresenter2;
import in.co.fenbevia.panel.ui.tracker.TrackerMapPresenterFactory;
import in.co.fenbevia.panel.ui.tracker.TrackerPresenter;
import in.co.fenbevia.panel.ui.tracker.TrackerPresenterFactory;
import in.co.fenbevia.panel.ui.tracker.TrackerRegistrationPresenter;
import in.co.fenbevia.panel.ui.tracker.TrackerRegistrationPresenterFactory;
import in.co.fenbevia.panel.ui.tracker.TrackerTimelineMapFragment;
import in.co.fenbevia.panel.ui.tracker.TrackerTimelineMapFragment_MembersInjector;

public final class UiComponentImpl implements UiInjector {
    private apiClientProvider apiClientProvider;

    private b.a_2<StartActivity> startActivityInjector;

    private javax.a.a_2<SignInPresenter> signInPresenterProvider;

    private b.a_2<SignInActivity> signInActivityInjector;

    private javax.a.a_2<SignUpPresenter> signUpPresenterProvider;

    private b.a_2<SignUpFragment> signUpFragmentInjector;

    private javax.a.a_2<HomePresenter> homePresenterProvider;

    private b.a_2<HomeActivity> homeActivityInjector;

    private javax.a.a_2<HomeDevicePresenter> homeDevicePresenterProvider;

    private b.a_2<HomeDeviceFragment> homeDeviceFragmentInjector;

    private panelRepositoryProvider panelRepositoryProvider;

    private b.a_2<TrackerActivity> trackerActivityInjector;

    private javax.a.a_2<TrackerMapPresenter> trackerMapPresenterProvider;

    private javax.a.a_2<TrackerRegistrationPresenter> trackerRegistrationPresenterProvider;

    private javax.a.a_2<TrackerGeoFencesPresenter> trackerGeoFencesPresenterProvider;

    private b.a_2<TrackerMapFragment> trackerMapFragmentInjector;

    private javax.a.a_2<TrackerPresenter> trackerPresenterProvider;

    private b.a_2<TrackerConfigFragment> trackerConfigFragmentInjector;

    private javax.a.a_2<TrackerMapPresenter2> trackerMapPresenter2Provider;

    private b.a_2<TrackerTimelineMapFragment> trackerTimelineMapFragmentInjector;

    private javax.a.a_2<FencePresenter> fencePresenterProvider;

    private b.a_2<TrackerGeoFencesFragment> trackerGeoFencesFragmentInjector;

    private preferenceStoreProvider preferenceStoreProvider;

    private b.a_2<NetworkStateReceiver> networkStateReceiverInjector;

    private UiComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.preferenceStoreProvider = new preferenceStoreProvider(builder.appComponent);

        this.apiClientProvider = new apiClientProvider(builder.appComponent);

        this.startActivityInjector =
                StartActivity_MembersInjector.create(preferenceStoreProvider,
                        apiClientProvider);

        this.signInPresenterProvider =
                SignInPresenter_Factory.create(apiClientProvider);

        this.signInActivityInjector =
                SignInActivity_MembersInjector.create(signInPresenterProvider,
                        preferenceStoreProvider);

        this.signUpPresenterProvider =
                SignUpPresenter_Factory.create(apiClientProvider);

        this.signUpFragmentInjector =
                SignUpFragment_MembersInjector.create(signUpPresenterProvider,
                        preferenceStoreProvider);


        this.homePresenterProvider =
                HomePresenter_Factory.create(apiClientProvider);

        this.homeActivityInjector =
                HomeActivity_MembersInjector.create(homePresenterProvider,
                        preferenceStoreProvider);

        this.homeDevicePresenterProvider =
                HomeDevicePresenter_Factory.create(apiClientProvider);

        this.homeDeviceFragmentInjector =
                HomeDeviceFragment_MembersInjector.create(homeDevicePresenterProvider,
                        preferenceStoreProvider);

        this.panelRepositoryProvider =
                new panelRepositoryProvider(builder.appComponent);

        this.trackerActivityInjector =
                TrackerActivity_MembersInjector.create(panelRepositoryProvider,
                        preferenceStoreProvider);

        this.trackerMapPresenterProvider =
                TrackerMapPresenterFactory.create(apiClientProvider);

        this.trackerRegistrationPresenterProvider =
                TrackerRegistrationPresenterFactory.create(apiClientProvider);

        this.trackerGeoFencesPresenterProvider =
                TrackerGeoFencesPresenterFactory.create(apiClientProvider);

        this.trackerMapFragmentInjector =
                TrackerMapFragmentInjector.newInjector(
                        trackerMapPresenterProvider,
                        trackerRegistrationPresenterProvider,
                        trackerGeoFencesPresenterProvider,
                        preferenceStoreProvider);

        this.trackerPresenterProvider =
                TrackerPresenterFactory.create(apiClientProvider);

        this.trackerConfigFragmentInjector =
                TrackerConfigFragmentInjector.newInjector(
                        trackerPresenterProvider,
                        preferenceStoreProvider, panelRepositoryProvider);

        this.trackerMapPresenter2Provider =
                TimelinePresenterFactory.create(apiClientProvider);

        this.trackerTimelineMapFragmentInjector =
                TrackerTimelineMapFragment_MembersInjector.create(trackerMapPresenter2Provider,
                        trackerGeoFencesPresenterProvider, preferenceStoreProvider);

        this.fencePresenterProvider =
                FencePresenterFactory.create(apiClientProvider);

        this.trackerGeoFencesFragmentInjector =
                TrackerGeoFencesFragmentInjector.newInjector(preferenceStoreProvider,
                        fencePresenterProvider, trackerGeoFencesPresenterProvider,
                        trackerMapPresenterProvider);

        networkStateReceiverInjector =
                NetworkStateReceiverMembersInjector.create(preferenceStoreProvider);
    }

    @Override
    public void injectStartActivity(StartActivity target) {
        startActivityInjector.a(target);
    }

    @Override
    public void injectSignInActivity(SignInActivity target) {
        signInActivityInjector.a(target);
    }

    @Override
    public void injectSignUpFragment(SignUpFragment target) {
        signUpFragmentInjector.a(target);
    }

    @Override
    public void injectHomeActivity(HomeActivity target) {
        homeActivityInjector.a(target);
    }

    @Override
    public void injectHomeDeviceFragment(HomeDeviceFragment target) {
        homeDeviceFragmentInjector.a(target);
    }

    @Override
    public void injectTrackerActivity(TrackerActivity target) {
        trackerActivityInjector.a(target);
    }

    @Override
    public void injectTrackerMapFragment(TrackerMapFragment target) {
        trackerMapFragmentInjector.a(target);
    }

    @Override
    public void injectTrackerConfigFragment(TrackerConfigFragment target) {
        trackerConfigFragmentInjector.a(target);
    }

    @Override
    public void injectTrackerTimelineMapFragment(TrackerTimelineMapFragment target) {
        trackerTimelineMapFragmentInjector.a(target);
    }

    @Override
    public void injectTrackerGeoFencesFragment(TrackerGeoFencesFragment target) {
        trackerGeoFencesFragmentInjector.a(target);
    }

    @Override
    public void injectNetworkStateReceiver(NetworkStateReceiver target) {
        networkStateReceiverInjector.a(target);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public UiInjector build() {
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
            b.a.d_2.a(activityHolder);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = b.a.d_2.a(appComponent);
            return this;
        }
    }

    private static class apiClientProvider implements b.a.b_2<ApiClient> {
        private final AppComponent appComponent;

        apiClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ApiClient a() {
            return b.a.d_2.a(
                    appComponent.getPanelApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class panelRepositoryProvider implements b.a.b_2<PanelRepository> {
        private final AppComponent appComponent;

        panelRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PanelRepository a() {
            return b.a.d_2.a(
                    appComponent.getDeviceDatabase(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class preferenceStoreProvider implements b.a.b_2<PreferenceStore> {
        private final AppComponent appComponent;

        preferenceStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PreferenceStore a() {
            return b.a.d_2.a(
                    appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
