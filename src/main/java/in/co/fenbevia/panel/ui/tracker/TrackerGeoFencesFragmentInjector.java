/*
 * Fills four fields of a TrackerGeoFencesFragment, a preference store and three presenters, by
 * calling one provider per field in injectMembers. Provider names differ from the fields they
 * fill: fenceLoaderProvider yields a TrackerGeoFencesPresenter for fenceLoader,
 * geofencePresenterProvider a FencePresenter for geofencePresenter, and locationPresenterProvider
 * a TrackerMapPresenter for locationPresenter.
 */
package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Fields are filled by constructor position.
 */
public final class TrackerGeoFencesFragmentInjector implements dagger.MembersInjector<TrackerGeoFencesFragment> {

  private final javax.inject.Provider<PreferenceStore> settingsStoreProvider;
  private final javax.inject.Provider<FencePresenter> geofencePresenterProvider;
  private final javax.inject.Provider<TrackerGeoFencesPresenter> fenceLoaderProvider;
  private final javax.inject.Provider<TrackerMapPresenter> locationPresenterProvider;

  public TrackerGeoFencesFragmentInjector(
          javax.inject.Provider<PreferenceStore> settingsStoreProvider,
          javax.inject.Provider<FencePresenter> geofencePresenterProvider,
          javax.inject.Provider<TrackerGeoFencesPresenter> fenceLoaderProvider,
          javax.inject.Provider<TrackerMapPresenter> locationPresenterProvider) {
    // assert statements are skipped unless assertions are enabled, so they cannot be relied on to
    // reject a null provider.
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
    assert geofencePresenterProvider != null;
    this.geofencePresenterProvider = geofencePresenterProvider;
    assert fenceLoaderProvider != null;
    this.fenceLoaderProvider = fenceLoaderProvider;
    assert locationPresenterProvider != null;
    this.locationPresenterProvider = locationPresenterProvider;
  }

  public static dagger.MembersInjector<TrackerGeoFencesFragment> newInjector(
          javax.inject.Provider<PreferenceStore> settingsStoreProvider,
          javax.inject.Provider<FencePresenter> geofencePresenterProvider,
          javax.inject.Provider<TrackerGeoFencesPresenter> fenceLoaderProvider,
          javax.inject.Provider<TrackerMapPresenter> locationPresenterProvider) {
    return new TrackerGeoFencesFragmentInjector(settingsStoreProvider, geofencePresenterProvider, fenceLoaderProvider, locationPresenterProvider);
  }

  @Override
  public void injectMembers(TrackerGeoFencesFragment instance) {
    // Rejects a null fragment before any provider is called, so no provider's get() runs for a
    // failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsStore = settingsStoreProvider.get();
    instance.geofencePresenter = geofencePresenterProvider.get();
    instance.fenceLoader = fenceLoaderProvider.get();
    instance.locationPresenter = locationPresenterProvider.get();
  }
}
