/*
 * Gson model of a geofence: its id, centre coordinates, radius, name and owning device id. The
 * JSON key for longitude is spelled "longditude", so the payload must use exactly that spelling
 * for the field to fill. The boxed Double and Integer fields stay null when their keys are
 * missing, and the id and device id have getters only.
 */
package in.co.fenbevia.panel.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeoFence {

    public String getFenceId() {
        return fenceId;
    }

    @Expose
    @SerializedName("fenceID")
    String fenceId;

    @Expose
    @SerializedName("latitude")
    Double latitude;

    @Expose
    @SerializedName("longditude")
    Double longitude;

    @Expose
    @SerializedName("deviceID")
    String deviceId;

    @Expose
    @SerializedName("radius")
    Integer radius;

    @Expose
    @SerializedName("fenceName")
    String fenceName;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public String getFenceName() {
        return fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }
}
