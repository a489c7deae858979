package in.co.fenbevia.panel.data.remote;

import d.aa;
import d.v;
import d.w;

import g.a.a.e_2;
import g.c.f_2;
import g.c.i;
import g.c.l;
import g.c.o;
import g.c.q;
import g.c.t;
import g.k;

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

    @f_2(a = "/unprotected/checkRequiredVersion?deviceType=android")
    rx.b_2<k<AppVersion>> checkRequiredVersion();

    @o(a = "/unprotected/resendEmailPIN")
    rx.b_2<k<Void>> resendEmailPin(@g.c.a_2 com.google.b.o body);

    @o(a = "/unprotected/createuser")
    rx.b_2<k<com.google.b.o>> createUser(@g.c.a_2 SignUpRequest request);

    @o(a = "/unprotected/login")
    rx.b_2<k<LoginResponse>> login(@g.c.a_2 LoginRequest request);

    @o(a = "/protected/logout")
    rx.b_2<k<Void>> logout(@i(a = "token") String token, @i(a = "id") int userId);

    @f_2(a = "/protected/getdevices")
    rx.b_2<k<List<TrackerDevice>>> getDevices(@i(a = "token") String token, @i(a = "id") int userId, @i(a = "mode") int mode);

    @o(a = "/protected/password/change")
    rx.b_2<k<Void>> changePassword(@i(a = "token") String token, @i(a = "id") int userId, @i(a = "mode") int mode, @g.c.a_2 com.google.b.o body);

    @o(a = "/protected/clearSOS")
    rx.b_2<k<Void>> clearSos(@i(a = "token") String token, @i(a = "id") int userId, @g.c.a_2 com.google.b.o body);

    @l
    @o(a = "/protected/icon")
    rx.b_2<k<Void>> uploadIcon(@i(a = "token") String token, @i(a = "id") int userId, @q v.b_2 part, @q(a = "registeredTrackerID") aa trackerId);

    @o(a = "/protected/settings")
    rx.b_2<k<DeviceRequest>> saveSettings(@i(a = "token") String token, @i(a = "id") int userId, @g.c.a_2 TrackerConfig config);

    @f_2(a = "/protected/deviceStatus")
    rx.b_2<k<TrackerStatus>> getDeviceStatus(@i(a = "token") String token, @i(a = "id") int userId, @t(a = "deviceID") String deviceUuid);

    @f_2(a = "/protected/location")
    rx.b_2<k<List<LocationInfo>>> getLocations(@i(a = "token") String token, @i(a = "id") int userId, @t(a = "deviceID") String deviceUuid, @t(a = "count") int count);

    @f_2(a = "/protected/location")
    rx.b_2<k<List<LocationInfo>>> getLocationsInRange(@i(a = "token") String token, @i(a = "id") int userId, @t(a = "deviceID") String deviceUuid, @t(a = "start") long startTime, @t(a = "end") long endTime);

    @o(a = "/protected/clearLowBatteryAlert")
    rx.b_2<k<Void>> clearLowBatteryAlert(@i(a = "token") String token, @i(a = "id") int userId, @g.c.a_2 com.google.b.o body);

    @f_2(a = "/protected/geofence")
    rx.b_2<k<List<GeoFence>>> getGeofences(@i(a = "token") String token, @i(a = "id") int userId, @t(a = "deviceID") String deviceUuid);

    @o(a = "/protected/iconDelete")
    rx.b_2<k<Void>> deleteIcon(@i(a = "token") String token, @i(a = "id") int userId, @g.c.a_2 com.google.b.o body);

    @f_2(a = "/protected/settings")
    rx.b_2<k<TrackerConfig>> getSettings(@i(a = "token") String token, @i(a = "id") int userId, @t(a = "deviceID") String deviceUuid);

    @o(a = "/protected/geofence")
    rx.b_2<k<GeoFence>> createGeofence(@i(a = "token") String token, @i(a = "id") int userId, @g.c.a_2 com.google.b.o body);

    @o(a = "/protected/geofence/delete")
    rx.b_2<k<Void>> deleteGeofence(@i(a = "token") String token, @i(a = "id") int userId, @g.c.a_2 com.google.b.o body);

    @o(a = "/protected/geofence/update")
    rx.b_2<k<Void>> updateGeofence(@i(a = "token") String token, @i(a = "id") int userId, @g.c.a_2 com.google.b.o body);

    @o(a = "/protected/unlinkTracker")
    rx.b_2<k<Void>> unlinkTracker(@i(a = "token") String token, @i(a = "id") int userId, @g.c.a_2 com.google.b.o body);

    class ServiceFactory {
        public static PanelApi create(File cacheDir) {
            final d.b.a_2 logging = new d.b.a_2();
            logging.a(d.b.a_2.a_3.NONE);
            final w client = new w.a_2()
                    .a(logging)
                    .a(15, TimeUnit.SECONDS)
                    .c(25, TimeUnit.SECONDS)
                    .b(120, TimeUnit.SECONDS)
                    .a();
            final com.google.b.f_2 gson = new com.google.b.g_2().a().b();
            return new g.l.a_2()
                    .a("http://203.0.113.10:3000/")
                    .a(client)
                    .a(g.b.a.a_2.a(gson))
                    .a(e_2.a())
                    .a()
                    .a(PanelApi.class);
        }
    }

    class LoginRequest {
        @com.google.b.a.c_2(a = "email")
        String email;

        @com.google.b.a.c_2(a = "password")
        String password;

        @com.google.b.a.c_2(a = "mode")
        int mode;

        public LoginRequest(String email, String password, int mode) {
            this.email = email;
            this.password = password;
            this.mode = mode;
        }
    }

    class SignUpRequest {

        @com.google.b.a.c_2(a = "email")
        String email;

        @com.google.b.a.c_2(a = "password")
        String password;

        @com.google.b.a.c_2(a = "phoneNumber")
        String phoneNumber;

        public SignUpRequest(String email, String password, String phoneNumber) {
            this.email = email;
            this.password = password;
            this.phoneNumber = phoneNumber;
        }
    }
}
