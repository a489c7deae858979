package in.co.fenbevia.panel.ui.tracker;

import java.io.File;

import in.co.fenbevia.panel.data.model.DeviceRequest;
import in.co.fenbevia.panel.data.model.TrackerConfig;

/**
 * Display callbacks for the tracker settings screen. Heartbeat and battery level arrive as
 * strings, not numbers.
 */
public interface TrackerSettingsView {

    void setLoading(boolean isLoading);
    void showTrackerSettings(DeviceRequest deviceRequest);
    void showTrackerInfo(TrackerConfig trackerRegistry);
    void showTrackerIcon(File imageFile);
    void showSaveFailure();
    void showSaveSuccess();
    void showTrackerName(String imei);
    void showEmergencyContact(String phoneNumber);
    void showHeartbeat(String heartbeat);
    void showBatteryLevel(String batteryLevel);
    void showStatusMessage(String message);

}
