/*
 * Supplies a TrackerConfigFragment with a presenter and two stores by calling each of three
 * providers and writing the results straight into the fragment's fields. newInjector only forwards
 * to the constructor, so its arguments must follow the constructor's order. Each injectMembers
 * call asks every provider again, so whether the fragment receives a new or a shared object
 * depends on the provider.
 */
package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Fields are filled by constructor position: presenterProvider fills presenter,
 * settingsStoreProvider fills settingsStore, and trackerStoreProvider fills trackerStore.
 */
public final class TrackerConfigFragmentInjector implements dagger.MembersInjector<TrackerConfigFragment> {

  private final javax.inject.Provider<TrackerPresenter> presenterProvider;
  private final javax.inject.Provider<PreferenceStore> settingsStoreProvider;
  private final javax.inject.Provider<PanelRepository> trackerStoreProvider;

  public TrackerConfigFragmentInjector(
          javax.inject.Provider<TrackerPresenter> presenterProvider,
          javax.inject.Provider<PreferenceStore> settingsStoreProvider,
          javax.inject.Provider<PanelRepository> trackerStoreProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null provider
    // shows up as a NullPointerException at the first injectMembers call.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
    assert trackerStoreProvider != null;
    this.trackerStoreProvider = trackerStoreProvider;
  }

  public static dagger.MembersInjector<TrackerConfigFragment> newInjector(
          javax.inject.Provider<TrackerPresenter> presenterProvider,
          javax.inject.Provider<PreferenceStore> settingsStoreProvider,
          javax.inject.Provider<PanelRepository> trackerStoreProvider) {
    return new TrackerConfigFragmentInjector(presenterProvider, settingsStoreProvider, trackerStoreProvider);
  }

  @Override
  public void injectMembers(TrackerConfigFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.settingsStore = settingsStoreProvider.get();
    instance.trackerStore = trackerStoreProvider.get();
  }
}
