/*
 * Declares the panel server's HTTP endpoints as Retrofit methods, each returning an RxJava 1
 * Observable of a Retrofit Response, and builds the client that implements them. Paths under
 * /unprotected carry no credentials. Every /protected call sends the session token and the user id
 * as the "token" and "id" headers, so callers need both before using those methods. ServiceFactory
 * combines OkHttp timeouts, a lenient Gson converter and the Rx call adapter. LoginRequest and
 * SignUpRequest are the JSON bodies for login and account creation.
 */
package in.co.fenbevia.panel.data.remote;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.Response;

import in.co.fenbevia.panel.data.model.AppVersion;
import in.co.fenbevia.panel.data.model.DeviceRequest;
import in.co.fenbevia.panel.data.model.GeoFence;
import in.co.fenbevia.panel.data.model.LocationInfo;
import in.co.fenbevia.panel.data.model.LoginResponse;
import in.co.fenbevia.panel.data.model.TrackerConfig;
import in.co.fenbevia.panel.data.model.TrackerDevice;
import in.co.fenbevia.panel.data.model.TrackerStatus;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public interface PanelApi {

    /**
     * The deviceType=android query is fixed in the path, so callers pass nothing. Because the
     * result is wrapped in Response, an error status arrives as a normal emission whose
     * isSuccessful() is false, and only network or conversion failures reach onError.
     */
    @GET("/unprotected/checkRequiredVersion?deviceType=android")
    rx.Observable<Response<AppVersion>> checkRequiredVersion();

    @POST("/unprotected/resendEmailPIN")
    rx.Observable<Response<Void>> resendEmailPin(@retrofit2.http.Body com.google.gson.JsonObject body);

    @POST("/unprotected/createuser")
    rx.Observable<Response<com.google.gson.JsonObject>> createUser(@retrofit2.http.Body SignUpRequest request);

    @POST("/unprotected/login")
    rx.Observable<Response<LoginResponse>> login(@retrofit2.http.Body LoginRequest request);

    /**
     * The int user id is written into the "id" header as its decimal text, so 42 is sent as "42".
     * Void responses carry no parsed body.
     */
    @POST("/protected/logout")
    rx.Observable<Response<Void>> logout(@Header("token") String token, @Header("id") int userId);

    /**
     * Here mode travels as a header, whereas login sends it inside the JSON body.
     */
    @GET("/protected/getdevices")
    rx.Observable<Response<List<TrackerDevice>>> getDevices(@Header("token") String token, @Header("id") int userId, @Header("mode") int mode);

    @POST("/protected/password/change")
    rx.Observable<Response<Void>> changePassword(@Header("token") String token, @Header("id") int userId, @Header("mode") int mode, @retrofit2.http.Body com.google.gson.JsonObject body);

    @POST("/protected/clearSOS")
    rx.Observable<Response<Void>> clearSos(@Header("token") String token, @Header("id") int userId, @retrofit2.http.Body com.google.gson.JsonObject body);

    /**
     * Multipart upload: the caller builds the file part itself, including its form name, and the
     * tracker id travels as a separate part named registeredTrackerID.
     */
    @Multipart
    @POST("/protected/icon")
    rx.Observable<Response<Void>> uploadIcon(@Header("token") String token, @Header("id") int userId, @Part MultipartBody.Part part, @Part("registeredTrackerID") RequestBody trackerId);

    /**
     * The reply to saving a TrackerConfig is parsed as a DeviceRequest, not as the config that was
     * sent.
     */
    @POST("/protected/settings")
    rx.Observable<Response<DeviceRequest>> saveSettings(@Header("token") String token, @Header("id") int userId, @retrofit2.http.Body TrackerConfig config);

    @GET("/protected/deviceStatus")
    rx.Observable<Response<TrackerStatus>> getDeviceStatus(@Header("token") String token, @Header("id") int userId, @Query("deviceID") String deviceId);

    /**
     * Shares its path with getLocationsInRange. This variant selects points by count, and the
     * other by a start and end pair.
     */
    @GET("/protected/location")
    rx.Observable<Response<List<LocationInfo>>> getLocations(@Header("token") String token, @Header("id") int userId, @Query("deviceID") String deviceId, @Query("count") int count);

    @GET("/protected/location")
    rx.Observable<Response<List<LocationInfo>>> getLocationsInRange(@Header("token") String token, @Header("id") int userId, @Query("deviceID") String deviceId, @Query("start") long startTime, @Query("end") long endTime);

    @POST("/protected/clearLowBatteryAlert")
    rx.Observable<Response<Void>> clearLowBatteryAlert(@Header("token") String token, @Header("id") int userId, @retrofit2.http.Body com.google.gson.JsonObject body);

    @GET("/protected/geofence")
    rx.Observable<Response<List<GeoFence>>> getGeofences(@Header("token") String token, @Header("id") int userId, @Query("deviceID") String deviceId);

    @POST("/protected/iconDelete")
    rx.Observable<Response<Void>> deleteIcon(@Header("token") String token, @Header("id") int userId, @retrofit2.http.Body com.google.gson.JsonObject body);

    @GET("/protected/settings")
    rx.Observable<Response<TrackerConfig>> getSettings(@Header("token") String token, @Header("id") int userId, @Query("deviceID") String deviceId);

    @POST("/protected/geofence")
    rx.Observable<Response<GeoFence>> createGeofence(@Header("token") String token, @Header("id") int userId, @retrofit2.http.Body com.google.gson.JsonObject body);

    @POST("/protected/geofence/delete")
    rx.Observable<Response<Void>> deleteGeofence(@Header("token") String token, @Header("id") int userId, @retrofit2.http.Body com.google.gson.JsonObject body);

    @POST("/protected/geofence/update")
    rx.Observable<Response<Void>> updateGeofence(@Header("token") String token, @Header("id") int userId, @retrofit2.http.Body com.google.gson.JsonObject body);

    @POST("/protected/unlinkTracker")
    rx.Observable<Response<Void>> unlinkTracker(@Header("token") String token, @Header("id") int userId, @retrofit2.http.Body com.google.gson.JsonObject body);

    class ServiceFactory {
        /**
         * Each call builds a new OkHttp client and Retrofit instance, so a caller that calls this
         * repeatedly gets separate clients.
         */
        public static PanelApi create(File cacheDir) {
            final okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
            logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
            // A connect waits up to 15 seconds and each write up to 25. A stalled response may
            // wait up to 120 seconds between reads before the Observable errors.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(25, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();
            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names or single-quoted strings.
            final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setLenient().create();
            // The base URL comes from the panel.url system property, with a built-in fallback.
            // Every endpoint path starts with '/', so it resolves against the host root and any
            // path segment in the base URL is ignored.
            return new retrofit2.Retrofit.Builder()
                    .baseUrl(System.getProperty("panel.url", "http://203.0.113.10:3000/"))
                    .client(client)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(PanelApi.class);
        }
    }

    /**
     * JSON body for login. The annotations fix the wire names, so renaming the Java fields does
     * not change the request.
     */
    class LoginRequest {
        @com.google.gson.annotations.SerializedName("email")
        String email;

        @com.google.gson.annotations.SerializedName("password")
        String password;

        @com.google.gson.annotations.SerializedName("mode")
        int mode;

        public LoginRequest(String email, String password, int mode) {
            this.email = email;
            this.password = password;
            this.mode = mode;
        }
    }

    /**
     * JSON body for createUser. A null field is left out of the JSON, because this Gson is not
     * configured to serialize nulls.
     */
    class SignUpRequest {

        @com.google.gson.annotations.SerializedName("email")
        String email;

        @com.google.gson.annotations.SerializedName("password")
        String password;

        @com.google.gson.annotations.SerializedName("phoneNumber")
        String phoneNumber;

        public SignUpRequest(String email, String password, String phoneNumber) {
            this.email = email;
            this.password = password;
            this.phoneNumber = phoneNumber;
        }
    }
}
