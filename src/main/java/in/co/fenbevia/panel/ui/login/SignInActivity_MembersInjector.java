/*
 * Sets SignInActivity's presenter and userSession from two Dagger providers. The static create
 * method is shorthand for the constructor, and each injectMembers call calls get() on both
 * providers again.
 */
package in.co.fenbevia.panel.ui.login;

import in.co.fenbevia.panel.data.local.PreferenceStore;

public final class SignInActivity_MembersInjector implements dagger.MembersInjector<SignInActivity> {
  private final javax.inject.Provider<SignInPresenter> presenterProvider;

  private final javax.inject.Provider<PreferenceStore> userSessionProvider;

  public SignInActivity_MembersInjector(
      javax.inject.Provider<SignInPresenter> presenterProvider,
      javax.inject.Provider<PreferenceStore> userSessionProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static dagger.MembersInjector<SignInActivity> create(
      javax.inject.Provider<SignInPresenter> presenterProvider,
      javax.inject.Provider<PreferenceStore> userSessionProvider) {
    return new SignInActivity_MembersInjector(presenterProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    // A null activity is rejected up front, before any field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are package-private in SignInActivity, which allows this direct assignment from
    // the same package.
    instance.presenter = presenterProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
