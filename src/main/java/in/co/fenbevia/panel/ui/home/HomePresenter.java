/*
 * Sends the home screen's password change, logout and required-version requests through ApiClient
 * on an io thread. Each result goes to the attached HomeView on the main thread. All requests
 * share one CompositeSubscription. detachView unsubscribes it permanently, so any request started
 * afterwards is cancelled as soon as it is added; this differs from HomeDevicePresenter, which
 * only clears.
 */
package in.co.fenbevia.panel.ui.home;

import com.google.gson.JsonObject;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.model.AppVersion;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Account actions and the version check of the home screen, reported to the attached HomeView.
 */
public class HomePresenter {

    private final ApiClient dataManager;
    /**
     * Set by attachView; every callback below reads it without a null check, so requests should
     * start only while a view is attached.
     */
    private HomeView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public HomePresenter(ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void attachView(HomeView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        subscriptions.unsubscribe();
    }

    public void changePassword(String oldPassword, String newPassword) {
        // Sends both passwords in a JSON body under the keys oldPassword and newPassword; Gson's
        // addProperty stores a null argument as JSON null.
        JsonObject body = new JsonObject();
        body.addProperty("oldPassword", oldPassword);
        body.addProperty("newPassword", newPassword);

        subscriptions.add(dataManager.changePassword(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes the throwable's own message through, and that message may be
                        // null.
                        view.showPasswordError(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean changed) {
                        // The emitted Boolean is not read; every emitted value leads to
                        // onPasswordChanged.
                        view.onPasswordChanged();
                    }
                }));
    }

    /**
     * Logs out on the server; ApiClient clears the session and the cached trackers on success.
     */
    public void logout() {
        subscriptions.add(dataManager.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is dropped; the view gets only the fact that logout
                        // failed.
                        view.showLogoutError();
                    }

                    @Override
                    public void onNext(Boolean loggedOut) {
                        view.showLogoutSuccess();
                    }
                }));
    }

    /**
     * Fetches the minimum app version the server still supports.
     */
    public void checkRequiredVersion() {
        subscriptions.add(dataManager.checkRequiredVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AppVersion>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AppVersion appVersion) {
                        // Only minVersion reaches the view, as a float; comparing it with the
                        // installed version is left to HomeView.
                        view.showRequiredVersion(appVersion.minVersion);
                    }
                }));
    }
}
