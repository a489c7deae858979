package in.co.fenbevia.panel.ui.tracker;

import java.util.List;

import in.co.fenbevia.panel.data.model.LocationInfo;

public interface TrackerMapView {

    void showLoadError();
    /**
     * map and isRefresh are the values given to loadTrackers, passed back unchanged.
     */
    void showTrackers(List<LocationInfo> locations, com.google.android.gms.maps.GoogleMap map, boolean isRefresh);
}
