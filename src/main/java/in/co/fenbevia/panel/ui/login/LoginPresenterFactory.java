/*
 * Builds a new LoginPresenter on every get call, taking a fresh ApiClient from the given Provider
 * each time. create is a static shortcut for the constructor.
 */
package in.co.fenbevia.panel.ui.login;

import dagger.internal.Factory;

import in.co.fenbevia.panel.data.ApiClient;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final Provider<ApiClient> dataManagerProvider;

  public LoginPresenterFactory(Provider<ApiClient> dataManagerProvider) {  
    // This is an assert, so the null check runs only when assertions are enabled.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoginPresenter get() {  
    return new LoginPresenter(
        dataManagerProvider.get()
    );
  }

  public static Factory<LoginPresenter> create(Provider<ApiClient> dataManagerProvider) {
      
    return new LoginPresenterFactory(dataManagerProvider);
  }

}
