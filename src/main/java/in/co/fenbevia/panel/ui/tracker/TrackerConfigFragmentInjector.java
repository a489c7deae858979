package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Fields are filled by constructor position, not by name: routerProvider fills presenter,
 * dataManagerProvider fills settingsStore, and configProvider fills trackerStore.
 */
public final class TrackerConfigFragmentInjector implements dagger.MembersInjector<TrackerConfigFragment> {

  private final javax.inject.Provider<TrackerPresenter> routerProvider;
  private final javax.inject.Provider<PreferenceStore> dataManagerProvider;
  private final javax.inject.Provider<PanelRepository> configProvider;

  public TrackerConfigFragmentInjector(
          javax.inject.Provider<TrackerPresenter> routerProvider,
          javax.inject.Provider<PreferenceStore> dataManagerProvider,
          javax.inject.Provider<PanelRepository> configProvider) {
    // An assert runs only when assertions are enabled, so a null argument may pass here unnoticed.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static dagger.MembersInjector<TrackerConfigFragment> newInjector(
          javax.inject.Provider<TrackerPresenter> routerProvider,
          javax.inject.Provider<PreferenceStore> dataManagerProvider,
          javax.inject.Provider<PanelRepository> configProvider) {
    return new TrackerConfigFragmentInjector(routerProvider, dataManagerProvider, configProvider);
  }

  @Override
  public void injectMembers(TrackerConfigFragment instance) {
    // A null target fails here, at injection time.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = routerProvider.get();
    instance.settingsStore = dataManagerProvider.get();
    instance.trackerStore = configProvider.get();
  }
}
