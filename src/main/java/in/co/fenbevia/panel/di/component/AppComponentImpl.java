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
    private javax.a.a_2<Context> contextProvider;

    private javax.a.a_2<PreferenceStore> preferenceStoreProvider;

    private javax.a.a_2<org.greenrobot.eventbus.c_2> eventBusProvider;

    private javax.a.a_2<PanelApi> panelApiProvider;

    private javax.a.a_2<PanelDatabaseHelper> panelDatabaseHelperProvider;

    private javax.a.a_2<PanelRepository> panelRepositoryProvider;

    private javax.a.a_2<ApiClient> apiClientProvider;

    private b.a_2<FenbeViaApplication> applicationInjector;

    private javax.a.a_2<Application> applicationProvider;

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

        this.preferenceStoreProvider =
                b.a.a_2.a(
                        PreferenceStoreFactory.create(contextProvider));

        this.eventBusProvider =
                b.a.a_2.a(EventBusFactory.create(builder.appModule));

        this.panelApiProvider =
                b.a.a_2.a(CacheManagerFactory.create(builder.appModule));

        this.panelDatabaseHelperProvider =
                PanelDatabaseHelperFactory.create(b.a.c_2.a(), contextProvider);

        this.panelRepositoryProvider =
                b.a.a_2.a(PanelRepositoryFactory.create(panelDatabaseHelperProvider));

        this.apiClientProvider =
                b.a.a_2.a(
                        PanelSessionFactory.create(panelApiProvider, preferenceStoreProvider,
                                panelRepositoryProvider));

        this.applicationInjector =
                FenbeViaApplication_MembersInjector.create(
                        preferenceStoreProvider, eventBusProvider, apiClientProvider);

        this.applicationProvider =
                ApplicationFactory.create(builder.appModule);
    }

    @Override
    public void injectApplication(FenbeViaApplication application) {
        applicationInjector.a(application);
    }

    @Override
    public PreferenceStore getRepository() {
        return preferenceStoreProvider.a();
    }

    @Override
    public ApiClient getPanelApi() {
        return apiClientProvider.a();
    }

    @Override
    public PanelRepository getDeviceDatabase() {
        return panelRepositoryProvider.a();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = b.a.d_2.a(appModule);
            return this;
        }
    }
}
