package in.co.fenbevia.panel.di.component;

import in.co.fenbevia.panel.FenbeViaApplication;
import in.co.fenbevia.panel.data.ApiClient;
import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;

/**
 * Injector for the application layer.
 */
public interface AppComponent {

    /**
     * Injects an Application instance.
     *
     * @param application the Application instance
     */
    void injectApplication(FenbeViaApplication application);

    /**
     * Provides an ApiClient instance.
     *
     * @return the ApiClient instance
     */
    ApiClient getApiClient();

    /**
     * Provides a PreferenceStore instance.
     *
     * @return the PreferenceStore instance
     */
    public PreferenceStore getPreferenceStore();

    /**
     * Provides a PanelRepository instance.
     *
     * @return the PanelRepository instance.
     */
    public PanelRepository getPanelRepository();
}
