/*
 * Builds a new FencePresenter from the ApiClient the provider returns, each time get or
 * createPresenter is called. The static create method wraps a provider in this factory.
 */
package in.co.fenbevia.panel.ui.tracker;

import dagger.internal.Factory;

import in.co.fenbevia.panel.data.ApiClient;

import javax.inject.Provider;

/**
 * Factory that creates {@link FencePresenter} instances.
 */
public final class FencePresenterFactory implements Factory {
    private final Provider<ApiClient> dataManagerProvider;

    public FencePresenterFactory(Provider<ApiClient> dataManagerProvider) {
        // A Java assert runs only when assertions are enabled. Otherwise a null provider is stored
        // and fails only at the first get.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public FencePresenter createPresenter() {
        return new FencePresenter(dataManagerProvider.get());
    }

    public static Factory<FencePresenter> create(Provider<ApiClient> dataManagerProvider) {
        return new FencePresenterFactory(dataManagerProvider);
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
