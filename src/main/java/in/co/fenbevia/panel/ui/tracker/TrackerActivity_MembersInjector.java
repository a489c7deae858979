package in.co.fenbevia.panel.ui.tracker;

import dagger.MembersInjector;

import in.co.fenbevia.panel.data.local.PanelRepository;
import in.co.fenbevia.panel.data.local.PreferenceStore;

import javax.inject.Provider;

public final class TrackerActivity_MembersInjector implements MembersInjector<TrackerActivity> {
    private final Provider<PanelRepository> presenterProvider;
    private final Provider<PreferenceStore> sessionProvider;

    /**
     * The asserts only run with assertions enabled. Otherwise null providers fail later, in
     * injectMembers.
     */
    public TrackerActivity_MembersInjector(Provider<PanelRepository> presenterProvider, Provider<PreferenceStore> sessionProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<TrackerActivity> create(Provider<PanelRepository> presenterProvider,
                                                          Provider<PreferenceStore> sessionProvider) {
        return new TrackerActivity_MembersInjector(presenterProvider, sessionProvider);
    }

    @Override
    public void injectMembers(TrackerActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.deviceRepository = presenterProvider.get();
        instance.sessionManager = sessionProvider.get();
    }
}
