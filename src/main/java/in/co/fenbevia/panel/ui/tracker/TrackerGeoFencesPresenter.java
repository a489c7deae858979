package in.co.fenbevia.panel.ui.tracker;

import java.util.List;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.model.GeoFence;

/**
 * Fetches geofences for one tracker through getReadingsByTracker and passes them to the attached
 * view.
 */
public class TrackerGeoFencesPresenter {

  private final ApiClient dataManager;
  private TrackerGeoFencesView view;
  private rx.h.b_2 subscriptions = new rx.h.b_2();

  public TrackerGeoFencesPresenter(ApiClient dataManager) {
    this.dataManager = dataManager;
  }

  public void attachView(TrackerGeoFencesView view) {
    this.view = view;
  }

  public void detachView() {
    this.view = null;
    subscriptions.e_();
  }

  /**
   * Call attachView before this method, because both callbacks use view without a null check.
   */
  public void loadGeoFences(String tracker, com.google.android.gms.maps.c_2 maps) {
    subscriptions.a(dataManager.getReadingsByTracker(tracker)
            .a(rx.a.b.a_2.a())
            .b(rx.f.a_2.a())
            .a(new rx.c_2<List<GeoFence>>() {
              @Override
              public void m_() {}

              @Override
              public void a(Throwable e) {
                view.showLoadError2();
              }

              @Override
              public void a(List<GeoFence> gfs) {
                view.showGeoFences(gfs, maps);
              }
            })
    );
  }
}
