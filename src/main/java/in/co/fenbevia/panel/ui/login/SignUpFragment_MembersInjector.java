package in.co.fenbevia.panel.ui.login;

import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Sets presenter and userSession on a SignUpFragment. The providers are asked again on every
 * injection.
 */
public final class SignUpFragment_MembersInjector implements b.a_2<SignUpFragment> {
  private final javax.a.a_2<SignUpPresenter> presenterProvider;

  private final javax.a.a_2<PreferenceStore> userSessionProvider;

  public SignUpFragment_MembersInjector(
      javax.a.a_2<SignUpPresenter> presenterProvider,
      javax.a.a_2<PreferenceStore> userSessionProvider) {
    // Asserts run only with assertions enabled. Otherwise a null provider fails later, at
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static b.a_2<SignUpFragment> create(
      javax.a.a_2<SignUpPresenter> presenterProvider,
      javax.a.a_2<PreferenceStore> userSessionProvider) {
    return new SignUpFragment_MembersInjector(presenterProvider, userSessionProvider);
  }

  @Override
  public void a(SignUpFragment instance) {
    // The fields are written directly, so they must not be private.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.a();
    instance.userSession = userSessionProvider.a();
  }
}
