/*
 * Fills TrackerActivity's deviceRepository and sessionManager fields from two providers when
 * injectMembers is called. Each provider's get is called once per injection, and whether that
 * returns a shared or new object depends on the provider.
 */
package in.co.fenbevia.panel.ui.tracker;

import dagger.MembersInjector;

import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;

import javax.inject.Provider;

public final class TrackerActivity_MembersInjector implements MembersInjector<TrackerActivity> {
    private final Provider<PanelRepository> deviceRepositoryProvider;
    private final Provider<PreferenceStore> sessionManagerProvider;

    public TrackerActivity_MembersInjector(Provider<PanelRepository> deviceRepositoryProvider, Provider<PreferenceStore> sessionManagerProvider) {
        // Assertions are off unless the runtime enables them, so these checks may not run.
        assert deviceRepositoryProvider != null;
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static MembersInjector<TrackerActivity> create(Provider<PanelRepository> deviceRepositoryProvider,
                                                          Provider<PreferenceStore> sessionManagerProvider) {
        return new TrackerActivity_MembersInjector(deviceRepositoryProvider, sessionManagerProvider);
    }

    @Override
    public void injectMembers(TrackerActivity instance) {
        // A null activity is rejected before either provider is asked for a value, so no
        // dependency is created for nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned directly, so they must not be private in TrackerActivity.
        instance.deviceRepository = deviceRepositoryProvider.get();
        instance.sessionManager = sessionManagerProvider.get();
    }
}
