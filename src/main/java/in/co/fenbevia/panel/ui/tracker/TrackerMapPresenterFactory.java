package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.ApiClient;

/**
 * Builds a new TrackerMapPresenter per call; it can reach the package-private constructor only
 * from this package.
 */
public final class TrackerMapPresenterFactory implements b.a.b_2 {

  private final javax.a.a_2<ApiClient> dataManagerProvider;

  @Override
  public Object a() {
    return createPresenter();
  }

  public TrackerMapPresenterFactory(javax.a.a_2<ApiClient> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public TrackerMapPresenter createPresenter() {
    return new TrackerMapPresenter(dataManagerProvider.a());
  }

  public static b.a.b_2<TrackerMapPresenter> create(
          javax.a.a_2<ApiClient> dataManagerProvider) {
    return new TrackerMapPresenterFactory(dataManagerProvider);
  }
}
