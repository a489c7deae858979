/*
 * Callbacks that SignInPresenter drives during login; SignInActivity implements all three.
 */
package in.co.fenbevia.panel.ui.login;

public interface SignInView {

  void onLoginSuccess();

  void showError(String error);

  void showProgress(boolean show);
}
