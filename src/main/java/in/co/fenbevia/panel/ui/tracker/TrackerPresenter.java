/*
 * Runs five tracker requests for a settings screen: delete or upload a tracker icon, load or save
 * the tracker settings, and unregister the device. Each method builds an ApiClient call, runs it
 * on the io scheduler, delivers its result on the Android main thread and adds the subscription to
 * one shared CompositeSubscription. Each observer turns onNext into a success method and onError
 * into an error method on view, passing the throwable's message, and leaves onCompleted empty.
 * detachView clears view and unsubscribes the whole set in one step.
 */
package in.co.fenbevia.panel.ui.tracker;

import java.io.File;

import in.co.fenbevia.panel.data.model.DeviceRequest;
import in.co.fenbevia.panel.data.model.TrackerConfig;

/**
 * Sends tracker calls through dataManager and passes each result to the attached
 * TrackerSettingsView. Every callback uses view without a null check. So attachView must run before
 * any request method, and no result may arrive after detachView.
 */
public class TrackerPresenter {
    /**
     * Set once by the constructor, which TrackerPresenterFactory calls with
     * dataManagerProvider.get().
     */
    private final in.co.fenbevia.panel.data.ApiClient dataManager;
    private TrackerSettingsView view;

    /**
     * Holds every request subscription so that detachView can stop them together. In RxJava 1, an
     * unsubscribed CompositeSubscription also unsubscribes anything added to it later, straight
     * away. So after detachView this instance delivers no more results, even if a view is attached
     * again.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Package-private, so TrackerPresenterFactory in the same package builds instances through it.
     */
    TrackerPresenter(in.co.fenbevia.panel.data.ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Replaces any earlier view. Callbacks read the field when they fire, so they report to
     * whichever view is set at that moment.
     */
    public void attachView(TrackerSettingsView view) {
        this.view = view;
    }

    /**
     * Unsubscribing stops the pending requests from reaching their observers. The set is not
     * recreated, so this presenter cannot run requests again once it is detached.
     */
    public void detachView() {
        this.view = null;
        subscriptions.unsubscribe();
    }

    public void deleteIcon(int trackerId) {

        // subscribeOn puts the network call on the io scheduler, and observeOn moves the callbacks
        // to the Android main thread, so the view is only touched there. subscribeOn takes effect
        // wherever it sits in the chain.
        subscriptions.add(dataManager.deleteIcon(trackerId)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribeOn(rx.schedulers.Schedulers.io())
                                   .subscribe(new rx.Observer<Void>() {
                                       @Override
                                       public void onCompleted() {}

                                       @Override
                                       public void onError(Throwable e) {
                                           // The throwable's message may be null, and it goes to
                                           // the view unchanged.
                                           view.showIconDeleteError(e.getMessage());
                                       }

                                       @Override
                                       public void onNext(Void response) {
                                           // Called once for each emitted item. If the call
                                           // completes without emitting anything, the view hears
                                           // nothing, because onCompleted is empty.
                                           view.onIconDeleted();
                                       }
                                   }));
    }

    /**
     * file is final because the success callback captures it. On success that same File goes to
     * onIconSaved; the upload returns nothing to show.
     */
    public void saveIcon(int trackerId, final File file) {

        // Same threading as deleteIcon. The tracker id and the file go to uploadPhoto as given.
        subscriptions.add(dataManager.uploadPhoto(trackerId, file)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribeOn(rx.schedulers.Schedulers.io())
                                   .subscribe(new rx.Observer<Void>() {
                                       @Override
                                       public void onCompleted() {}

                                       @Override
                                       public void onError(Throwable e) {
                                           view.showIconSaveError(e.getMessage());
                                       }

                                       @Override
                                       public void onNext(Void response) {
                                           view.onIconSaved(file);
                                       }
                                   }));
    }

    void saveSettings(TrackerConfig settings) {

        // Runs on the caller's thread before the request is subscribed, so the view enters its
        // loading state before the save starts.
        view.setLoading(true);
        subscriptions.add(dataManager.saveSettings(settings)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribeOn(rx.schedulers.Schedulers.io())
                                   .subscribe(new rx.Observer<DeviceRequest>() {
                                       @Override
                                       public void onCompleted() {}

                                       @Override
                                       public void onError(Throwable e) {
                                           view.showSettingsSaveError(e.getMessage());
                                       }

                                       @Override
                                       public void onNext(DeviceRequest response) {
                                           // A finished call with a null DeviceRequest shows a
                                           // fixed text through showSettingsSaveError instead of the
                                           // settings.
                                           if (response != null) {
                                               view.onSettingsSaved(response);
                                           } else {
                                               view.showSettingsSaveError("Could not save tracker settings!");
                                           }
                                       }
                                   }));
    }

    /**
     * Takes the device id as a String, while the icon methods take an int trackerId. Each id is
     * passed straight to its ApiClient method without checks.
     */
    void loadTracker(String deviceId) {

        subscriptions.add(dataManager.getSettings(deviceId)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribeOn(rx.schedulers.Schedulers.io())
                                   .subscribe(new rx.Observer<TrackerConfig>() {
                                       @Override
                                       public void onCompleted() {}

                                       @Override
                                       public void onError(Throwable e) {
                                           view.showSettingsLoadError(e.getMessage());
                                       }

                                       @Override
                                       public void onNext(TrackerConfig response) {
                                           // The TrackerConfig goes to showTrackerInfo as
                                           // received, without a null check.
                                           view.showTrackerInfo(response);
                                       }
                                   }));
    }


    /**
     * Unregisters through unregisterTracker. Success needs a true result, not just a finished
     * call.
     */
    public void deleteDevice(String deviceId) {

        subscriptions.add(dataManager.unregisterTracker(deviceId)
                                   .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                   .subscribeOn(rx.schedulers.Schedulers.io())
                                   .subscribe(new rx.Observer<Boolean>() {
                                       @Override
                                       public void onCompleted() {}

                                       @Override
                                       public void onError(Throwable e) {
                                           view.showDeviceDeleteError(e.getMessage());
                                       }

                                       @Override
                                       public void onNext(Boolean response) {
                                           // response is auto-unboxed here, so a null Boolean
                                           // would throw NullPointerException. false shows the
                                           // fixed "Could not delete tracker!" text through
                                           // showDeviceDeleteError.
                                           if (response) {
                                               view.onDeviceDeleted();
                                           } else {
                                               view.showDeviceDeleteError("Could not delete tracker!");
                                           }
                                       }
                                   }));
    }
}
