/*
 * Stand-in for the OneSignal push SDK (com.onesignal.OneSignal), which this build cannot use: its
 * server and the device's push service can't be reached here. It keeps the real names of the
 * members the app calls: startInit(context) with its builder, idsAvailable (answered with this
 * install's player id, a UUID kept in SharedPreferences, and no push token), sendTag/deleteTag
 * (kept in a map), and the opened-notification handler. openNotification(..) is the stand-in's own
 * entry: a test or run calls it to "open" a notification, which goes to the registered handler.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OneSignal {

    private static final String TAG = "OneSignal";
    private static final String PREFS = "onesignal_standin";
    private static final String KEY_PLAYER_ID = "player_id";

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler openedHandler;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }

    private static Context appContext;
    private static NotificationOpenedHandler notificationOpenedHandler;
    private static OSInFocusDisplayOption inFocusDisplayOption;
    private static final Map<String, String> tags = new HashMap<>();
    private static final List<IdsAvailableHandler> pendingIdsHandlers = new ArrayList<>();

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    private static void init(Builder builder) {
        appContext = builder.context.getApplicationContext();
        notificationOpenedHandler = builder.openedHandler;
        // The option is kept only for this log line; nothing here shows notifications in focus, as
        // the SDK does.
        inFocusDisplayOption = builder.displayOption;
        Log.i(TAG, "init: player id " + playerId() + ", in-focus display " + inFocusDisplayOption);
        // Like the SDK, handlers asked for before init get their answer once it has run.
        List<IdsAvailableHandler> waiting = new ArrayList<>(pendingIdsHandlers);
        pendingIdsHandlers.clear();
        for (IdsAvailableHandler handler : waiting) {
            idsAvailable(handler);
        }
    }

    /**
     * Answers with this install's player id; there is no push service, so the token is null.
     */
    public static void idsAvailable(IdsAvailableHandler handler) {
        if (appContext == null) {
            pendingIdsHandlers.add(handler);
            return;
        }
        // The handler runs at once on the calling thread, with a null token, where the SDK answers
        // later.
        handler.idsAvailable(playerId(), null);
    }

    public static void sendTag(String key, String value) {
        Log.i(TAG, "sendTag " + key + "=" + value);
        synchronized (tags) {
            // Tags live only in this process's memory and are lost when it ends; the SDK stores
            // them on its server.
            tags.put(key, value);
        }
    }

    public static void deleteTag(String key) {
        Log.i(TAG, "deleteTag " + key);
        synchronized (tags) {
            tags.remove(key);
        }
    }

    public static void getTags(GetTagsHandler handler) {
        JSONObject result = new JSONObject();
        synchronized (tags) {
            for (Map.Entry<String, String> tag : tags.entrySet()) {
                try {
                    result.put(tag.getKey(), tag.getValue());
                } catch (JSONException e) {
                    Log.w(TAG, "tag " + tag.getKey(), e);
                }
            }
        }
        // Answered synchronously from the local map, where the SDK fetches tags from its server
        // and answers later.
        handler.tagsAvailable(result);
    }

    /**
     * Stand-in entry: the user opened a notification. Hands it to the registered handler.
     */
    public static void openNotification(OSNotificationOpenResult result) {
        if (notificationOpenedHandler == null) {
            Log.w(TAG, "notification opened, but no handler is registered");
            return;
        }
        notificationOpenedHandler.notificationOpened(result);
    }

    private static String playerId() {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_PLAYER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_PLAYER_ID, id).apply();
        }
        return id;
    }
}
