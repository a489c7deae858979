package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Fields are filled by constructor position: mapPresenterProvider fills locationPresenter,
 * settingsProvider (TrackerRegistrationPresenter) fills devicePresenter, geoPresenterProvider
 * fills geofencePresenter, and dataManagerProvider fills appComponent.
 */
public final class TrackerMapFragmentInjector implements b.a_2<TrackerMapFragment> {

  private final javax.a.a_2<TrackerMapPresenter> mapPresenterProvider;
  private final javax.a.a_2<TrackerRegistrationPresenter> settingsProvider;
  private final javax.a.a_2<TrackerGeoFencesPresenter> geoPresenterProvider;
  private final javax.a.a_2<PreferenceStore> dataManagerProvider;

  public TrackerMapFragmentInjector(
          javax.a.a_2<TrackerMapPresenter> mapPresenterProvider,
          javax.a.a_2<TrackerRegistrationPresenter> settingsProvider,
          javax.a.a_2<TrackerGeoFencesPresenter> geoPresenterProvider,
          javax.a.a_2<PreferenceStore> dataManagerProvider) {
    assert mapPresenterProvider != null;
    this.mapPresenterProvider = mapPresenterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert geoPresenterProvider != null;
    this.geoPresenterProvider = geoPresenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b.a_2<TrackerMapFragment> newInjector(
          javax.a.a_2<TrackerMapPresenter> mapPresenterProvider,
          javax.a.a_2<TrackerRegistrationPresenter> settingsProvider,
          javax.a.a_2<TrackerGeoFencesPresenter> geoPresenterProvider,
          javax.a.a_2<PreferenceStore> dataManagerProvider) {
    return new TrackerMapFragmentInjector(mapPresenterProvider, settingsProvider, geoPresenterProvider, dataManagerProvider);
  }

  @Override
  public void a(TrackerMapFragment instance) {
    // A null target fails here, at injection time.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.locationPresenter = mapPresenterProvider.a();
    instance.devicePresenter = settingsProvider.a();
    instance.geofencePresenter = geoPresenterProvider.a();
    instance.appComponent = dataManagerProvider.a();
  }
}
