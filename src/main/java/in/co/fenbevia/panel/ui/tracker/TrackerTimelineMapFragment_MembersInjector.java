/*
 * Fills three injected fields of a TrackerTimelineMapFragment from Dagger providers: the timeline
 * presenter, the geofence presenter and the preference store. The providers are checked and stored
 * at construction. Each injectMembers call asks every provider again, so the providers' scoping
 * decides whether the fragment gets shared or fresh objects.
 */
package in.co.fenbevia.panel.ui.tracker;

public final class TrackerTimelineMapFragment_MembersInjector implements dagger.MembersInjector<TrackerTimelineMapFragment> {
    private final javax.inject.Provider<TimelinePresenter>         presenterProvider;
    private final javax.inject.Provider<TrackerGeoFencesPresenter>    fenceLoaderProvider;
    private final javax.inject.Provider<in.co.fenbevia.panel.data.local.PreferenceStore>           preferenceStoreProvider;

    public TrackerTimelineMapFragment_MembersInjector(javax.inject.Provider<TimelinePresenter> presenterProvider,
                                                      javax.inject.Provider<TrackerGeoFencesPresenter> fenceLoaderProvider,
                                                      javax.inject.Provider<in.co.fenbevia.panel.data.local.PreferenceStore> preferenceStoreProvider) {
        // These asserts only run with assertions enabled. Without them, a null provider fails on
        // the first injectMembers call.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert fenceLoaderProvider != null;
        this.fenceLoaderProvider = fenceLoaderProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static dagger.MembersInjector<TrackerTimelineMapFragment> create(
            javax.inject.Provider<TimelinePresenter> presenterProvider,
            javax.inject.Provider<TrackerGeoFencesPresenter> fenceLoaderProvider,
            javax.inject.Provider<in.co.fenbevia.panel.data.local.PreferenceStore> preferenceStoreProvider) {
        return new TrackerTimelineMapFragment_MembersInjector(presenterProvider,
                fenceLoaderProvider,
                preferenceStoreProvider);
    }

    @Override
    public void injectMembers(TrackerTimelineMapFragment instance) {
        // A null fragment is rejected before any provider is asked, so no provider runs for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.fenceLoader = fenceLoaderProvider.get();
        // The preference store goes into the field named sessionManager. The field name and the
        // provider name differ, but the field's type must accept a PreferenceStore.
        instance.sessionManager = preferenceStoreProvider.get();
    }
}
