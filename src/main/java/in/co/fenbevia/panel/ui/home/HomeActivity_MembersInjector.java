/*
 * Fills HomeActivity's two injected fields from the providers it holds; the static create only
 * wraps the constructor. Whether each get returns a shared or a new object depends on how the
 * providers are scoped, not on this class.
 */
package in.co.fenbevia.panel.ui.home;

import dagger.MembersInjector;

import in.co.fenbevia.panel.data.local.PreferenceStore;

import javax.inject.Provider;

/**
 * Sets presenter and preferenceStore on a HomeActivity. The providers are asked again on every
 * injection.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomePresenter> presenterProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public HomeActivity_MembersInjector(
      Provider<HomePresenter> presenterProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    // Asserts run only when assertions are enabled; without them a null provider shows up later as
    // a NullPointerException in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomePresenter> presenterProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new HomeActivity_MembersInjector(presenterProvider, preferenceStoreProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Checked explicitly so that a null activity fails with a clear message before either provider
    // is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.preferenceStore = preferenceStoreProvider.get();
  }
}
