/*
 * Builds the application-wide object graph by hand in Dagger's style. initialize creates one
 * Provider per dependency from the AppModule held by the Builder, and each getter or injector
 * pulls from those providers. Providers wrapped in DoubleCheck create one instance lazily and
 * reuse it for the component's lifetime, so the PreferenceStore, EventBus, PanelApi,
 * PanelRepository and ApiClient are shared. The Context and database-helper providers are not
 * cached here. The Builder must receive an AppModule before build, and providers are created in
 * dependency order because each factory captures the providers passed to it.
 */
package in.co.fenbevia.panel.di.component;

import android.app.Application;
import android.content.Context;

import in.co.fenbevia.panel.FenbeViaApplication;
import in.co.fenbevia.panel.FenbeViaApplication_MembersInjector;
import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.PanelSessionFactory;
import in.co.fenbevia.panel.data.local.PanelDatabaseHelper;
import in.co.fenbevia.panel.data.local.PanelDatabaseHelperFactory;
import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PanelRepositoryFactory;
import in.co.fenbevia.panel.data.local.PreferenceStore;
import in.co.fenbevia.panel.data.local.PreferenceStoreFactory;
import in.co.fenbevia.panel.data.remote.PanelApi;
import in.co.fenbevia.panel.di.module.AppModule;
import in.co.fenbevia.panel.di.module.ApplicationFactory;
import in.co.fenbevia.panel.di.module.CacheManagerFactory;
import in.co.fenbevia.panel.di.module.ContextFactory;
import in.co.fenbevia.panel.di.module.EventBusFactory;

public final class AppComponentImpl implements AppComponent {
    private javax.inject.Provider<Context> contextProvider;

    private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    private javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    private javax.inject.Provider<PanelApi> panelApiProvider;

    private javax.inject.Provider<PanelDatabaseHelper> panelDatabaseHelperProvider;

    private javax.inject.Provider<PanelRepository> panelRepositoryProvider;

    private javax.inject.Provider<ApiClient> apiClientProvider;

    private dagger.MembersInjector<FenbeViaApplication> applicationInjector;

    private javax.inject.Provider<Application> applicationProvider;

    /**
     * The assert runs only when assertions are enabled; build() is what guarantees that a module
     * is present.
     */
    private AppComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.contextProvider =
                ContextFactory.create(builder.appModule);

        // This depends on contextProvider, so that field must already be assigned, or null would
        // be captured.
        this.preferenceStoreProvider =
                dagger.internal.DoubleCheck.provider(
                        PreferenceStoreFactory.create(contextProvider));

        this.eventBusProvider =
                dagger.internal.DoubleCheck.provider(EventBusFactory.create(builder.appModule));

        this.panelApiProvider =
                dagger.internal.DoubleCheck.provider(CacheManagerFactory.create(builder.appModule));

        // Unlike its neighbours this provider is not memoized. MembersInjectors.noOp() supplies an
        // injector that injects nothing into the helper.
        this.panelDatabaseHelperProvider =
                PanelDatabaseHelperFactory.create(dagger.internal.MembersInjectors.noOp(), contextProvider);

        this.panelRepositoryProvider =
                dagger.internal.DoubleCheck.provider(PanelRepositoryFactory.create(panelDatabaseHelperProvider));

        // The single ApiClient combines the network API, the preferences and the local repository,
        // so all three providers must already be assigned at this point.
        this.apiClientProvider =
                dagger.internal.DoubleCheck.provider(
                        PanelSessionFactory.create(panelApiProvider, preferenceStoreProvider,
                                panelRepositoryProvider));

        // Field injection for the application receives the shared preference store, event bus and
        // ApiClient.
        this.applicationInjector =
                FenbeViaApplication_MembersInjector.create(
                        preferenceStoreProvider, eventBusProvider, apiClientProvider);

        this.applicationProvider =
                ApplicationFactory.create(builder.appModule);
    }

    @Override
    public void injectApplication(FenbeViaApplication application) {
        // Fills the application's injectable fields in place; they stay unset until this is
        // called.
        applicationInjector.injectMembers(application);
    }

    @Override
    public PreferenceStore getPreferenceStore() {
        return preferenceStoreProvider.get();
    }

    @Override
    public ApiClient getApiClient() {
        return apiClientProvider.get();
    }

    @Override
    public PanelRepository getPanelRepository() {
        return panelRepositoryProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // Fails fast with IllegalStateException when appModule was never set, instead of
            // leaving a null to fail on the first provider call.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        public Builder appModule(AppModule appModule) {
            // checkNotNull rejects a null module immediately, and a second call replaces the
            // earlier module.
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
