/*
 * Dagger factory for TrackerRegistrationPresenter that takes its ApiClient from
 * dataManagerProvider. create returns it typed as Factory<TrackerRegistrationPresenter>, while get
 * returns a plain Object.
 */
package in.co.fenbevia.panel.ui.tracker;

/**
 * Each get() or newPresenter() call builds a new TrackerRegistrationPresenter and asks
 * dataManagerProvider.get() again.
 */
public final class TrackerRegistrationPresenterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider;

    @Override
    public Object get() {
        return newPresenter();
    }

    public TrackerRegistrationPresenterFactory(javax.inject.Provider<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider) {
        // The assert only checks with assertions enabled. Otherwise a null provider shows up as a
        // NullPointerException when newPresenter calls get.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public TrackerRegistrationPresenter newPresenter() {
        return new TrackerRegistrationPresenter(dataManagerProvider.get());
    }

    public static dagger.internal.Factory<TrackerRegistrationPresenter> create(javax.inject.Provider<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider) {
        return new TrackerRegistrationPresenterFactory(dataManagerProvider);
    }
}
