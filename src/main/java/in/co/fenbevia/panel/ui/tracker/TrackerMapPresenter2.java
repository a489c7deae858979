package in.co.fenbevia.panel.ui.tracker;

import java.util.List;

import in.co.fenbevia.panel.data.model.LocationInfo;

public class TrackerMapPresenter2 {
    private TrackerMapView2 view;
    private final in.co.fenbevia.panel.data.ApiClient dataManager;

    private rx.h.b_2 subscriptions = new rx.h.b_2();

    TrackerMapPresenter2(in.co.fenbevia.panel.data.ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void setView(TrackerMapView2 view) {
        this.view = view;
    }

    public void detachView() {
        // After this, a callback that still ran would read a null view.
        this.view = null;
        subscriptions.e_();
    }

    /**
     * startTime and endTime go to getReadings unchecked. map is final because the success callback
     * captures it and returns it untouched with the locations.
     */
    public void loadTrackerLocations(final String deviceId, long startTime, long endTime, final com.google.android.gms.maps.c_2 map) {

        subscriptions.a(dataManager.getReadings(deviceId, startTime, endTime)
                                   .a(rx.a.b.a_2.a())
                                   .b(rx.f.a_2.a())
                                   .a(new rx.c_2<List<LocationInfo>>() {
                                       @Override
                                       public void m_() {

                                       }

                                       @Override
                                       public void a(Throwable e) {
                                           // The throwable is discarded; the view learns only that
                                           // loading failed.
                                           view.showMapError();
                                       }

                                       @Override
                                       public void a(List<LocationInfo> parentalControlFences) {

                                           view.showTrackerMarkers(parentalControlFences, map);
                                       }
                                   }));
    }
}
