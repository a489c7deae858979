package in.co.fenbevia.panel.ui.tracker;

import dagger.internal.Factory;

import in.co.fenbevia.panel.data.ApiClient;

import javax.inject.Provider;

/**
 * Each get builds a new TrackerMapPresenter2 from whatever ApiClient the provider returns at that
 * moment.
 */
public final class TimelinePresenterFactory implements Factory {
    private final Provider<ApiClient> dataManagerProvider;

    public TimelinePresenterFactory(Provider<ApiClient> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public TrackerMapPresenter2 createPresenter() {
        return new TrackerMapPresenter2(dataManagerProvider.get());
    }

    public static Factory<TrackerMapPresenter2> create(Provider<ApiClient> dataManagerProvider) {
        return new TimelinePresenterFactory(dataManagerProvider);
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
