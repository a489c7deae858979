/*
 * Loads the locations for one device id on an I/O thread and delivers the outcome to the attached
 * view on the main thread. The view must be attached before loadTrackers, because both callbacks
 * use it directly. detachView clears the view and unsubscribes the CompositeSubscription; in
 * RxJava 1 that state is final, so later loads are unsubscribed as soon as they are added.
 */
package in.co.fenbevia.panel.ui.tracker;

import java.util.List;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.model.LocationInfo;

/**
 * Fetches tracker locations through getLocations and passes them to the attached view along with
 * the map and the isRefresh flag.
 */
public class TrackerMapPresenter {

    private TrackerMapView view;

    private final ApiClient dataManager;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Package-private, so only code in this package, such as TrackerMapPresenterFactory, can call
     * it.
     */
    TrackerMapPresenter(ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void attachView(TrackerMapView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        subscriptions.unsubscribe();
    }

    public void loadTrackers(String deviceId, com.google.android.gms.maps.GoogleMap map, boolean isRefresh) {
        subscriptions.add(dataManager.getLocations(deviceId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Observer<List<LocationInfo>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                    }

                    @Override
                    public void onNext(List<LocationInfo> locations) {
                        view.showTrackers(locations, map, isRefresh);
                    }
                })
        );
    }
}
