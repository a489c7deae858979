/*
 * Wraps each PanelApi call as an RxJava 1 Observable that turns the raw Retrofit Response into
 * either its parsed body or an error. Most methods read the access token and user id from the
 * PreferenceStore, so login must have stored them first. login and createUser write into that
 * store, and logout clears it along with the PanelRepository device cache. On a non-200 response
 * the error body is usually parsed into ErrorResponse and its message is wrapped in PanelFailure;
 * an IOException while reading that body becomes the error instead. fetchItems is the only method
 * that saves to the cache, and it falls back to the cache on an unreachable server or an
 * unexpected status.
 */
package in.co.fenbevia.panel.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.data.model.AppVersion;
import in.co.fenbevia.panel.data.model.DeviceRequest;
import in.co.fenbevia.panel.data.model.ErrorResponse;
import in.co.fenbevia.panel.data.model.GeoFence;
import in.co.fenbevia.panel.data.model.LocationInfo;
import in.co.fenbevia.panel.data.model.LoginResponse;
import in.co.fenbevia.panel.data.model.TrackerConfig;
import in.co.fenbevia.panel.data.model.TrackerDevice;
import in.co.fenbevia.panel.data.model.TrackerStatus;
import in.co.fenbevia.panel.data.remote.PanelApi;
import in.co.fenbevia.panel.exception.PanelError;
import in.co.fenbevia.panel.exception.PanelException;
import in.co.fenbevia.panel.exception.PanelFailure;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class ApiClient {

    /**
     * One static Gson shared by every instance, used only to parse error bodies into
     * ErrorResponse.
     */
    private static final Gson gson = new Gson();
    private final PanelApi apiService;
    private final PreferenceStore sessionStore;
    private final PanelRepository cacheStore;

    /**
     * The three collaborators are stored as given, with no null checks. Token and user id are read
     * from sessionStore when a method is called, not when its Observable is subscribed, so a token
     * changed in between is not seen by that request.
     */
    public ApiClient(PanelApi apiService, PreferenceStore sessionStore, PanelRepository cacheStore) {
        this.apiService = apiService;
        this.sessionStore = sessionStore;
        this.cacheStore = cacheStore;
    }


    /**
     * Sends no token or user id, so it can run before login. Only 200 emits the body; every other
     * code becomes a PanelFailure carrying the server's message.
     */
    public Observable<AppVersion> checkRequiredVersion() {
        return apiService.checkRequiredVersion()
                .flatMap(new Func1<Response<AppVersion>, Observable<AppVersion>>() {
                    @Override
                    public Observable<AppVersion> call(Response<AppVersion> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                default:
                                    // errorBody().string() reads the response body, and that read
                                    // can throw the IOException caught below.
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }

                        } catch (IOException e) {
                            // This IOException comes from reading the error body, not from the
                            // request itself.
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * Like login, this needs no stored session. On 200 the new user's id is saved in the session
     * store before the body is emitted, so it is in place when subscribers react.
     */
    public Observable<JsonObject> createUser(final String email, final String password, final String phoneNumber) {
        return apiService.createUser(new PanelApi.SignUpRequest(email, password, phoneNumber))
                .flatMap(new Func1<Response<JsonObject>, Observable<JsonObject>>() {
                    @Override
                    public Observable<JsonObject> call(Response<JsonObject> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    JsonObject body = response.body();
                                    // get returns null when the body has no "userID" key, and
                                    // getAsInt then throws inside flatMap, which RxJava delivers
                                    // as an error instead of emitting the body.
                                    sessionStore.setUserId(body.get("userID").getAsInt());
                                    return Observable.just(response.body());
                                // Each code gets its own exception type: 400 a fixed message, 401
                                // the parsed message as PanelException, and 403 the raw error body
                                // text as PanelError.
                                case 400:
                                    return Observable.error(new PanelFailure("We could not process your request"));
                                case 401:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelException(errorResponse.getMessage()));
                                case 403:
                                    return Observable.error(new PanelError(response.errorBody().string()));
                                default:
                                    // Any other code, 500 for example, completes with no item and
                                    // no error, so subscribers must not count on onNext arriving.
                                    return Observable.empty();
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * The id is sent as a string, so 42 becomes {"userID":"42"}. A non-200 response emits false
     * and never an error; only a network failure reaches onError.
     */
    public Observable<Boolean> resendEmailPin(int userId) {
        JsonObject object = new JsonObject();
        object.addProperty("userID", String.valueOf(userId));

        return apiService.resendEmailPin(object)
                .flatMap(new Func1<Response<Void>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Response response) {
                        switch (response.code()) {
                            case 200:
                                return Observable.just(true);
                            default:
                                return Observable.just(false);

                        }
                    }
                });
    }

    /**
     * The token and id are read before the request, so the server is told which session to end.
     * Local state is cleared only after the server answers 200.
     */
    public Observable<Boolean> logout() {
        return apiService.logout(sessionStore.getAccessToken(), sessionStore.getUserId())
                .flatMap(new Func1<Response<Void>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Response response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    // The device cache is cleared only when clearAll reports true;
                                    // if it reports false, the cache stays and an error is emitted
                                    // even though the server has already accepted the logout.
                                    if (sessionStore.clearAll(true)) {
                                        cacheStore.clearDevices();
                                        return Observable.just(true);
                                    }

                                    return Observable.error(new PanelFailure("We could not process your request"));
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }


    /**
     * On 200 this writes everything later calls read from the session store: id and token from the
     * response, email, rememberMe and mode from the arguments. Any other code stores nothing.
     */
    public Observable<LoginResponse> login(final String email, final String password, final boolean rememberMe, final int mode) {
        return apiService.login(new PanelApi.LoginRequest(email, password, mode))
                .flatMap(new Func1<Response<LoginResponse>, Observable<LoginResponse>>() {
                    @Override
                    public Observable<LoginResponse> call(Response<LoginResponse> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    LoginResponse loginResponse = response.body();
                                    sessionStore.setUserId(loginResponse.getId());
                                    sessionStore.setAccessToken(loginResponse.getToken());
                                    sessionStore.setEmailId(email);
                                    sessionStore.setRememberMe(rememberMe);
                                    sessionStore.setLoginMode(mode);
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    public Observable<List<TrackerDevice>> loadCachedItems() {
        // Any failure while reading the cache becomes a plain completion, so a subscriber may get
        // no list and no error.
        return cacheStore.loadTrackers().onErrorResumeNext(Observable.empty());
    }

    // Falls back to the cached trackers on unexpected status codes or when the server cannot be reached.
    public Observable<List<TrackerDevice>> fetchItems() {

        // Also sends the stored login mode. The chain below ends with either a server or a cached
        // list, which is then written back to the cache.
        return apiService.getDevices(sessionStore.getAccessToken(), sessionStore.getUserId(), sessionStore.getLoginMode())
                .flatMap(new Func1<Response<List<TrackerDevice>>, Observable<List<TrackerDevice>>>() {
                    @Override
                    public Observable<List<TrackerDevice>> call(Response<List<TrackerDevice>> response) {
                        try {
                            // 200 yields the server list; 400, 401 and 403 become errors that skip
                            // the cache; any other code, such as 500, loads the cached list
                            // instead.
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                case 400:
                                    return Observable.error(new PanelFailure("We could not process your request"));
                                case 401:
                                    // Unlike createUser, 401 here wraps the raw error body text
                                    // and does not parse it into ErrorResponse.
                                    return Observable.error(new PanelException(response.errorBody().string()));
                                case 403:
                                    return Observable.error(new PanelError(response.errorBody().string()));
                                default:
                                    return cacheStore.loadTrackers();
                            }
                        } catch (UnknownHostException e) {
                            return cacheStore.loadTrackers();

                        } catch (IOException e) {
                            // This error also reaches the onErrorResumeNext below, which loads the
                            // cache for any IOException. Reading a 401 or 403 body that fails
                            // therefore ends in cached data, not an error.
                            return Observable.error(e);
                        }
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<List<TrackerDevice>>>() {
                    @Override
                    public Observable<List<TrackerDevice>> call(Throwable e) {
                        // A server that can't be reached fails the call itself, before the flatMap above.
                        return e instanceof IOException ? cacheStore.loadTrackers() : Observable.<List<TrackerDevice>>error(e);
                    }
                }).doOnNext(new Action1<List<TrackerDevice>>() {
                    @Override
                    public void call(List<TrackerDevice> trackers) {
                        // For each emitted list the clear step runs before the save step, so the
                        // cache ends up holding just that list. A list that came from the cache is
                        // cleared and written back the same way.
                        cacheStore.clearDevices();
                    }
                }).doOnNext(new Action1<List<TrackerDevice>>() {
                    @Override
                    public void call(List<TrackerDevice> trackers) {
                        // Receives the same list object the subscriber gets next, whether it came
                        // from the server or the cache.
                        cacheStore.saveTrackers(trackers);
                    }
                });
    }


    public Observable<Void> uploadPhoto(int registeredTrackerId, File photo) {
        // The file is streamed as the request body with the wildcard image type; its contents are
        // not checked here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), photo);

        // The form field is named "photo" and carries the file's own name, for example
        // "tracker.png".
        MultipartBody.Part body = MultipartBody.Part.createFormData("photo", photo.getName(), requestBody);

        // The tracker id goes as a separate plain-text part, so 7 is sent as the text "7".
        RequestBody trackerId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(registeredTrackerId));

        // Both parts are sent along with the stored token and user id in one multipart request.
        return apiService.uploadIcon(sessionStore.getAccessToken(), sessionStore.getUserId(), body, trackerId)
                .flatMap(new Func1<Response<Void>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Response<Void> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    // A Void body is null, so this emits one null item;
                                    // subscribers should wait for the item or completion and not
                                    // dereference it.
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    // Errors here are a plain Exception, not PanelFailure, so code
                                    // that handles failures by type must treat this method on its
                                    // own.
                                    return Observable.error(new Exception(errorResponse.getMessage()));


                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * The id is added as a JSON number, e.g. 7 gives {"registeredTrackerID":7}. A non-200 response
     * gives a plain Exception, as in uploadPhoto.
     */
    public Observable<Void> deleteIcon(int trackerId) {
        JsonObject object = new JsonObject();
        object.addProperty("registeredTrackerID", trackerId);

        return apiService.deleteIcon(sessionStore.getAccessToken(), sessionStore.getUserId(), object)
                .flatMap(new Func1<Response<Void>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Response<Void> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new Exception(errorResponse.getMessage()));


                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });


    }

    /**
     * The caller builds the JSON body; it is passed through unchanged. Success emits one null
     * item.
     */
    public Observable<Void> clearSos(JsonObject body) {
        return apiService.clearSos(sessionStore.getAccessToken(), sessionStore.getUserId(), body)
                .flatMap(new Func1<Response<Void>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Response<Void> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * Same flow as clearSos against its own endpoint: the caller's JSON body is sent unchanged,
     * and a non-200 response gives a PanelFailure.
     */
    public Observable<Void> clearLowBatteryAlert(JsonObject body) {
        return apiService.clearLowBatteryAlert(sessionStore.getAccessToken(), sessionStore.getUserId(), body)
                .flatMap(new Func1<Response<Void>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Response<Void> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * On 200 the serialId argument is written into the status as its registered tracker id, so
     * subscribers can tell which tracker it belongs to.
     */
    public Observable<TrackerStatus> getDeviceStatus(final String serialId) {

        return apiService.getDeviceStatus(sessionStore.getAccessToken(), sessionStore.getUserId(), serialId)
                .flatMap(new Func1<Response<TrackerStatus>, Observable<TrackerStatus>>() {
                    @Override
                    public Observable<TrackerStatus> call(Response<TrackerStatus> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    // This assumes a 200 response has a body; a null body throws
                                    // here, and RxJava delivers that as an error.
                                    response.body().setRegisteredTrackerId(serialId);
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * startPeriod and endPeriod are passed through as given, with no check that start comes before
     * end.
     */
    public Observable<List<LocationInfo>> getLocationsInRange(String serialId, long startPeriod, long endPeriod) {

        return apiService.getLocationsInRange(sessionStore.getAccessToken(), sessionStore.getUserId(), serialId, startPeriod, endPeriod)
                .flatMap(new Func1<Response<List<LocationInfo>>, Observable<List<LocationInfo>>>() {
                    @Override
                    public Observable<List<LocationInfo>> call(Response<List<LocationInfo>> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    public Observable<List<LocationInfo>> getLocations(String serialId) {

        // Passes the constant 1 as the fourth argument on every call.
        return apiService.getLocations(sessionStore.getAccessToken(), sessionStore.getUserId(), serialId, 1)
                .flatMap(new Func1<Response<List<LocationInfo>>, Observable<List<LocationInfo>>>() {
                    @Override
                    public Observable<List<LocationInfo>> call(Response<List<LocationInfo>> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            // This is the only method that logs the IOException before emitting
                            // it.
                            Timber.d("Exception is " + e.getLocalizedMessage());
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * Emits the whole list from one response; non-200 responses become a PanelFailure with the
     * server's message.
     */
    public Observable<List<GeoFence>> getGeofences(String serialId) {

        return apiService.getGeofences(sessionStore.getAccessToken(), sessionStore.getUserId(), serialId)
                .flatMap(new Func1<Response<List<GeoFence>>, Observable<List<GeoFence>>>() {
                    @Override
                    public Observable<List<GeoFence>> call(Response<List<GeoFence>> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }


    /**
     * Emits the geofence the server returns, not the JSON that was sent.
     */
    public Observable<GeoFence> createGeofence(JsonObject geoFence) {

        return apiService.createGeofence(sessionStore.getAccessToken(), sessionStore.getUserId(), geoFence)
                .flatMap(new Func1<Response<GeoFence>, Observable<GeoFence>>() {
                    @Override
                    public Observable<GeoFence> call(Response<GeoFence> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * Emits true on 200. Failure is always an error and never false, unlike resendEmailPin.
     */
    public Observable<Boolean> deleteGeofence(JsonObject geoFence) {

        return apiService.deleteGeofence(sessionStore.getAccessToken(), sessionStore.getUserId(), geoFence)
                .flatMap(new Func1<Response<Void>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Response response) {
                        try {
                            // Only the status code is used; the empty body is ignored.
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(true);
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * Sends the geofence JSON through updateGeofence and emits true on 200.
     */
    public Observable<Boolean> updateGeofence(JsonObject geoFence) {

        // The caller builds the JSON. Any non-200 response becomes a PanelFailure, so false is
        // never emitted.
        return apiService.updateGeofence(sessionStore.getAccessToken(), sessionStore.getUserId(), geoFence)
                .flatMap(new Func1<Response<Void>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Response response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(true);
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }


    /**
     * The serialId chooses which tracker's settings are fetched; non-200 responses become a
     * PanelFailure.
     */
    public Observable<TrackerConfig> getSettings(String serialId) {
        return apiService.getSettings(sessionStore.getAccessToken(), sessionStore.getUserId(), serialId)
                .flatMap(new Func1<Response<TrackerConfig>, Observable<TrackerConfig>>() {
                    @Override
                    public Observable<TrackerConfig> call(Response<TrackerConfig> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }


    /**
     * The whole config object is sent as the request body.
     */
    public Observable<DeviceRequest> saveSettings(final TrackerConfig config) {

        return apiService.saveSettings(sessionStore.getAccessToken(), sessionStore.getUserId(), config)
                .flatMap(new Func1<Response<DeviceRequest>, Observable<DeviceRequest>>() {
                    @Override
                    public Observable<DeviceRequest> call(Response<DeviceRequest> response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    // The returned DeviceRequest is stamped with the config's
                                    // registered tracker id, so subscribers know which tracker the
                                    // save applied to.
                                    response.body().setDeviceId(config.getRegisteredTrackerId());
                                    return Observable.just(response.body());
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }


    /**
     * Also sends the stored login mode, as fetchItems does, so login must have stored it
     * first.
     */
    public Observable<Boolean> changePassword(JsonObject object) {

        return apiService.changePassword(sessionStore.getAccessToken(), sessionStore.getUserId(), sessionStore.getLoginMode(), object)
                .flatMap(new Func1<Response<Void>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Response response) {
                        // Only the code matters: 200 emits true, and anything else is an error,
                        // never false.
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(true);
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });

    }

    /**
     * Sends the id as a string, e.g. "12" gives {"registeredTrackerID":"12"}. deleteIcon sends
     * a number for the same key.
     */
    public Observable<Boolean> unregisterTracker(final String trackerId) {

        JsonObject object = new JsonObject();
        object.addProperty("registeredTrackerID", trackerId);

        // Sends to the unlinkTracker endpoint. Success emits true; any other code emits a
        // PanelFailure with the server's message.
        return apiService.unlinkTracker(sessionStore.getAccessToken(), sessionStore.getUserId(), object)
                .flatMap(new Func1<Response<Void>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Response response) {
                        try {
                            switch (response.code()) {
                                case 200:
                                    return Observable.just(true);
                                default:
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                    return Observable.error(new PanelFailure(errorResponse.getMessage()));
                            }
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

}
