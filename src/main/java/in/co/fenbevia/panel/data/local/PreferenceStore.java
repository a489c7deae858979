/*
 * Keeps login and UI state in the private SharedPreferences file "sp_pref_file", one key per
 * setting. Setters write with apply(), so they return before the value reaches disk, while getters
 * see the new value in memory at once. Getters fall back to fixed defaults when a key is absent:
 * empty strings for text and -1 for ids and modes.
 */
package in.co.fenbevia.panel.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;

public class PreferenceStore {
    private final SharedPreferences prefs;
    /**
     * Mutable static shared by every instance and not written to the preferences, so it is back to
     * true after each process restart.
     */
    public static boolean networkAvailable = true;


    private static final String PREF_KEY_REMEMBER_ME = "PREF_KEY_REMEMBER_ME";
    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    private static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";
    private static final String LOGIN_MODE = "Login_Mode";
    private static final String PREF_KEY_EMAIL_ID = "PREF_KEY_EMAIL_ID";
    private static final String APP_UPDATE_POPUP_DISMISS_TIME = "appUpdatedDismissed";
    private static final String DASHBOARD_SCREEN = "dashboardScreen";
    private Gson gson = new Gson();

    /**
     * Package-private, so code outside this package obtains instances through
     * PreferenceStoreFactory.
     */
    PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("sp_pref_file", Context.MODE_PRIVATE);
    }

    /**
     * With apply true, the clear is queued asynchronously and true is returned whatever the
     * outcome. With false, commit() writes synchronously and its result reports whether the write
     * succeeded.
     */
    public boolean clearAll(boolean apply) {
        if (apply) {
            prefs.edit()
                    .clear()
                    .apply();

            return true;
        }

        return prefs.edit()
                .clear()
                .commit();
    }


    public boolean isRememberMe() {
        return prefs.getBoolean(PREF_KEY_REMEMBER_ME, false);
    }

    public void setRememberMe(boolean isRemember) {
        prefs.edit()
                .putBoolean(PREF_KEY_REMEMBER_ME, isRemember)
                .apply();
    }

    public void setAccessToken(String token) {
        prefs.edit()
                .putString(PREF_KEY_ACCESS_TOKEN, token)
                .apply();
    }

    /**
     * Returns an empty string when no token was ever stored, so callers test for emptiness rather
     * than null.
     */
    public String getAccessToken() {
        if (prefs.contains(PREF_KEY_ACCESS_TOKEN)) {
            return prefs.getString(PREF_KEY_ACCESS_TOKEN, "");
        }

        return "";
    }

    public void setUserId(int userId) {
        prefs.edit()
                .putInt(PREF_KEY_USER_ID, userId)
                .apply();
    }

    public  String getEmailId() {
        return prefs.getString(PREF_KEY_EMAIL_ID, "");
    }

    public void setEmailId(String  emailId) {
        prefs.edit()
                .putString(PREF_KEY_EMAIL_ID, emailId)
                .apply();
    }
    public void setLoginMode(int mode){
        prefs.edit().putInt(LOGIN_MODE,mode)
                .apply();
    }
    public int getLoginMode(){
        // -1 means no login mode has been stored.
        return prefs.getInt(LOGIN_MODE,-1);
    }

    public int getUserId() {
        // -1 means no stored user id; the contains() check gives the same result as the default
        // alone.
        if (prefs.contains(PREF_KEY_USER_ID)) {
            return prefs.getInt(PREF_KEY_USER_ID, -1);
        }
        return -1;
    }
    public boolean isDashboardScreen(){
        // Defaults to true, so the dashboard shows until hideDashboardScreen is called, and again
        // after clearAll.
        return prefs.getBoolean(DASHBOARD_SCREEN, true);
    }

    public void hideDashboardScreen()
    {
        prefs.edit().putBoolean(DASHBOARD_SCREEN,false).apply();
    }
    public long getAppUpdatedDismissed(){
        // 0 means the popup has never been dismissed; otherwise the value is the epoch
        // milliseconds recorded by dismissAppUpdate.
        return prefs.getLong(APP_UPDATE_POPUP_DISMISS_TIME, 0);
    }

    public void dismissAppUpdate(){
        prefs.edit()
                .putLong(APP_UPDATE_POPUP_DISMISS_TIME, System.currentTimeMillis())
                .apply();
    }
}
