/*
 * Receives TimelinePresenter's results on the main thread: the locations together with the same
 * GoogleMap the caller passed in, or a bare error signal.
 */
package in.co.fenbevia.panel.ui.tracker;

import java.util.List;

import in.co.fenbevia.panel.data.model.LocationInfo;

/**
 * Receives the locations, or an error, for the map passed to TimelinePresenter.
 */
public interface TimelineView {

    void showMapError();

    void showTrackerMarkers(List<LocationInfo> trackerLocations, com.google.android.gms.maps.GoogleMap googleMap);
}
