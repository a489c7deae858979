package in.co.fenbevia.panel.ui.login;

import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Sets presenter and userSession on a SignInActivity. The providers are asked again on every
 * injection.
 */
public final class SignInActivity_MembersInjector implements b.a_2<SignInActivity> {
  private final javax.a.a_2<SignInPresenter> presenterProvider;

  private final javax.a.a_2<PreferenceStore> userSessionProvider;

  public SignInActivity_MembersInjector(
      javax.a.a_2<SignInPresenter> presenterProvider,
      javax.a.a_2<PreferenceStore> userSessionProvider) {
    // Asserts run only with assertions enabled. Otherwise a null provider fails later, at
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static b.a_2<SignInActivity> create(
      javax.a.a_2<SignInPresenter> presenterProvider,
      javax.a.a_2<PreferenceStore> userSessionProvider) {
    return new SignInActivity_MembersInjector(presenterProvider, userSessionProvider);
  }

  @Override
  public void a(SignInActivity instance) {
    // The fields are written directly, so they must not be private.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.a();
    instance.userSession = userSessionProvider.a();
  }
}
