/*
 * Gson model that reads the minimum app version from the JSON key "minVersion" as a float.
 */
package in.co.fenbevia.panel.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @Expose
    @SerializedName("minVersion")
    public float minVersion;
}
