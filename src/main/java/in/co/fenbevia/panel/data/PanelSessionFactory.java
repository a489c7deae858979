/*
 * Builds an ApiClient from three injected providers: the remote PanelApi, the PreferenceStore and
 * the PanelRepository. Each get() asks every provider for an instance and passes the three to a
 * new ApiClient, so whether clients share those instances depends on how the providers are scoped.
 */
package in.co.fenbevia.panel.data;

import dagger.internal.Factory;
import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.data.remote.PanelApi;
import javax.inject.Provider;

public final class PanelSessionFactory implements Factory {
    private final Provider<PanelApi> apiService;
    private final Provider<PreferenceStore> preferences;
    private final Provider<PanelRepository> repository;

    @Override
    public Object get() {
        return this.createApiClient();
    }

    public PanelSessionFactory(Provider<PanelApi> apiService, Provider<PreferenceStore> preferences, Provider<PanelRepository> repository) {
        // These null checks are asserts, so they only take effect when the JVM runs with
        // assertions enabled.
        assert apiService != null;
        this.apiService = apiService;
        assert preferences != null;
        this.preferences = preferences;
        assert repository != null;
        this.repository = repository;
    }

    public ApiClient createApiClient() {
        return new ApiClient(apiService.get(), preferences.get(), repository.get());
    }

    public static Factory<ApiClient> create(Provider<PanelApi> apiService, Provider<PreferenceStore> preferences, Provider<PanelRepository> repository) {
        return new PanelSessionFactory(apiService, preferences, repository);
    }
}
