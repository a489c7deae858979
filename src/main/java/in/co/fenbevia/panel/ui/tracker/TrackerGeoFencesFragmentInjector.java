package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Fields are filled by constructor position, and the names do not match the types.
 * dataManagerProvider fills activityComponent, navigatorProvider fills geofencePresenter,
 * presenterProvider (TrackerGeoFencesPresenter) fills mapPresenter, and serviceProvider
 * (TrackerMapPresenter) fills devicePresenter.
 */
public final class TrackerGeoFencesFragmentInjector implements dagger.MembersInjector<TrackerGeoFencesFragment> {

  private final javax.inject.Provider<PreferenceStore> dataManagerProvider;
  private final javax.inject.Provider<FencePresenter> navigatorProvider;
  private final javax.inject.Provider<TrackerGeoFencesPresenter> presenterProvider;
  private final javax.inject.Provider<TrackerMapPresenter> serviceProvider;

  public TrackerGeoFencesFragmentInjector(
          javax.inject.Provider<PreferenceStore> dataManagerProvider,
          javax.inject.Provider<FencePresenter> navigatorProvider,
          javax.inject.Provider<TrackerGeoFencesPresenter> presenterProvider,
          javax.inject.Provider<TrackerMapPresenter> serviceProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static dagger.MembersInjector<TrackerGeoFencesFragment> newInjector(
          javax.inject.Provider<PreferenceStore> dataManagerProvider,
          javax.inject.Provider<FencePresenter> navigatorProvider,
          javax.inject.Provider<TrackerGeoFencesPresenter> presenterProvider,
          javax.inject.Provider<TrackerMapPresenter> serviceProvider) {
    return new TrackerGeoFencesFragmentInjector(dataManagerProvider, navigatorProvider, presenterProvider, serviceProvider);
  }

  @Override
  public void injectMembers(TrackerGeoFencesFragment instance) {
    // A null target fails here, at injection time.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityComponent = dataManagerProvider.get();
    instance.geofencePresenter = navigatorProvider.get();
    instance.mapPresenter = presenterProvider.get();
    instance.devicePresenter = serviceProvider.get();
  }
}
