package in.co.fenbevia.panel.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body that carries one device id under the "deviceID" key.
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
