/*
 * Panic-button event filled by Gson from JSON and by PanicEventCursorMapper from the local
 * panicBtnEvent table; the resolvers in this package read and write the package-private fields
 * directly. Equality and hashing cover all five fields, and two nulls in the same field count as
 * equal.
 */
package in.co.fenbevia.panel.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PanicEvent {

    @Expose
    @SerializedName("eventID")
    int eventId;

    @Expose
    @SerializedName("deviceID")
    String deviceId;

    @Expose
    @SerializedName("event")
    String event;

    @Expose
    @SerializedName("timeStamp")
    String timeStamp;

    @Expose
    @SerializedName("phoneNumber")
    String phoneNumber;


    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (this == o) {
            equal = true;
        } else if (o != null && getClass() == o.getClass()) {
            PanicEvent that = (PanicEvent) o;
            // Each nullable field compares with equals when present, and otherwise requires the
            // other side to be null too.
            equal = eventId == that.eventId
                    && (deviceId != null ? deviceId.equals(that.deviceId) : that.deviceId == null)
                    && (event != null ? event.equals(that.event) : that.event == null)
                    && (timeStamp != null ? timeStamp.equals(that.timeStamp) : that.timeStamp == null)
                    && (phoneNumber != null ? phoneNumber.equals(that.phoneNumber) : that.phoneNumber == null);
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier hash over the same fields that equals compares, so equal events
        // hash alike; a null field contributes 0.
        int result = eventId;
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (event != null ? event.hashCode() : 0);
        result = 31 * result + (timeStamp != null ? timeStamp.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        return result;
    }
}
