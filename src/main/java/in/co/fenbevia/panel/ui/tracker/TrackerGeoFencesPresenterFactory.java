package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.ApiClient;

/**
 * Builds a new TrackerGeoFencesPresenter on every a() or createPresenter() call.
 */
public final class TrackerGeoFencesPresenterFactory implements b.a.b_2 {

  private final javax.a.a_2<ApiClient> dataManagerProvider;

  @Override
  public Object a() {
    return createPresenter();
  }

  public TrackerGeoFencesPresenterFactory(javax.a.a_2<ApiClient> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public TrackerGeoFencesPresenter createPresenter() {
    return new TrackerGeoFencesPresenter(dataManagerProvider.a());
  }

  public static b.a.b_2<TrackerGeoFencesPresenter> create(
          javax.a.a_2<ApiClient> dataManagerProvider) {
    return new TrackerGeoFencesPresenterFactory(dataManagerProvider);
  }
}
