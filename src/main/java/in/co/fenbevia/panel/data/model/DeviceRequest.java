package in.co.fenbevia.panel.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response body of POST /protected/settings (saveSettings), carrying the tracker's id under the
 * "deviceID" key; TrackerConfigFragment re-posts it on the EventBus once the save succeeds.
 */
public class DeviceRequest {
    @Expose
    @SerializedName("deviceID")
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
