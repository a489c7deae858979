/*
 * Supplies TimelinePresenter instances through Factory.get, which delegates to createPresenter.
 * The static create method is how a provider is wrapped in this factory.
 */
package in.co.fenbevia.panel.ui.tracker;

import dagger.internal.Factory;

import in.co.fenbevia.panel.data.ApiClient;

import javax.inject.Provider;

/**
 * Each get builds a new TimelinePresenter from whatever ApiClient the provider returns at that
 * moment.
 */
public final class TimelinePresenterFactory implements Factory {
    private final Provider<ApiClient> dataManagerProvider;

    public TimelinePresenterFactory(Provider<ApiClient> dataManagerProvider) {
        // Checked only when Java assertions are enabled. Otherwise a null provider is accepted
        // here and fails at the first createPresenter call.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public TimelinePresenter createPresenter() {
        return new TimelinePresenter(dataManagerProvider.get());
    }

    public static Factory<TimelinePresenter> create(Provider<ApiClient> dataManagerProvider) {
        return new TimelinePresenterFactory(dataManagerProvider);
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
