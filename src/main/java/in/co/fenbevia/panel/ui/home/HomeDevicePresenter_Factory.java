/*
 * Supplies HomeDevicePresenter to whoever injects it, asking apiClientProvider for the ApiClient
 * each time; create only wraps the constructor. Whether presenters share one ApiClient depends
 * only on that provider.
 */
package in.co.fenbevia.panel.ui.home;

import dagger.internal.Factory;

import in.co.fenbevia.panel.data.ApiClient;

import javax.inject.Provider;

/**
 * Builds a new HomeDevicePresenter on every get() call, taking ApiClient from the provider. This
 * factory keeps no shared instance.
 */
public final class HomeDevicePresenter_Factory implements Factory<HomeDevicePresenter> {
    private final Provider<ApiClient> apiClientProvider;

    public HomeDevicePresenter_Factory(Provider<ApiClient> apiClientProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails on the first
        // get.
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public HomeDevicePresenter get() {
        return new HomeDevicePresenter(apiClientProvider.get());
    }

    public static Factory<HomeDevicePresenter> create(Provider<ApiClient> apiClientProvider) {
        return new HomeDevicePresenter_Factory(apiClientProvider);
    }
}
