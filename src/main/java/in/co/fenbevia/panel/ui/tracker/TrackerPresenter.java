package in.co.fenbevia.panel.ui.tracker;

import java.io.File;

import in.co.fenbevia.panel.data.model.DeviceRequest;
import in.co.fenbevia.panel.data.model.TrackerConfig;

/**
 * Sends tracker calls through dataManager and passes each result to the attached
 * TrackerSettingsView. Every callback uses view without a null check. So setView must run before
 * any request method, and no result may arrive after detachView.
 */
public class TrackerPresenter {
    private final in.co.fenbevia.panel.data.ApiClient dataManager;
    private TrackerSettingsView view;

    /**
     * Every request this presenter starts is added here, so detachView can end them all with one
     * call.
     */
    private rx.h.b_2 subscriptions = new rx.h.b_2();

    TrackerPresenter(in.co.fenbevia.panel.data.ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void setView(TrackerSettingsView view) {
        this.view = view;
    }

    /**
     * Call once, when the view goes away. After this, view is null and any callback that still ran
     * would fail on it.
     */
    public void detachView() {
        this.view = null;
        subscriptions.e_();
    }

    public void activateTracker(int trackerId) {

        subscriptions.a(dataManager.removeTracker(trackerId)
                                   .a(rx.a.b.a_2.a())
                                   .b(rx.f.a_2.a())
                                   .a(new rx.c_2<Void>() {
                                       @Override
                                       public void m_() {}

                                       @Override
                                       public void a(Throwable e) {
                                           // e.getMessage() can be null for an exception without a
                                           // message. It reaches the view unchanged.
                                           view.showStatusMessage(e.getMessage());
                                       }

                                       @Override
                                       public void a(Void response) {
                                           view.showSaveFailure();
                                       }
                                   }));
    }

    /**
     * file is final because the success callback captures it. On success that same File goes to
     * showTrackerIcon; the upload returns nothing to show.
     */
    public void uploadTrackerFile(int trackerId, final File file) {

        subscriptions.a(dataManager.uploadPhoto(trackerId, file)
                                   .a(rx.a.b.a_2.a())
                                   .b(rx.f.a_2.a())
                                   .a(new rx.c_2<Void>() {
                                       @Override
                                       public void m_() {}

                                       @Override
                                       public void a(Throwable e) {
                                           view.showBatteryLevel(e.getMessage());
                                       }

                                       @Override
                                       public void a(Void response) {
                                           view.showTrackerIcon(file);
                                       }
                                   }));
    }

    void saveTrackerSettings(TrackerConfig settings) {

        view.setLoading(true);
        subscriptions.a(dataManager.setTracker(settings)
                                   .a(rx.a.b.a_2.a())
                                   .b(rx.f.a_2.a())
                                   .a(new rx.c_2<DeviceRequest>() {
                                       @Override
                                       public void m_() {}

                                       @Override
                                       public void a(Throwable e) {
                                           view.showTrackerName(e.getMessage());
                                       }

                                       @Override
                                       public void a(DeviceRequest response) {
                                           // A finished call with a null DeviceRequest shows a
                                           // fixed text through showTrackerName instead of the
                                           // settings.
                                           if (response != null) {
                                               view.showTrackerSettings(response);
                                           } else {
                                               view.showTrackerName("Could not save tracker settings!");
                                           }
                                       }
                                   }));
    }

    /**
     * The TrackerConfig for deviceId is handed to showTrackerInfo as received.
     */
    void fetchTracker(String deviceId) {

        subscriptions.a(dataManager.getReport(deviceId)
                                   .a(rx.a.b.a_2.a())
                                   .b(rx.f.a_2.a())
                                   .a(new rx.c_2<TrackerConfig>() {
                                       @Override
                                       public void m_() {}

                                       @Override
                                       public void a(Throwable e) {
                                           view.showEmergencyContact(e.getMessage());
                                       }

                                       @Override
                                       public void a(TrackerConfig response) {
                                           view.showTrackerInfo(response);
                                       }
                                   }));
    }


    public void deleteTracker(String deviceId) {

        subscriptions.a(dataManager.unregisterTracker(deviceId)
                                   .a(rx.a.b.a_2.a())
                                   .b(rx.f.a_2.a())
                                   .a(new rx.c_2<Boolean>() {
                                       @Override
                                       public void m_() {}

                                       @Override
                                       public void a(Throwable e) {
                                           view.showHeartbeat(e.getMessage());
                                       }

                                       @Override
                                       public void a(Boolean response) {
                                           // response is auto-unboxed here, so a null Boolean
                                           // would throw NullPointerException. false shows the
                                           // fixed "Could not delete tracker!" text through
                                           // showHeartbeat.
                                           if (response) {
                                               view.showSaveSuccess();
                                           } else {
                                               view.showHeartbeat("Could not delete tracker!");
                                           }
                                       }
                                   }));
    }
}
