/*
 * Gson model of a tracker's status report: the registered id, status and battery level as strings,
 * plus panicButtonPressed as an int that stays 0 when the key is absent. Only the registered id
 * has a setter; every other field is filled by deserialisation alone.
 */
package in.co.fenbevia.panel.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackerStatus {

    @Expose
    @SerializedName("registeredTrackerID")
    private String registeredTrackerId;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("batteryLevel")
    private String batteryLevel;

    @Expose
    @SerializedName("panicButtonPressed")
    private int panicButtonPressed;

    public int getPanicButtonPressed() {
        return panicButtonPressed;
    }

    public String getRegisteredTrackerId() {
        return registeredTrackerId;
    }

    public void setRegisteredTrackerId(String registeredTrackerId) {
        this.registeredTrackerId = registeredTrackerId;
    }

    public String getStatus() {
        return status;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }
}
