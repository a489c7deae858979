/*
 * Sends the sign-in request for an attached SignInView and reports the outcome back to it. login
 * waits for OneSignal's ids callback, then subscribes to ApiClient.login with work on the io
 * scheduler and results on the Android main thread. The subscription is kept in a composite that
 * detachView unsubscribes.
 */
package in.co.fenbevia.panel.ui.login;

import com.onesignal.OneSignal;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.model.LoginResponse;

public class SignInPresenter {

  private final ApiClient apiClient;
  private SignInView view;
  /**
   * Once this composite is unsubscribed, RxJava 1 unsubscribes at once any subscription added to
   * it later.
   */
  private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  public SignInPresenter(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  public void attachView(SignInView view) {
    this.view = view;
  }

  public void detachView() {
    view = null;
    subscriptions.unsubscribe();
  }

  public void login(final String username, final String password, final boolean rememberMe , final int mode) {
    view.showProgress(true);
    // The login request is sent from the push service's callback
    OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
      @Override
      public void idsAvailable(String playerId, String pushToken) {

        subscriptions.add(apiClient.login(username, password, rememberMe , mode )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(new rx.Subscriber<LoginResponse>() {

              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                // The error message becomes the dialog text in SignInActivity.showError.
                view.showError(e.getMessage());
              }

              @Override
              public void onNext(LoginResponse loginResponse) {
                view.onLoginSuccess();
              }
            }));
      }
    });
  }
}
