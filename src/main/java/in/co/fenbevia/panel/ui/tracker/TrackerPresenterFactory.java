/*
 * Dagger factory that supplies TrackerPresenter instances built from an ApiClient provider. create
 * wraps the constructor, so callers get it typed as Factory<TrackerPresenter>.
 */
package in.co.fenbevia.panel.ui.tracker;

/**
 * Each get() or newPresenter() call builds a new TrackerPresenter and asks dataManagerProvider.get()
 * again.
 */
public final class TrackerPresenterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider;

    @Override
    public Object get() {
        return newPresenter();
    }

    public TrackerPresenterFactory(javax.inject.Provider<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider) {
        // The assert only runs with assertions enabled. Without them, a null provider surfaces as
        // a NullPointerException on the first newPresenter call.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public TrackerPresenter newPresenter() {
        return new TrackerPresenter(dataManagerProvider.get());
    }

    public static dagger.internal.Factory<TrackerPresenter> create(javax.inject.Provider<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider) {
        return new TrackerPresenterFactory(dataManagerProvider);
    }
}
