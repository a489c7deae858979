/*
 * Lets ButterKnife bind SignUpFragment. The returned SignUpFragmentBinding does every lookup in
 * its constructor and is the fragment's Unbinder.
 */
package in.co.fenbevia.panel.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignUpFragment_ViewBinder implements ViewBinder<SignUpFragment> {
  @Override public Unbinder bind(Finder finder, SignUpFragment target, Object source) {
    return new SignUpFragmentBinding<>(target, finder, source);
  }
}
