/*
 * Fetches a tracker's recorded locations between two times through ApiClient.getLocationsInRange
 * on an io thread. It hands them, on the main thread, to the attached TimelineView along with the
 * GoogleMap they are to be drawn on. The presenter never calls the map; it only carries the
 * reference from caller to view. detachView unsubscribes the shared CompositeSubscription
 * permanently, so a load started after detach is cancelled as soon as it is added.
 */
package in.co.fenbevia.panel.ui.tracker;

import java.util.List;

import in.co.fenbevia.panel.data.model.LocationInfo;

public class TimelinePresenter {
    /**
     * Read by both callbacks without a null check, so loads should start only while a view is
     * attached.
     */
    private TimelineView view;
    private final in.co.fenbevia.panel.data.ApiClient dataManager;

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Package-private, so only classes in the tracker package can construct it directly.
     */
    TimelinePresenter(in.co.fenbevia.panel.data.ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void attachView(TimelineView view) {
        this.view = view;
    }

    public void detachView() {
        // After this, a callback that still ran would read a null view.
        this.view = null;
        subscriptions.unsubscribe();
    }

    /**
     * startTime and endTime go to getLocationsInRange unchecked. map is final because the success callback
     * captures it and returns it untouched with the locations.
     */
    public void loadTrackerLocations(final String deviceId, long startTime, long endTime, final com.google.android.gms.maps.GoogleMap map) {

        // subscribeOn runs the request on an io thread, and observeOn brings the results back to
        // the main thread, where the view and the map are used.
        subscriptions.add(dataManager.getLocationsInRange(deviceId, startTime, endTime)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribeOn(rx.schedulers.Schedulers.io())
                                   .subscribe(new rx.Observer<List<LocationInfo>>() {
                                       @Override
                                       public void onCompleted() {

                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // The throwable is discarded; the view learns only that
                                           // loading failed.
                                           view.showMapError();
                                       }

                                       @Override
                                       public void onNext(List<LocationInfo> locations) {

                                           // Every emitted list is drawn on the map given to this
                                           // call, so loads started with different maps draw on
                                           // their own maps.
                                           view.showTrackerMarkers(locations, map);
                                       }
                                   }));
    }
}
