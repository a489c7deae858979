package in.co.fenbevia.panel.ui.home;

/**
 * Callbacks HomePresenter makes on the home screen; HomeActivity implements them.
 */
public interface HomeView {

    void showBalance(float minVersion);

    void showMessage(String message);

    void showLoggedIn();

    void showLoggedOut();

    void onPasswordChanged();

    void showPasswordError(String message);
}
