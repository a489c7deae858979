/*
 * Lets ButterKnife bind SignInActivity. The returned SignInActivityBinding does every lookup in
 * its constructor and serves as the Unbinder.
 */
package in.co.fenbevia.panel.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignInActivity_ViewBinder implements ViewBinder<SignInActivity> {
  @Override public Unbinder bind(Finder finder, SignInActivity target, Object source) {
    return new SignInActivityBinding<>(target, finder, source);
  }
}
