package in.co.fenbevia.panel.ui.tracker;

import java.util.List;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.model.LocationInfo;

/**
 * Fetches tracker locations through getTrackers and passes them to the attached view along with
 * the map and the autoFocus flag.
 */
public class TrackerMapPresenter {

    private TrackerMapView view;

    private final ApiClient dataManager;
    private rx.h.b_2 subscriptions = new rx.h.b_2();

    /**
     * Package-private, so instances come from TrackerMapPresenterFactory in this package.
     */
    TrackerMapPresenter(ApiClient dataManager) {
        this.dataManager = dataManager;
    }

    public void attachView(TrackerMapView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        subscriptions.e_();
    }

    /**
     * Call attachView first, because both callbacks use view without a null check.
     */
    public void loadTrackers(String tracker, com.google.android.gms.maps.c_2 gMap, boolean autoFocus) {
        subscriptions.a(dataManager.getTrackers(tracker)
                .a(rx.a.b.a_2.a())
                .b(rx.f.a_2.a())
                .a(new rx.c_2<List<LocationInfo>>() {
                    @Override
                    public void m_() {}

                    @Override
                    public void a(Throwable e) {
                        view.showLoadError();
                    }

                    @Override
                    public void a(List<LocationInfo> tData) {
                        view.showTrackers(tData, gMap, autoFocus);
                    }
                })
        );
    }
}
