/*
 * Runs the geofence request for a tracker id on an I/O thread and delivers the list or an error to
 * the attached view on the main thread. attachView must precede loadGeoFences, since both
 * callbacks use view directly. detachView unsubscribes the shared CompositeSubscription, which in
 * RxJava 1 also unsubscribes anything added afterwards, so a detached presenter cannot load again.
 */
package in.co.fenbevia.panel.ui.tracker;

import java.util.List;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.model.GeoFence;

/**
 * Fetches geofences for one tracker through getGeofences and passes them to the attached
 * view.
 */
public class TrackerGeoFencesPresenter {

  private final ApiClient dataManager;
  private TrackerGeoFencesView view;
  private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  public TrackerGeoFencesPresenter(ApiClient dataManager) {
    this.dataManager = dataManager;
  }

  public void attachView(TrackerGeoFencesView view) {
    this.view = view;
  }

  public void detachView() {
    this.view = null;
    subscriptions.unsubscribe();
  }

  /**
   * map is not read here; it is only handed back to the view together with the result.
   */
  public void loadGeoFences(String tracker, com.google.android.gms.maps.GoogleMap map) {
    subscriptions.add(dataManager.getGeofences(tracker)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(new rx.Observer<List<GeoFence>>() {
              @Override
              public void onCompleted() {}

              @Override
              public void onError(Throwable e) {
                view.showGeoFencesLoadError();
              }

              @Override
              public void onNext(List<GeoFence> geoFences) {
                view.showGeoFences(geoFences, map);
              }
            })
    );
  }
}
