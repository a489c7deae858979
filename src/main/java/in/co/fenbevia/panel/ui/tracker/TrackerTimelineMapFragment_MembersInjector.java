package in.co.fenbevia.panel.ui.tracker;

/**
 * Fills the three injected fields of a TrackerTimelineMapFragment from their providers. The fields
 * are assigned directly, so they must not be private.
 */
public final class TrackerTimelineMapFragment_MembersInjector implements b.a_2<TrackerTimelineMapFragment> {
    private final javax.a.a_2<TrackerMapPresenter2>         mapPresenterProvider;
    private final javax.a.a_2<TrackerGeoFencesPresenter>    historyPresenterProvider;
    private final javax.a.a_2<in.co.fenbevia.panel.data.local.PreferenceStore>           preferenceStoreProvider;

    public TrackerTimelineMapFragment_MembersInjector(javax.a.a_2<TrackerMapPresenter2> mapPresenterProvider,
                                                      javax.a.a_2<TrackerGeoFencesPresenter> timelinePresenterProvider,
                                                      javax.a.a_2<in.co.fenbevia.panel.data.local.PreferenceStore> preferenceStoreProvider) {
        assert mapPresenterProvider != null;
        this.mapPresenterProvider = mapPresenterProvider;
        assert timelinePresenterProvider != null;
        // The constructor's timelinePresenterProvider is stored as historyPresenterProvider, and
        // it later fills fenceLoader.
        this.historyPresenterProvider = timelinePresenterProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static b.a_2<TrackerTimelineMapFragment> create(
            javax.a.a_2<TrackerMapPresenter2> mapPresenterProvider,
            javax.a.a_2<TrackerGeoFencesPresenter> timelinePresenterProvider,
            javax.a.a_2<in.co.fenbevia.panel.data.local.PreferenceStore> preferenceStoreProvider) {
        return new TrackerTimelineMapFragment_MembersInjector(mapPresenterProvider,
                timelinePresenterProvider,
                preferenceStoreProvider);
    }

    @Override
    public void a(TrackerTimelineMapFragment instance) {
        // A null instance is rejected before any provider is asked, so it triggers no lookups.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection asks each provider again; nothing is cached between calls.
        instance.presenter = mapPresenterProvider.a();
        instance.fenceLoader = historyPresenterProvider.a();
        instance.sessionManager = preferenceStoreProvider.a();
    }
}
