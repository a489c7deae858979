/*
 * Sends create, update and delete requests for a device's geo fences through ApiClient and reports
 * each outcome to the attached FenceView. Every request runs on the RxJava io scheduler and
 * delivers its result on the Android main thread, where the view can be touched. Each subscription
 * goes into one shared CompositeSubscription, so detach cancels all pending requests together.
 * setView must be called before any request answers, because every callback calls the view
 * directly.
 */
package in.co.fenbevia.panel.ui.tracker;

import com.google.gson.JsonObject;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.model.GeoFence;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Creates, deletes and updates geo fences of a tracker device.
 */
public class FencePresenter {
    private final ApiClient dataManager;
    private FenceView view;
    /**
     * Holds every in-flight request. Once unsubscribed, an RxJava CompositeSubscription
     * unsubscribes anything added to it later, so requests made after detach never report back.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public FencePresenter(ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void setView(FenceView view) {
        this.view = view;
    }

    public void detach() {
        // The view is cleared first and the requests are cancelled afterwards, so this presenter
        // no longer refers to the screen once detach returns.
        this.view = null;
        subscriptions.unsubscribe();
    }

    /**
     * Sends the caller's body unchanged. The GeoFence the server returns goes to onFenceCreated,
     * and the error's message goes to showCreateError.
     */
    public void createFence(JsonObject body) {
        subscriptions.add(dataManager
                .createGeofence(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Observer<GeoFence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showCreateError(e.getMessage());
                    }

                    @Override
                    public void onNext(GeoFence response) {
                        view.onFenceCreated(response);
                    }
                }));
    }

    public void deleteFence(String deviceId, GeoFence fence) {
        // The server identifies the fence to delete by the fenceID and deviceID keys.
        JsonObject body = new JsonObject();
        body.addProperty("fenceID", fence.getFenceId());
        body.addProperty("deviceID", deviceId);

        subscriptions.add(dataManager
                .deleteGeofence(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showDeleteError();
                    }

                    @Override
                    public void onNext(Boolean response) {
                        // On true, the caller's own fence object is passed back so the view can
                        // drop the instance it already holds. Both false and a failed request end
                        // in the same showDeleteError.
                        if (response)
                            view.onFenceDeleted(fence);
                        else
                            view.showDeleteError();
                    }
                }));
    }

    public void saveFence(String deviceID, GeoFence fence) {
        // Sends the fence's full current state: name, both ids, centre lat/lon and radius. The
        // update replaces the stored fence with these values.
        JsonObject body = new JsonObject();
        body.addProperty("fenceName", fence.getFenceName());
        body.addProperty("deviceID", deviceID);
        body.addProperty("fenceID", fence.getFenceId());
        body.addProperty("lat", fence.getLatitude());
        body.addProperty("lon", fence.getLongitude());
        body.addProperty("radius", fence.getRadius());

        subscriptions.add(dataManager
                .updateGeofence(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showSaveError(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean response) {
                        // On true, the local fence object is reported as saved, since the update
                        // answers only a Boolean and no server copy. On false, the view gets a
                        // fixed message instead of a server message.
                        if (response)
                            view.onFenceSaved(fence);
                        else
                            view.showSaveError("some error!");
                    }
                }));
    }

}
