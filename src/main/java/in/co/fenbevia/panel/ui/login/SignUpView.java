/*
 * Callbacks that SignUpFragment implements and registers through presenter.attachView in
 * onCreateView.
 */
package in.co.fenbevia.panel.ui.login;

public interface SignUpView {

  void showLoginForm();

  void showSignUpError(String error);

  void showResetEmailSuccess();

  void showResetEmailError();


  void showProgress(boolean show);
}
