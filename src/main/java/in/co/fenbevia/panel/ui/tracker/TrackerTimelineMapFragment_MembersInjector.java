package in.co.fenbevia.panel.ui.tracker;

/**
 * Fills the three injected fields of a TrackerTimelineMapFragment from their providers. The fields
 * are assigned directly, so they must not be private.
 */
public final class TrackerTimelineMapFragment_MembersInjector implements dagger.MembersInjector<TrackerTimelineMapFragment> {
    private final javax.inject.Provider<TimelinePresenter>         mapPresenterProvider;
    private final javax.inject.Provider<TrackerGeoFencesPresenter>    historyPresenterProvider;
    private final javax.inject.Provider<in.co.fenbevia.panel.data.local.PreferenceStore>           preferenceStoreProvider;

    public TrackerTimelineMapFragment_MembersInjector(javax.inject.Provider<TimelinePresenter> mapPresenterProvider,
                                                      javax.inject.Provider<TrackerGeoFencesPresenter> timelinePresenterProvider,
                                                      javax.inject.Provider<in.co.fenbevia.panel.data.local.PreferenceStore> preferenceStoreProvider) {
        assert mapPresenterProvider != null;
        this.mapPresenterProvider = mapPresenterProvider;
        assert timelinePresenterProvider != null;
        // The constructor's timelinePresenterProvider is stored as historyPresenterProvider, and
        // it later fills fenceLoader.
        this.historyPresenterProvider = timelinePresenterProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static dagger.MembersInjector<TrackerTimelineMapFragment> create(
            javax.inject.Provider<TimelinePresenter> mapPresenterProvider,
            javax.inject.Provider<TrackerGeoFencesPresenter> timelinePresenterProvider,
            javax.inject.Provider<in.co.fenbevia.panel.data.local.PreferenceStore> preferenceStoreProvider) {
        return new TrackerTimelineMapFragment_MembersInjector(mapPresenterProvider,
                timelinePresenterProvider,
                preferenceStoreProvider);
    }

    @Override
    public void injectMembers(TrackerTimelineMapFragment instance) {
        // A null instance is rejected before any provider is asked, so it triggers no lookups.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection asks each provider again; nothing is cached between calls.
        instance.presenter = mapPresenterProvider.get();
        instance.fenceLoader = historyPresenterProvider.get();
        instance.sessionManager = preferenceStoreProvider.get();
    }
}
