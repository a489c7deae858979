/*
 * Fills a TrackerMapFragment with three presenters and a preference store by calling one provider
 * per field when injectMembers runs. newInjector just forwards to the constructor, so callers must
 * pass providers in the constructor's order. Creating the injector calls no provider; they are
 * queried only at each injection.
 */
package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Fields are filled by constructor position: mapPresenterProvider fills locationPresenter,
 * devicePresenterProvider (TrackerRegistrationPresenter) fills devicePresenter,
 * geoPresenterProvider fills geofencePresenter, and sessionManagerProvider fills sessionManager.
 */
public final class TrackerMapFragmentInjector implements dagger.MembersInjector<TrackerMapFragment> {

  private final javax.inject.Provider<TrackerMapPresenter> mapPresenterProvider;
  private final javax.inject.Provider<TrackerRegistrationPresenter> devicePresenterProvider;
  private final javax.inject.Provider<TrackerGeoFencesPresenter> geoPresenterProvider;
  private final javax.inject.Provider<PreferenceStore> sessionManagerProvider;

  public TrackerMapFragmentInjector(
          javax.inject.Provider<TrackerMapPresenter> mapPresenterProvider,
          javax.inject.Provider<TrackerRegistrationPresenter> devicePresenterProvider,
          javax.inject.Provider<TrackerGeoFencesPresenter> geoPresenterProvider,
          javax.inject.Provider<PreferenceStore> sessionManagerProvider) {
    // assert runs only with assertions enabled; without them a null provider first fails inside
    // injectMembers.
    assert mapPresenterProvider != null;
    this.mapPresenterProvider = mapPresenterProvider;
    assert devicePresenterProvider != null;
    this.devicePresenterProvider = devicePresenterProvider;
    assert geoPresenterProvider != null;
    this.geoPresenterProvider = geoPresenterProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static dagger.MembersInjector<TrackerMapFragment> newInjector(
          javax.inject.Provider<TrackerMapPresenter> mapPresenterProvider,
          javax.inject.Provider<TrackerRegistrationPresenter> devicePresenterProvider,
          javax.inject.Provider<TrackerGeoFencesPresenter> geoPresenterProvider,
          javax.inject.Provider<PreferenceStore> sessionManagerProvider) {
    return new TrackerMapFragmentInjector(mapPresenterProvider, devicePresenterProvider, geoPresenterProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(TrackerMapFragment instance) {
    // A null fragment is rejected before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Assignments follow the constructor's parameter order, and each provider's get() is called
    // once per injection.
    instance.locationPresenter = mapPresenterProvider.get();
    instance.devicePresenter = devicePresenterProvider.get();
    instance.geofencePresenter = geoPresenterProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
  }
}
