/*
 * Entry screen that injects its fields and starts OneSignal with itself as the notification-opened
 * handler. It then forwards straight to the sign-in or home screen and finishes. Injection in
 * onCreate must precede navigateNext, which reads the injected PreferenceStore. Opened
 * notifications are read for a command string in their additional data, and that string is matched
 * against tracker paths.
 */
package in.co.fenbevia.panel.ui.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.onesignal.OSNotificationAction;

import in.co.fenbevia.panel.FenbeViaApplication;
import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.di.component.UiComponentImpl;
import in.co.fenbevia.panel.di.module.ActivityHolder;
import in.co.fenbevia.panel.ui.home.HomeActivity;
import in.co.fenbevia.panel.ui.login.SignInActivity;

import javax.inject.Inject;

import org.json.JSONObject;

public class StartActivity extends Activity implements OneSignal.NotificationOpenedHandler {

    @Inject
    PreferenceStore sessionManager;

    @Inject
    ApiClient dataManager;


    public StartActivity() {
        // requires a empty constructor
    }

    /**
     * With isNewTask set, NEW_TASK plus CLEAR_TASK empties the existing task, so this screen
     * becomes its only activity.
     */
    public static Intent createIntent(Context context, boolean isNewTask) {

        Intent intent = new Intent(context, StartActivity.class);

        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        return intent;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        UiComponentImpl.builder().activityHolder(new ActivityHolder(this))
                .appComponent(FenbeViaApplication.get(this).getComponent()).build().injectStartActivity(this);

        initOneSignal();
        navigateNext();
     }

    /**
     * With the None option, OneSignal does not display notifications that arrive while the app is
     * in the foreground.
     */
    private void initOneSignal() {
        // OneSignal Initialization
        OneSignal.startInit(this).setNotificationOpenedHandler(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None)
                .init();
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        OSNotificationAction.ActionType actionType = result.action.type;

        JSONObject data = result.notification.payload.additionalData;

        try {
            if (data != null) {
                // getString throws JSONException when the key is missing, and the catch below
                // takes it, so a payload without a command does nothing.
                String command = data.getString("command");

                if (actionType == OSNotificationAction.ActionType.ActionTaken) {

                }

                switch (command) {
                    case "/tracker/ivrSuccess":

                        break;
                    case "/tracker/ivrFailure":

                        break;
                    case "/tracker/lowBattery":

                        break;

                    case "/tracker/firmwareUpgrade":
                        break;
                }
            }
        } catch (Throwable throwable) {
        }
    }

    void navigateNext() {

        Intent intent;

        // The remember-me flag alone picks the destination: unset goes to SignInActivity, and set
        // goes to HomeActivity without new-task flags.
        if (!sessionManager.isRememberMe()) {
                intent = new Intent(StartActivity.this, SignInActivity.class);
        } else {
            intent = HomeActivity.createIntent(StartActivity.this, false);
        }

        startActivity(intent);
        // finish takes this screen off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }
}
