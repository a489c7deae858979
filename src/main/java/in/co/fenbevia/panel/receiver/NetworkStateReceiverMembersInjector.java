/*
 * Supplies NetworkStateReceiver's preferenceStore. create or the constructor keeps the provider,
 * and each injectMembers call takes a value from it with get() and stores it in the receiver's
 * field.
 */
package in.co.fenbevia.panel.receiver;

import dagger.MembersInjector;

import in.co.fenbevia.panel.data.local.PreferenceStore;

import javax.inject.Provider;

/**
 * Dagger members injector. It writes the package-private preferenceStore field directly, so that
 * field must stay non-private.
 */
public final class NetworkStateReceiverMembersInjector implements MembersInjector<NetworkStateReceiver> {
    private final Provider<PreferenceStore> preferenceStoreProvider;

    public NetworkStateReceiverMembersInjector(
            Provider<PreferenceStore> preferenceStoreProvider) {
        // assert runs only when assertions are enabled; without them, a null provider fails later
        // at get().
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static MembersInjector<NetworkStateReceiver> create(
            Provider<PreferenceStore> preferenceStoreProvider) {
        return new NetworkStateReceiverMembersInjector(preferenceStoreProvider);
    }

    @Override
    public void injectMembers(NetworkStateReceiver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferenceStore = preferenceStoreProvider.get();
    }
}
