/*
 * Supplies HomePresenter to whoever injects it, such as HomeActivity's presenter field, and asks
 * dataManagerProvider for the ApiClient on every get; create only wraps the constructor.
 */
package in.co.fenbevia.panel.ui.home;

import dagger.internal.Factory;

import in.co.fenbevia.panel.data.ApiClient;

import javax.inject.Provider;

/**
 * Builds a new HomePresenter on every get() call, taking ApiClient from the provider.
 */
public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<ApiClient> dataManagerProvider;

  public HomePresenter_Factory(Provider<ApiClient> dataManagerProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider fails on the first get.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HomePresenter get() {
    return new HomePresenter(dataManagerProvider.get());
  }

  public static Factory<HomePresenter> create(Provider<ApiClient> dataManagerProvider) {
    return new HomePresenter_Factory(dataManagerProvider);
  }
}
