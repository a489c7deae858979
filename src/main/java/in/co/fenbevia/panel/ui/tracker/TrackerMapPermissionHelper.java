/*
 * Sends an SMS command from a TrackerMapFragment once SEND_SMS is held: with the permission it
 * sends at once, without it it stores the send in a static slot and asks for the permission with
 * request code 0. The fragment must pass its permission result to onRequestPermissionsResult,
 * which runs the stored send only if every requested permission was granted and then empties the
 * slot either way.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.Manifest;

import java.lang.ref.WeakReference;

import in.co.fenbevia.panel.util.SmsSender;

final class TrackerMapPermissionHelper {

    private static final String[] smsPermissions = { Manifest.permission.SEND_SMS };

    // Send waiting for the result of the permission request
    private static permissions.dispatcher.GrantableRequest pendingSmsSend;

    static void requestSendSms(TrackerMapFragment fragment, String phoneNumber, String message, SmsSender.ResultListener callback) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), smsPermissions)) {
            fragment.sendSmsCommand(phoneNumber, message, callback);
        } else {
            // Only one send can wait at a time; a second call before the result arrives replaces
            // the first, which is then dropped.
            pendingSmsSend = new PendingMapSmsSend(fragment, phoneNumber, message, callback);
            fragment.requestPermissions(smsPermissions, 0);
        }
    }

    /**
     * Runs the pending send when request code 0 is granted. Other codes are ignored.
     */
    static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults) && pendingSmsSend != null) {
                pendingSmsSend.grant();
            }
            pendingSmsSend = null;
        }
    }

    private static final class PendingMapSmsSend implements permissions.dispatcher.GrantableRequest {

        /**
         * Weak reference so a waiting send does not keep the fragment alive; if it has been
         * collected, grant does nothing.
         */
        private final WeakReference<TrackerMapFragment> fragmentRef;
        private final String phoneNumber;
        private final String message;
        private final SmsSender.ResultListener callback;

        private PendingMapSmsSend(TrackerMapFragment fragment, String phoneNumber, String message, SmsSender.ResultListener callback) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.phoneNumber = phoneNumber;
            this.message = message;
            this.callback = callback;
        }

        @Override
        public void grant() {
            TrackerMapFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.sendSmsCommand(phoneNumber, message, callback);
        }
    }
}
