/*
 * Runs the sign-up and email-PIN resend requests through ApiClient and reports each outcome to the
 * attached SignUpView. attachView has to come before signUp or resendEmailPin, since both reach
 * the view. Each request's subscription goes into one CompositeSubscription that detachView
 * unsubscribes, and detachView also drops the view reference.
 */
package in.co.fenbevia.panel.ui.login;

import com.google.gson.JsonObject;

import in.co.fenbevia.panel.data.ApiClient;

import javax.inject.Inject;

public class LoginPresenter {
    private final ApiClient dataManager;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    private SignUpView view;

    @Inject
    public LoginPresenter(ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void attachView(SignUpView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // Once a CompositeSubscription is unsubscribed, it unsubscribes anything added later as
        // soon as it is added. So requests started after a later attachView deliver no callbacks.
        subscriptions.unsubscribe();
    }

    /**
     * The caller gets exactly one outcome. An error is reported like a non-200 answer, through
     * showResetEmailError.
     */
    public void resendEmailPin(int userId) {
        // The request runs on the io scheduler and the callbacks arrive on the Android main
        // thread, so the view methods run on the UI thread.
        subscriptions.add(dataManager.resendEmailPin(userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showResetEmailError();
                    }

                    @Override
                    public void onNext(Boolean sent) {
                        if (sent) {
                            view.showResetEmailSuccess();
                        } else {
                            view.showResetEmailError();
                        }
                    }
                }));
    }

    public void signUp(String email, String password, String phoneNumber) {
        // Progress is shown before subscribing. None of the callbacks below calls showProgress
        // again; they report only through showSignUpError or showLoginForm.
        view.showProgress(true);
        subscriptions.add(dataManager.createUser(email, password, phoneNumber)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        timber.log.Timber.i("onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showSignUpError(e.getMessage());
                    }

                    @Override
                    public void onNext(JsonObject body) {
                        // The response body is not read, so any emitted value returns the view to
                        // the login form.
                        view.showLoginForm();
                    }
                }));
    }
}
