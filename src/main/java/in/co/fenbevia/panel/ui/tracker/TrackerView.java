package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.model.TrackerStatus;

/**
 * Receives the outcome of TrackerRegistrationPresenter's clear-SOS, clear-low-battery-alert and
 * detail-load requests.
 */
public interface TrackerView {

    void showTrackerLoadError();

    void showTrackerDetails(TrackerStatus trackerStatus);

    void onSosCleared();

    void onLowBatteryAlertCleared();

    void showClearSosError(String message);

    void showClearLowBatteryAlertError(String message);
}
