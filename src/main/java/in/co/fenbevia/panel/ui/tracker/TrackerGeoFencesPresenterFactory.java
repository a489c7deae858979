/*
 * Wraps an ApiClient provider so dependency injection can obtain presenters; the static create
 * method returns this factory typed as Factory<TrackerGeoFencesPresenter> although the class
 * implements the raw Factory type.
 */
package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.ApiClient;

/**
 * Builds a new TrackerGeoFencesPresenter on every get() or createPresenter() call.
 */
public final class TrackerGeoFencesPresenterFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<ApiClient> dataManagerProvider;

  @Override
  public Object get() {
    return createPresenter();
  }

  public TrackerGeoFencesPresenterFactory(javax.inject.Provider<ApiClient> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public TrackerGeoFencesPresenter createPresenter() {
    // Calls the provider once per presenter, so each presenter gets whatever the provider returns
    // at that moment.
    return new TrackerGeoFencesPresenter(dataManagerProvider.get());
  }

  public static dagger.internal.Factory<TrackerGeoFencesPresenter> create(
          javax.inject.Provider<ApiClient> dataManagerProvider) {
    return new TrackerGeoFencesPresenterFactory(dataManagerProvider);
  }
}
