/*
 * Gson model of a login reply: the token string and a numeric id, which stays 0 when the JSON
 * lacks it.
 */
package in.co.fenbevia.panel.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    public String getToken() {
        return token;
    }

    public int getId() {
        return id;
    }

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("id")
    private int id;
}
