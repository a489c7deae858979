/*
 * Supplies app-wide objects from the Application given at construction: the Application itself,
 * also returned as its Context, a PanelApi built by PanelApi.ServiceFactory, and the shared
 * default EventBus.
 */
package in.co.fenbevia.panel.di.module;

import android.app.Application;
import android.content.Context;

import java.io.File;

import in.co.fenbevia.panel.data.remote.PanelApi;

import org.greenrobot.eventbus.EventBus;

public class AppModule {
    protected final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }

    Context getContext() {
        return application;
    }

    PanelApi providePanelApi() {
        File cacheDir = application.getCacheDir();
        // When getCacheDir returns null, create is still called, with null.
        if (cacheDir != null)
            return PanelApi.ServiceFactory.create(cacheDir);
        return PanelApi.ServiceFactory.create(null);
    }

    EventBus provideEventBus() {
        return EventBus.getDefault();
    }
}
