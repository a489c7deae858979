/*
 * Lets dependency injection build TrackerMapPresenter instances; it can, because the presenter's
 * constructor is package-private and this factory shares its package. get and createPresenter each
 * return a new presenter fed by a fresh provider call.
 */
package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.ApiClient;

public final class TrackerMapPresenterFactory implements dagger.internal.Factory {

  private final javax.inject.Provider<ApiClient> dataManagerProvider;

  @Override
  public Object get() {
    return createPresenter();
  }

  public TrackerMapPresenterFactory(javax.inject.Provider<ApiClient> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public TrackerMapPresenter createPresenter() {
    return new TrackerMapPresenter(dataManagerProvider.get());
  }

  public static dagger.internal.Factory<TrackerMapPresenter> create(
          javax.inject.Provider<ApiClient> dataManagerProvider) {
    return new TrackerMapPresenterFactory(dataManagerProvider);
  }
}
