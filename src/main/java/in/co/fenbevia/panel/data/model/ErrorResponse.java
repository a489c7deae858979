/*
 * Gson model for an error body; getMessage returns the JSON "error" value, or null when that key
 * is absent.
 */
package in.co.fenbevia.panel.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    public String getMessage() {
        return error;
    }

    @Expose
    @SerializedName("error")
    private String error;

}
