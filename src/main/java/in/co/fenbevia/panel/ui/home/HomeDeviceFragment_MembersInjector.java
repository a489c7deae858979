/*
 * Fills HomeDeviceFragment's presenter and preferenceStore from the two providers it holds; create
 * only wraps the constructor. Each injectMembers call asks both providers again, so whether a
 * fragment gets a fresh presenter depends on what the presenter provider returns.
 */
package in.co.fenbevia.panel.ui.home;

import dagger.MembersInjector;

import in.co.fenbevia.panel.data.local.PreferenceStore;

import javax.inject.Provider;

/**
 * Sets presenter and preferenceStore on a HomeDeviceFragment. The providers are asked again on
 * every injection.
 */
public final class HomeDeviceFragment_MembersInjector implements MembersInjector<HomeDeviceFragment> {
    private final Provider<HomeDevicePresenter> presenterProvider;

    private final Provider<PreferenceStore> preferenceStoreProvider;

    public HomeDeviceFragment_MembersInjector(Provider<HomeDevicePresenter> presenterProvider,
                                              Provider<PreferenceStore> preferenceStoreProvider) {
        // Asserts run only when assertions are enabled; without them a null provider fails later,
        // at injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static MembersInjector<HomeDeviceFragment> create(Provider<HomeDevicePresenter> presenterProvider,
                                                             Provider<PreferenceStore> preferenceStoreProvider) {
        return new HomeDeviceFragment_MembersInjector(presenterProvider, preferenceStoreProvider);
    }

    @Override
    public void injectMembers(HomeDeviceFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // presenter has to be set before the fragment's onCreateView runs, because that method
        // uses it at once.
        instance.presenter = presenterProvider.get();
        instance.preferenceStore = preferenceStoreProvider.get();
    }
}
