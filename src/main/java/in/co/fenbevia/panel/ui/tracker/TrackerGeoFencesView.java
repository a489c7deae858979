package in.co.fenbevia.panel.ui.tracker;

import java.util.List;

import in.co.fenbevia.panel.data.model.GeoFence;

public interface TrackerGeoFencesView {

  /**
   * map is the same object given to loadGeoFences, handed back unchanged.
   */
  void showGeoFences(List<GeoFence> geoFences, com.google.android.gms.maps.GoogleMap map);
  void showGeoFencesLoadError();
}
