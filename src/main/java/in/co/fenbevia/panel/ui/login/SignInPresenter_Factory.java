package in.co.fenbevia.panel.ui.login;

import in.co.fenbevia.panel.data.ApiClient;

/**
 * Builds a new SignInPresenter on every a() call, taking ApiClient from the provider. This factory
 * keeps no shared instance.
 */
public final class SignInPresenter_Factory implements b.a.b_2<SignInPresenter> {
  private final javax.a.a_2<ApiClient> apiServiceProvider;

  public SignInPresenter_Factory(javax.a.a_2<ApiClient> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SignInPresenter a() {
    return new SignInPresenter(apiServiceProvider.a());
  }

  public static b.a.b_2<SignInPresenter> create(
      javax.a.a_2<ApiClient> apiServiceProvider) {
    return new SignInPresenter_Factory(apiServiceProvider);
  }
}
