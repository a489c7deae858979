/*
 * Gson model of a tracker's configuration: its registered id (JSON key "registeredTrackerID"),
 * name, five admin numbers and frequency, all kept as strings exactly as received. Fields stay
 * null for keys missing from the JSON, and every field has a getter and setter. copy() returns a
 * new instance with each field set from this one. Since the fields are immutable Strings, that
 * copy is fully independent: editing it leaves the original untouched, which lets a caller change
 * a copy and keep the original for comparison or rollback.
 */
package in.co.fenbevia.panel.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackerConfig {

    @Expose
    @SerializedName("registeredTrackerID")
    private String registeredTrackerId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("adminNumber1")
    private String adminNumber1;
    @Expose
    @SerializedName("adminNumber2")
    private String adminNumber2;
    @Expose
    @SerializedName("adminNumber3")
    private String adminNumber3;
    @Expose
    @SerializedName("adminNumber4")
    private String adminNumber4;
    @Expose
    @SerializedName("adminNumber5")
    private String adminNumber5;
    @Expose
    @SerializedName("frequency")
    private String frequency;

    public String getRegisteredTrackerId() {
        return registeredTrackerId;
    }

    public void setRegisteredTrackerId(String registeredTrackerId) {
        this.registeredTrackerId = registeredTrackerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdminNumber1() {
        return adminNumber1;
    }

    public void setAdminNumber1(String adminNumber1) {
        this.adminNumber1 = adminNumber1;
    }

    public String getAdminNumber2() {
        return adminNumber2;
    }

    public void setAdminNumber2(String adminNumber2) {
        this.adminNumber2 = adminNumber2;
    }

    public String getAdminNumber3() {
        return adminNumber3;
    }

    public void setAdminNumber3(String adminNumber3) {
        this.adminNumber3 = adminNumber3;
    }

    public String getAdminNumber4() {
        return adminNumber4;
    }

    public void setAdminNumber4(String adminNumber4) {
        this.adminNumber4 = adminNumber4;
    }

    public String getAdminNumber5() {
        return adminNumber5;
    }

    public void setAdminNumber5(String adminNumber5) {
        this.adminNumber5 = adminNumber5;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Copies one field at a time through the setters. A field added to the class must also be
     * added here, or copies will carry null for it; for example, a config with name "A" and
     * frequency "30" yields a copy with both values and its own identity.
     */
    public TrackerConfig copy() {
        TrackerConfig config = new TrackerConfig();
        config.setName(this.getName());
        config.setRegisteredTrackerId(this.getRegisteredTrackerId());
        config.setFrequency(this.getFrequency());
        config.setAdminNumber1(this.getAdminNumber1());
        config.setAdminNumber2(this.getAdminNumber2());
        config.setAdminNumber3(this.getAdminNumber3());
        config.setAdminNumber4(this.getAdminNumber4());
        config.setAdminNumber5(this.getAdminNumber5());
        return config;
    }
}
