package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Fields are filled by constructor position, and the names do not match the types.
 * dataManagerProvider fills activityComponent, navigatorProvider fills geofencePresenter,
 * presenterProvider (TrackerGeoFencesPresenter) fills mapPresenter, and serviceProvider
 * (TrackerMapPresenter) fills devicePresenter.
 */
public final class TrackerGeoFencesFragmentInjector implements b.a_2<TrackerGeoFencesFragment> {

  private final javax.a.a_2<PreferenceStore> dataManagerProvider;
  private final javax.a.a_2<FencePresenter> navigatorProvider;
  private final javax.a.a_2<TrackerGeoFencesPresenter> presenterProvider;
  private final javax.a.a_2<TrackerMapPresenter> serviceProvider;

  public TrackerGeoFencesFragmentInjector(
          javax.a.a_2<PreferenceStore> dataManagerProvider,
          javax.a.a_2<FencePresenter> navigatorProvider,
          javax.a.a_2<TrackerGeoFencesPresenter> presenterProvider,
          javax.a.a_2<TrackerMapPresenter> serviceProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static b.a_2<TrackerGeoFencesFragment> newInjector(
          javax.a.a_2<PreferenceStore> dataManagerProvider,
          javax.a.a_2<FencePresenter> navigatorProvider,
          javax.a.a_2<TrackerGeoFencesPresenter> presenterProvider,
          javax.a.a_2<TrackerMapPresenter> serviceProvider) {
    return new TrackerGeoFencesFragmentInjector(dataManagerProvider, navigatorProvider, presenterProvider, serviceProvider);
  }

  @Override
  public void a(TrackerGeoFencesFragment instance) {
    // A null target fails here, at injection time.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityComponent = dataManagerProvider.a();
    instance.geofencePresenter = navigatorProvider.a();
    instance.mapPresenter = presenterProvider.a();
    instance.devicePresenter = serviceProvider.a();
  }
}
