package in.co.fenbevia.panel.ui.tracker;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.lang.ref.WeakReference;

import in.co.fenbevia.panel.util.SmsSender;

/**
 * Static helper for the tracker config screen. Request code 1 belongs to the storage flow and 2 to
 * the SMS flow, and onRequestPermissionsResult must be given those same codes.
 */
final class TrackerPermissionHelper {

    private static final String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
    private static final String[] smsPermissions = { Manifest.permission.SEND_SMS };

    // Actions waiting for the result of a permission request
    private static f.a.a_2 pendingUriAction;
    /**
     * Only one pending action of each kind is held, so a second request made before the result
     * arrives replaces the first.
     */
    private static f.a.a_2 pendingSmsAction;

    /**
     * When the check passes, the URI loads at once. Otherwise the load is parked and runs only
     * from onRequestPermissionsResult with code 1.
     */
    static void requestReadStorage(TrackerConfigFragment fragment, Uri uri) {
        if (f.a.b_2.a((Context) fragment.i(), storagePermissions)) {
            fragment.loadFromUri(uri);
        } else {
            // The parked action holds the fragment only weakly, so it does not keep a destroyed
            // fragment alive.
            pendingUriAction = new PendingUriDelivery(fragment, uri);
            fragment.a(storagePermissions, 1);
        }
    }

    static void requestSendSms(TrackerConfigFragment fragment, String phoneNumber, String message, SmsSender.ResultListener callback) {
        if (f.a.b_2.a((Context) fragment.i(), smsPermissions)) {
            fragment.sendSmsCommand(phoneNumber, message, callback);
        } else {
            pendingSmsAction = new PendingSmsSend(fragment, phoneNumber, message, callback);
            fragment.a(smsPermissions, 2);
        }
    }

    static void onRequestPermissionsResult(TrackerConfigFragment fragment, int requestCode, int[] grantResults) {
        // Codes other than 1 and 2 are ignored.
        switch (requestCode) {
            case 1: // STORAGE
                // targets below M: a permission that is still missing counts as denied
                if (f.a.b_2.a(fragment.i()) < Build.VERSION_CODES.M && !f.a.b_2.a((Context) fragment.i(), storagePermissions)) {
                    fragment.onStoragePermissionDenied();
                    break;
                } else if (f.a.b_2.a(grantResults)) {
                    if (pendingUriAction != null) {
                        pendingUriAction.a();
                    }
                } else if (!f.a.b_2.a(fragment.i(), storagePermissions)) {
                    fragment.onStorageNeverAskAgain();
                } else {
                    fragment.onStoragePermissionDenied();
                }
                // Cleared after any outcome, so a later result for code 1 cannot rerun an old
                // load.
                pendingUriAction = null;
                break;

            case 2: // SMS
                if (f.a.b_2.a(fragment.i()) < Build.VERSION_CODES.M && !f.a.b_2.a((Context) fragment.i(), smsPermissions)) {
                    fragment.onSmsPermissionDenied();
                    break;
                } else if (f.a.b_2.a(grantResults)) {
                    if (pendingSmsAction != null) {
                        pendingSmsAction.a();
                    }
                } else if (!f.a.b_2.a(fragment.i(), smsPermissions)) {
                    fragment.onSmsNeverAskAgain();
                } else {
                    fragment.onSmsPermissionDenied();
                }
                pendingSmsAction = null;
                break;
        }
    }

    private static final class PendingUriDelivery implements f.a.a_2 {

        private final WeakReference<TrackerConfigFragment> fragmentRef;
        private final Uri uri;

        private PendingUriDelivery(TrackerConfigFragment fragment, Uri uri) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.uri = uri;
        }

        @Override
        public void a() {
            // Null once the fragment has been collected; the load is then dropped without notice.
            TrackerConfigFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.loadFromUri(uri);
        }
    }

    private static final class PendingSmsSend implements f.a.a_2 {

        private final WeakReference<TrackerConfigFragment> fragmentRef;
        private final String phoneNumber;
        private final String message;
        private final SmsSender.ResultListener callback;

        private PendingSmsSend(TrackerConfigFragment fragment, String phoneNumber, String message, SmsSender.ResultListener callback) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.phoneNumber = phoneNumber;
            this.message = message;
            this.callback = callback;
        }

        @Override
        public void a() {
            TrackerConfigFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.sendSmsCommand(phoneNumber, message, callback);
        }
    }
}
