package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Fields are filled by constructor position: mapPresenterProvider fills locationPresenter,
 * settingsProvider (TrackerRegistrationPresenter) fills devicePresenter, geoPresenterProvider
 * fills geofencePresenter, and dataManagerProvider fills appComponent.
 */
public final class TrackerMapFragmentInjector implements dagger.MembersInjector<TrackerMapFragment> {

  private final javax.inject.Provider<TrackerMapPresenter> mapPresenterProvider;
  private final javax.inject.Provider<TrackerRegistrationPresenter> settingsProvider;
  private final javax.inject.Provider<TrackerGeoFencesPresenter> geoPresenterProvider;
  private final javax.inject.Provider<PreferenceStore> dataManagerProvider;

  public TrackerMapFragmentInjector(
          javax.inject.Provider<TrackerMapPresenter> mapPresenterProvider,
          javax.inject.Provider<TrackerRegistrationPresenter> settingsProvider,
          javax.inject.Provider<TrackerGeoFencesPresenter> geoPresenterProvider,
          javax.inject.Provider<PreferenceStore> dataManagerProvider) {
    assert mapPresenterProvider != null;
    this.mapPresenterProvider = mapPresenterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert geoPresenterProvider != null;
    this.geoPresenterProvider = geoPresenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static dagger.MembersInjector<TrackerMapFragment> newInjector(
          javax.inject.Provider<TrackerMapPresenter> mapPresenterProvider,
          javax.inject.Provider<TrackerRegistrationPresenter> settingsProvider,
          javax.inject.Provider<TrackerGeoFencesPresenter> geoPresenterProvider,
          javax.inject.Provider<PreferenceStore> dataManagerProvider) {
    return new TrackerMapFragmentInjector(mapPresenterProvider, settingsProvider, geoPresenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(TrackerMapFragment instance) {
    // A null target fails here, at injection time.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.locationPresenter = mapPresenterProvider.get();
    instance.devicePresenter = settingsProvider.get();
    instance.geofencePresenter = geoPresenterProvider.get();
    instance.appComponent = dataManagerProvider.get();
  }
}
