package in.co.fenbevia.panel.ui.login;

import in.co.fenbevia.panel.data.ApiClient;

/**
 * Builds a new SignInPresenter on every get() call, taking ApiClient from the provider. This factory
 * keeps no shared instance.
 */
public final class SignInPresenter_Factory implements dagger.internal.Factory<SignInPresenter> {
  private final javax.inject.Provider<ApiClient> apiServiceProvider;

  public SignInPresenter_Factory(javax.inject.Provider<ApiClient> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SignInPresenter get() {
    return new SignInPresenter(apiServiceProvider.get());
  }

  public static dagger.internal.Factory<SignInPresenter> create(
      javax.inject.Provider<ApiClient> apiServiceProvider) {
    return new SignInPresenter_Factory(apiServiceProvider);
  }
}
