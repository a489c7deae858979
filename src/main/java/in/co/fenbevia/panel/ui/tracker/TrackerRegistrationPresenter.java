/*
 * Sends three requests for one tracker, keyed by device id: clear the low-battery alert, clear the
 * SOS alert, and load the tracker's status. Each request runs on the io scheduler, reports on the
 * Android main thread and is kept in one CompositeSubscription, which detachView unsubscribes.
 * Success and failure map to paired TrackerView methods. Only the status load drops the error
 * message.
 */
package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.model.TrackerStatus;

/**
 * Clears the SOS or low-battery alert of one tracker by deviceId, and loads its status. Callbacks
 * use view without a null check. So setView must come before any request, and detachView after
 * the last result.
 */
public class TrackerRegistrationPresenter {

    /**
     * Set once by the constructor. TrackerRegistrationPresenterFactory passes
     * dataManagerProvider.get() here.
     */
    private final in.co.fenbevia.panel.data.ApiClient dataManager;
    private TrackerView view;

    /**
     * Once detachView unsubscribes it, RxJava 1 unsubscribes anything added afterwards straight
     * away, so a detached instance delivers no more results.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public TrackerRegistrationPresenter(in.co.fenbevia.panel.data.ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Replaces the view. Callbacks read the field when they fire, so they report to the view set
     * at that moment.
     */
    public void setView(TrackerView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        subscriptions.unsubscribe();
    }

    public void clearLowBatteryAlert(String deviceId) {

        // clearLowBatteryAlert and clearSos build the same payload, with deviceId under
        // "registeredTrackerID". Only the dataManager method differs, so the key must stay
        // identical in both.
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("registeredTrackerID", deviceId);

        // The call runs on the io scheduler and its callbacks on the Android main thread, where
        // the view methods are called.
        subscriptions.add(dataManager.clearLowBatteryAlert(jsonObject)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribeOn(rx.schedulers.Schedulers.io())
                                   .subscribe(new rx.Observer<Void>() {
                                       @Override
                                       public void onCompleted() {

                                       }

                                       @Override
                                       public void onError(Throwable e) {

                                           // The throwable's message may be null, and it is passed
                                           // on unchanged.
                                           view.showClearLowBatteryAlertError(e.getMessage());
                                       }

                                       @Override
                                       public void onNext(Void registration) {

                                           // Runs only if the call emits an item. A completion
                                           // with no item reaches no view method, because
                                           // onCompleted is empty.
                                           view.onLowBatteryAlertCleared();
                                       }
                                   }));
    }

    public void clearSos(String deviceId) {

        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("registeredTrackerID", deviceId);

        // Same payload and threading as clearLowBatteryAlert. Only the ApiClient method and the
        // view methods differ.
        subscriptions.add(dataManager.clearSos(jsonObject)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribeOn(rx.schedulers.Schedulers.io())
                                   .subscribe(new rx.Observer<Void>() {
                                       @Override
                                       public void onCompleted() {

                                       }

                                       @Override
                                       public void onError(Throwable e) {

                                           view.showClearSosError(e.getMessage());
                                       }

                                       @Override
                                       public void onNext(Void registration) {

                                           view.onSosCleared();
                                       }
                                   }));
    }

    /**
     * Unlike the two clear methods, this passes deviceId straight to getDeviceStatus without
     * building a JSON body.
     */
    public void loadTrackerDetails(String deviceId) {

        subscriptions.add(dataManager.getDeviceStatus(deviceId)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribeOn(rx.schedulers.Schedulers.io())
                                   .subscribe(new rx.Observer<TrackerStatus>() {
                                       @Override
                                       public void onCompleted() {

                                       }

                                       @Override
                                       public void onError(Throwable e) {

                                           // Unlike the other error paths, the throwable is
                                           // dropped here, so the view gets no message text.
                                           view.showTrackerLoadError();
                                       }

                                       @Override
                                       public void onNext(TrackerStatus trackerStatus) {

                                           // trackerStatus goes to the view as received, without a
                                           // null check.
                                           view.showTrackerDetails(trackerStatus);
                                       }
                                   }));
    }
}
