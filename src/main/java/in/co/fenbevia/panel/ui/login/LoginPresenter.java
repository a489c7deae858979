package in.co.fenbevia.panel.ui.login;

import com.google.b.o;

import in.co.fenbevia.panel.data.ApiClient;

import javax.inject.Inject;

/**
 * Keeps the sign-up view and the current API calls. The view is dropped on detach, so results that
 * arrive later have no view to update.
 */
public class LoginPresenter {
    private final ApiClient dataManager;
    /**
     * All calls go into this one container, so detachView can handle them in a single step.
     */
    private rx.h.b_2 subscriptions = new rx.h.b_2();
    private SignUpView view;

    @Inject
    public LoginPresenter(ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void setView(SignUpView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        subscriptions.e_();
    }

    /**
     * The caller gets exactly one outcome. A failed call counts as denied, the same as an
     * unregistered device.
     */
    public void checkAccess(int deviceId) {
        subscriptions.a(dataManager.checkRegistration(deviceId)
                .a(rx.a.b.a_2.a())
                .b(rx.f.a_2.a())
                .a(new rx.c_2<Boolean>() {
                    @Override
                    public void m_() {

                    }

                    @Override
                    public void a(Throwable e) {
                        view.onAccessDenied();
                    }

                    @Override
                    public void a(Boolean registered) {
                        if (registered) {
                            view.onAccessGranted();
                        } else {
                            view.onAccessDenied();
                        }
                    }
                }));
    }

    /**
     * Progress is shown before the request starts.
     */
    public void signIn(String trackerId, String pin, String playerId) {
        view.showProgress(true);
        subscriptions.a(dataManager.login(trackerId, pin, playerId)
                .a(rx.a.b.a_2.a())
                .b(rx.f.a_2.a())
                .a(new rx.c_2<o>() {
                    @Override
                    public void m_() {
                        h.a.a_2.b("onCompleted");

                    }

                    @Override
                    public void a(Throwable e) {
                        // The message from the error may be null. It is passed through unchanged.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void a(o login_check) {
                        view.onSignInSuccess();
                    }
                }));
    }
}
