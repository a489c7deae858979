package in.co.fenbevia.panel.ui.login;

import com.onesignal.ah;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.model.LoginResponse;

/**
 * Sends login requests and reports the result to the attached SignInView.
 */
public class SignInPresenter {

  private final ApiClient apiService;
  private SignInView view;
  private rx.h.b_2 subscriptions = new rx.h.b_2();

  public SignInPresenter(ApiClient apiService) {
    this.apiService = apiService;
  }

  public void attachView(SignInView view) {
    this.view = view;
  }

  /**
   * After this, view is null. login calls view.showProgress at once, so it needs attachView first.
   */
  public void detachView() {
    view = null;
    subscriptions.e_();
  }

  public void login(final String username, final String password, final boolean rememberMe , final int mode) {
    view.showProgress(true);
    // The login request is sent from the push service's callback
    ah.a(new ah.g_2() {
      @Override
      public void a(String playerId, String pushToken) {

        // Each login call adds one more entry to subscriptions.
        subscriptions.a(apiService.login(username, password, rememberMe , mode )
            .a(rx.a.b.a_2.a())
            .b(rx.f.a_2.a())
            .b(new rx.h_2<LoginResponse>() {

              @Override
              public void m_() {
              }

              @Override
              public void a(Throwable e) {
                // The throwable's message becomes the dialog reason and may be null.
                view.showError(e.getMessage());
              }

              @Override
              public void a(LoginResponse loginResponse) {
                view.onLoginSuccess();
              }
            }));
      }
    });
  }
}
