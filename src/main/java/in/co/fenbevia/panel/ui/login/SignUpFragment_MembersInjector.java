/*
 * Sets SignUpFragment's presenter, a LoginPresenter, and its userSession from two Dagger
 * providers. create is static shorthand for the constructor, and each injectMembers call calls
 * get() on both providers again.
 */
package in.co.fenbevia.panel.ui.login;

import in.co.fenbevia.panel.data.local.PreferenceStore;

public final class SignUpFragment_MembersInjector implements dagger.MembersInjector<SignUpFragment> {
  private final javax.inject.Provider<LoginPresenter> presenterProvider;

  private final javax.inject.Provider<PreferenceStore> userSessionProvider;

  public SignUpFragment_MembersInjector(
      javax.inject.Provider<LoginPresenter> presenterProvider,
      javax.inject.Provider<PreferenceStore> userSessionProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static dagger.MembersInjector<SignUpFragment> create(
      javax.inject.Provider<LoginPresenter> presenterProvider,
      javax.inject.Provider<PreferenceStore> userSessionProvider) {
    return new SignUpFragment_MembersInjector(presenterProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // A null fragment is rejected before any assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because both fields are package-private in SignUpFragment, which
    // requests this injection from onCreate.
    instance.presenter = presenterProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
