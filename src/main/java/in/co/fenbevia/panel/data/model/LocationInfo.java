/*
 * Gson model of one reported position: a raw timestamp string plus latitude and longitude from the
 * keys "lat" and "lon". It converts to a maps LatLng and formats its timestamp through
 * DateFormats.formatUtc.
 */
package in.co.fenbevia.panel.data.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import in.co.fenbevia.panel.util.DateFormats;

public class LocationInfo {
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("lat")
    private Double latitude;

    @Expose
    @SerializedName("lon")
    private Double longitude;

    public String getTimestamp() {
        return timestamp;
    }

    public String getFormattedTimestamp() {
        // A missing timestamp yields an empty string rather than passing null to the formatter.
        return timestamp != null ? DateFormats.formatUtc(timestamp) : "";
    }

    public LatLng toLatLng() {
        // Unboxes both Doubles, so a position missing either coordinate throws a
        // NullPointerException here.
        return new LatLng(latitude, longitude);
    }

    public String getRawTimestamp() {
        return timestamp;
    }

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
}
