/*
 * Loads trackers through ApiClient.fetchItems on an io thread and delivers each list, the progress
 * flag and any error to the attached view on the main thread. All loads share one
 * CompositeSubscription, so detachView can drop pending work in one step and the presenter can
 * still be used afterwards.
 */
package in.co.fenbevia.panel.ui.home;

import java.util.List;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.model.TrackerDevice;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Loads the user's trackers and passes them to the attached HomeDeviceView. fetchItems falls back
 * to the cache itself and rewrites it.
 */
public class HomeDevicePresenter {

    private final ApiClient apiClient;
    /**
     * Null until attachView is called, and null again after detachView.
     */
    private HomeDeviceView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public HomeDevicePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void attachView(HomeDeviceView view) {
        this.view = view;
    }

    /**
     * clear, not unsubscribe, so loads still run after the view is attached again.
     */
    public void detachView() {
        view = null;
        subscriptions.clear();
    }

    /**
     * Call attachView first, because the callbacks use view without a null check.
     */
    public void loadDevices() {
        // Progress is turned on before subscribing; only onCompleted or onError turn it off, so it
        // stays on while the source has not yet ended.
        view.showProgress(true);
        // Each call adds a new subscription without cancelling an earlier one. Two quick refreshes
        // therefore run two loads, and both lists reach showDevices in the order they arrive.
        subscriptions.add(apiClient.fetchItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<TrackerDevice>>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Could not load trackers");
                        view.showProgress(false);
                        view.showLoadError();
                    }

                    @Override
                    public void onNext(List<TrackerDevice> trackerDevices) {
                        // Runs once for each emitted list, so a source that emits twice redraws
                        // the list twice.
                        view.showDevices(trackerDevices);
                    }
                }));
    }
}
