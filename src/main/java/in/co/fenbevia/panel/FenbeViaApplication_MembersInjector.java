/*
 * Fills the three package-private fields of FenbeViaApplication from three providers. create only
 * wraps the constructor so callers hold the result as a MembersInjector. injectMembers then pulls
 * one value from each provider and writes it into the instance, in the order store, event bus,
 * client.
 */
package in.co.fenbevia.panel;

import dagger.MembersInjector;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.local.PreferenceStore;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes the three package-private fields of FenbeViaApplication. get() runs on each provider at
 * injection time, so the providers decide whether instances are shared.
 */
public final class FenbeViaApplication_MembersInjector implements MembersInjector<FenbeViaApplication> {
    private final Provider<PreferenceStore> preferenceStoreProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ApiClient> apiClientProvider;

    public FenbeViaApplication_MembersInjector(Provider<PreferenceStore> preferenceStoreProvider, Provider<EventBus> eventBusProvider, Provider<ApiClient> apiClientProvider) {
        // These checks only run when assertions are enabled; otherwise a null provider is kept and
        // fails later, on the first get() in injectMembers.
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
    }

    public static MembersInjector<FenbeViaApplication> create(Provider<PreferenceStore> preferenceStoreProvider, Provider<EventBus> eventBusProvider, Provider<ApiClient> apiClientProvider) {
        return new FenbeViaApplication_MembersInjector(preferenceStoreProvider, eventBusProvider, apiClientProvider);
    }

    @Override
    public void injectMembers(FenbeViaApplication instance) {
        // A null instance fails at once with a clear message, before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called again on every injectMembers call, so repeat injections may or may
            // not see the same objects, depending on the provider.
            instance.preferenceStore = this.preferenceStoreProvider.get();
            instance.eventBus = this.eventBusProvider.get();
            instance.apiClient = this.apiClientProvider.get();
        }
    }
}
