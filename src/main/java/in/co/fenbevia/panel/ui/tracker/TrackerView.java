package in.co.fenbevia.panel.ui.tracker;

import in.co.fenbevia.panel.data.model.TrackerStatus;

/**
 * Receives the outcome of TrackerRegistrationPresenter's register, unregister and detail-load
 * requests.
 */
public interface TrackerView {

    void showTrackerLoadError();

    void showTrackerDetails(TrackerStatus trackerStatus);

    void onTrackerUnregistered();

    void onTrackerRegistered();

    void showUnregisterError(String message);

    void showRegisterError(String message);
}
