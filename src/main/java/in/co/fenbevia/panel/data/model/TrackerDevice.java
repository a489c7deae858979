/*
 * Tracker device model used in three ways: Gson fills it from JSON, TrackerDeviceResolver and
 * TrackerDeviceCursorMapper move it to and from the local device table, and Parcelable lets it
 * pass between Android components. The parcel carries all eight fields in a fixed order, while the
 * table stores seven and leaves out iconPath. Equality and hashing use only the device id, model
 * id, alias, status and cause.
 */
package in.co.fenbevia.panel.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackerDevice implements Parcelable {
    @Expose
    @SerializedName("simNumber")
    String simNumber;
    @Expose
    @SerializedName("deviceID")
    String deviceId;

    @Expose
    @SerializedName("modelID")
    String modelId;

    @Expose
    @SerializedName("alias")
    String alias;

    @Expose
    @SerializedName("status")
    String status;

    @Expose
    @SerializedName("cause")
    String cause;

    @Expose
    @SerializedName("batteryLevel")
    String batteryLevel;

    @Expose
    @SerializedName("iconPath")
    String iconPath;


    public String getSimNumber() {
        return simNumber;
    }

    /**
     * The package-private no-arg constructor lets the cursor mapper in this package build an empty
     * device and assign its fields directly.
     */
    TrackerDevice() {
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModelId() {
        return modelId;
    }

    public String getAlias() {
        return alias;
    }

    public String getStatus() {
        return status;
    }

    public String getCause() {
        return cause;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public static final Creator<TrackerDevice> CREATOR = new Creator<TrackerDevice>() {
        @Override
        public TrackerDevice createFromParcel(Parcel in) {
            return new TrackerDevice(in);
        }

        @Override
        public TrackerDevice[] newArray(int size) {
            return new TrackerDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels hold values by position, so this write order must match the read order in the
        // Parcel constructor exactly; swapping two lines would, for example, load alias into
        // modelId.
        dest.writeString(deviceId);
        dest.writeString(modelId);
        dest.writeString(alias);
        dest.writeString(status);
        dest.writeString(cause);
        dest.writeString(batteryLevel);
        dest.writeString(iconPath);
        dest.writeString(simNumber);
    }

    protected TrackerDevice(Parcel in) {
        deviceId = in.readString();
        modelId = in.readString();
        alias = in.readString();
        status = in.readString();
        cause = in.readString();
        batteryLevel = in.readString();
        iconPath = in.readString();
        simNumber = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (this == o) {
            equal = true;
        } else if (o != null && getClass() == o.getClass()) {
            TrackerDevice that = (TrackerDevice) o;
            // Requires non-null deviceId and modelId on this instance, while alias, status and
            // cause compare null-safely. batteryLevel, iconPath and simNumber are ignored, so
            // devices that differ only in those fields are equal.
            equal = deviceId.equals(that.deviceId) && modelId.equals(that.modelId) &&
                    (alias != null ? alias.equals(that.alias) : that.alias == null) &&
                    (status != null ? status.equals(that.status) : that.status == null) &&
                    (cause != null ? cause.equals(that.cause) : that.cause == null);
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal devices always hash alike; it
        // needs a non-null deviceId and modelId just as equals does.
        int result = deviceId.hashCode();
        result = 31 * result + modelId.hashCode();
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (cause != null ? cause.hashCode() : 0);
        return result;
    }
}
