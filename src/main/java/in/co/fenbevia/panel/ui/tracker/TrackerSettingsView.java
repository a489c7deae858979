/*
 * Declares eleven callbacks: one takes a boolean loading flag, five report success, some with a
 * DeviceRequest, TrackerConfig or File, and five report failure with a single String each.
 */
package in.co.fenbevia.panel.ui.tracker;

import java.io.File;

import in.co.fenbevia.panel.data.model.DeviceRequest;
import in.co.fenbevia.panel.data.model.TrackerConfig;

/**
 * Display callbacks for the tracker settings screen.
 */
public interface TrackerSettingsView {

    void setLoading(boolean isLoading);
    void onSettingsSaved(DeviceRequest request);
    void showTrackerInfo(TrackerConfig trackerConfig);
    void onIconSaved(File file);
    void onIconDeleted();
    void onDeviceDeleted();
    void showSettingsSaveError(String message);
    void showSettingsLoadError(String message);
    void showDeviceDeleteError(String message);
    void showIconSaveError(String reason);
    void showIconDeleteError(String reason);

}
