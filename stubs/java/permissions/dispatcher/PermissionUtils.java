/*
 * Stand-in for PermissionsDispatcher's permissions.dispatcher.PermissionUtils. The library is not
 * served here, and the app's hand-written permission helpers (TrackerPermissionHelper,
 * TrackerMapPermissionHelper) call these checks. Only the members they call are present; each
 * asks the platform for real through ContextCompat and ActivityCompat.
 */
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * The targetSdkVersion the app was built with. Below 23 permissions are granted at install
     * time, and the helpers treat a missing one as denied.
     */
    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * True when every permission is granted to this app.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Every permission named is checked here, while PermissionsDispatcher skips any
            // permission the running SDK level does not define and counts it as granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a permission request result granted everything. An empty result means the
     * request was interrupted, so nothing was granted.
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system would show a rationale for any of the permissions, i.e. the user
     * denied it before without choosing "never ask again".
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
