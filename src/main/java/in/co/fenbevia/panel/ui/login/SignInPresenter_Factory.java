package in.co.fenbevia.panel.ui.login;

import in.co.fenbevia.panel.data.ApiClient;

/**
 * Builds a new SignInPresenter on every get() call, taking ApiClient from the provider. This factory
 * keeps no shared instance.
 */
public final class SignInPresenter_Factory implements dagger.internal.Factory<SignInPresenter> {
  private final javax.inject.Provider<ApiClient> apiClientProvider;

  public SignInPresenter_Factory(javax.inject.Provider<ApiClient> apiClientProvider) {
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SignInPresenter get() {
    return new SignInPresenter(apiClientProvider.get());
  }

  public static dagger.internal.Factory<SignInPresenter> create(
      javax.inject.Provider<ApiClient> apiClientProvider) {
    return new SignInPresenter_Factory(apiClientProvider);
  }
}
