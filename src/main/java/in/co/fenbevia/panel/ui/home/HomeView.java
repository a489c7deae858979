/*
 * Receives HomePresenter's outcomes: a minimum version as a float, error text that may come
 * straight from a throwable and can be null, and plain success or failure signals for logout and
 * password change.
 */
package in.co.fenbevia.panel.ui.home;

/**
 * Callbacks HomePresenter makes on the home screen; HomeActivity implements them.
 */
public interface HomeView {

    void showRequiredVersion(float minVersion);

    void showMessage(String message);

    void showLogoutSuccess();

    void showLogoutError();

    void onPasswordChanged();

    void showPasswordError(String message);
}
