/*
 * Guards two actions of a TrackerConfigFragment behind runtime permissions: starting the cropper
 * on an image Uri needs READ_EXTERNAL_STORAGE, and sending an SMS command needs SEND_SMS. Each
 * request method runs its action at once when the permission is held; otherwise it stores the
 * action in its own static slot and requests the permission with code 1 for storage or 2 for SMS.
 * onRequestPermissionsResult must then receive the fragment's result; it runs the stored action on
 * grant, or reports denial or never-ask-again to the fragment.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.Manifest;
import android.net.Uri;
import android.os.Build;

import java.lang.ref.WeakReference;

import in.co.fenbevia.panel.util.SmsSender;

final class TrackerPermissionHelper {

    private static final String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
    private static final String[] smsPermissions = { Manifest.permission.SEND_SMS };

    // Actions waiting for the result of a permission request
    private static permissions.dispatcher.GrantableRequest pendingUriAction;
    /**
     * Each slot holds at most one action; a new request of the same kind before the result arrives
     * overwrites the earlier one.
     */
    private static permissions.dispatcher.GrantableRequest pendingSmsAction;

    static void requestReadStorage(TrackerConfigFragment fragment, Uri uri) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.startCropper(uri);
        } else {
            pendingUriAction = new PendingUriDelivery(fragment, uri);
            fragment.requestPermissions(storagePermissions, 1);
        }
    }

    static void requestSendSms(TrackerConfigFragment fragment, String phoneNumber, String message, SmsSender.ResultListener callback) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), smsPermissions)) {
            fragment.sendSmsCommand(phoneNumber, message, callback);
        } else {
            pendingSmsAction = new PendingSmsSend(fragment, phoneNumber, message, callback);
            fragment.requestPermissions(smsPermissions, 2);
        }
    }

    /**
     * Request codes other than 1 and 2 match no case and leave both slots untouched.
     */
    static void onRequestPermissionsResult(TrackerConfigFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1: // STORAGE
                // targets below M: a permission that is still missing counts as denied
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M && !permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
                    fragment.onStoragePermissionDenied();
                    break;
                } else if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingUriAction != null) {
                        pendingUriAction.grant();
                    }
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), storagePermissions)) {
                    fragment.onStorageNeverAskAgain();
                } else {
                    fragment.onStoragePermissionDenied();
                }
                // Reached after grant, never-ask-again and denial alike, so a stored Uri cannot
                // run on a later, unrelated result.
                pendingUriAction = null;
                break;

            case 2: // SMS
                // Same decision order as the storage case, applied to SEND_SMS and the SMS
                // callbacks.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M && !permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), smsPermissions)) {
                    fragment.onSmsPermissionDenied();
                    break;
                } else if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingSmsAction != null) {
                        pendingSmsAction.grant();
                    }
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), smsPermissions)) {
                    fragment.onSmsNeverAskAgain();
                } else {
                    fragment.onSmsPermissionDenied();
                }
                pendingSmsAction = null;
                break;
        }
    }

    private static final class PendingUriDelivery implements permissions.dispatcher.GrantableRequest {

        /**
         * Weak reference so a waiting action does not keep the fragment alive; grant does nothing
         * once it has been collected.
         */
        private final WeakReference<TrackerConfigFragment> fragmentRef;
        private final Uri uri;

        private PendingUriDelivery(TrackerConfigFragment fragment, Uri uri) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.uri = uri;
        }

        @Override
        public void grant() {
            TrackerConfigFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.startCropper(uri);
        }
    }

    private static final class PendingSmsSend implements permissions.dispatcher.GrantableRequest {

        /**
         * Same weak-reference rule as PendingUriDelivery; the three stored values go unchanged to
         * sendSmsCommand.
         */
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
        public void grant() {
            TrackerConfigFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.sendSmsCommand(phoneNumber, message, callback);
        }
    }
}
