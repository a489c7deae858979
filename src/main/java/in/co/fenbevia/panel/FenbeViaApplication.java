package in.co.fenbevia.panel;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.di.component.AppComponent;
import in.co.fenbevia.panel.di.component.AppComponentImpl;
import in.co.fenbevia.panel.di.module.AppModule;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the app-wide component plus the preferenceStore, eventBus and apiClient fields that injection fills in
 * during onCreate.
 */
public class FenbeViaApplication extends Application {

    PreferenceStore preferenceStore;
    EventBus eventBus;
    ApiClient apiClient;
    AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        component = AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .build();

        // preferenceStore, eventBus and apiClient stay null until this call returns, so nothing above it in
        // onCreate may use them.
        component.injectApplication(this);
    }

    /**
     * Works from any Context by casting the application context. It throws ClassCastException if
     * the manifest names another Application class.
     */
    public static FenbeViaApplication get(Context context) {
        return (FenbeViaApplication) context.getApplicationContext();
    }

    public AppComponent getComponent() {
        return component;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
