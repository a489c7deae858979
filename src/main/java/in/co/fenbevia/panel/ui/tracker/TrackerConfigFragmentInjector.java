package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Fields are filled by constructor position, not by name: routerProvider fills presenter,
 * dataManagerProvider fills settingsStore, and configProvider fills trackerStore.
 */
public final class TrackerConfigFragmentInjector implements b.a_2<TrackerConfigFragment> {

  private final javax.a.a_2<TrackerPresenter> routerProvider;
  private final javax.a.a_2<PreferenceStore> dataManagerProvider;
  private final javax.a.a_2<PanelRepository> configProvider;

  public TrackerConfigFragmentInjector(
          javax.a.a_2<TrackerPresenter> routerProvider,
          javax.a.a_2<PreferenceStore> dataManagerProvider,
          javax.a.a_2<PanelRepository> configProvider) {
    // An assert runs only when assertions are enabled, so a null argument may pass here unnoticed.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static b.a_2<TrackerConfigFragment> newInjector(
          javax.a.a_2<TrackerPresenter> routerProvider,
          javax.a.a_2<PreferenceStore> dataManagerProvider,
          javax.a.a_2<PanelRepository> configProvider) {
    return new TrackerConfigFragmentInjector(routerProvider, dataManagerProvider, configProvider);
  }

  @Override
  public void a(TrackerConfigFragment instance) {
    // A null target fails here, at injection time.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = routerProvider.a();
    instance.settingsStore = dataManagerProvider.a();
    instance.trackerStore = configProvider.a();
  }
}
