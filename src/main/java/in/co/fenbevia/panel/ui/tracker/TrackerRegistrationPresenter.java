package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.model.TrackerStatus;

/**
 * Registers, unregisters and loads one tracker by deviceId. Callbacks use view without a null
 * check. So setView must come before any request, and detachView after the last result.
 */
public class TrackerRegistrationPresenter {

    private final in.co.fenbevia.panel.data.ApiClient dataManager;
    private TrackerView view;

    private rx.h.b_2 subscriptions = new rx.h.b_2();

    public TrackerRegistrationPresenter(in.co.fenbevia.panel.data.ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void setView(TrackerView view) {
        this.view = view;
    }

    public void detachView() {
        // After this, a callback that still ran would read a null view.
        this.view = null;
        subscriptions.e_();
    }

    public void registerTracker(String deviceId) {

        // registerTracker and unregisterTracker build the same payload, with deviceId under
        // "registeredTrackerID". Only the dataManager method differs, so the key must stay
        // identical in both.
        com.google.b.o jsonObject = new com.google.b.o();
        jsonObject.a("registeredTrackerID", deviceId);

        subscriptions.a(dataManager.updateTracker(jsonObject)
                                   .a(rx.a.b.a_2.a())
                                   .b(rx.f.a_2.a())
                                   .a(new rx.c_2<Void>() {
                                       @Override
                                       public void m_() {

                                       }

                                       @Override
                                       public void a(Throwable e) {

                                           // e.getMessage() can be null; it is passed on
                                           // unchanged.
                                           view.showRegisterError(e.getMessage());
                                       }

                                       @Override
                                       public void a(Void registration) {

                                           view.onTrackerRegistered();
                                       }
                                   }));
    }

    public void unregisterTracker(String deviceId) {

        com.google.b.o jsonObject = new com.google.b.o();
        jsonObject.a("registeredTrackerID", deviceId);

        subscriptions.a(dataManager.addTracker(jsonObject)
                                   .a(rx.a.b.a_2.a())
                                   .b(rx.f.a_2.a())
                                   .a(new rx.c_2<Void>() {
                                       @Override
                                       public void m_() {

                                       }

                                       @Override
                                       public void a(Throwable e) {

                                           view.showUnregisterError(e.getMessage());
                                       }

                                       @Override
                                       public void a(Void registration) {

                                           view.onTrackerUnregistered();
                                       }
                                   }));
    }

    public void loadTrackerDetails(String deviceId) {

        subscriptions.a(dataManager.getTracker(deviceId)
                                   .a(rx.a.b.a_2.a())
                                   .b(rx.f.a_2.a())
                                   .a(new rx.c_2<TrackerStatus>() {
                                       @Override
                                       public void m_() {

                                       }

                                       @Override
                                       public void a(Throwable e) {

                                           // The throwable is dropped here. This is the only error
                                           // path that gives the view no message.
                                           view.showTrackerLoadError();
                                       }

                                       @Override
                                       public void a(TrackerStatus trackerStatus) {

                                           view.showTrackerDetails(trackerStatus);
                                       }
                                   }));
    }
}
