package in.co.fenbevia.panel.ui.tracker;

/**
 * Each a() or newPresenter() call builds a new TrackerPresenter and asks dataManagerProvider.a()
 * again.
 */
public final class TrackerPresenterFactory implements b.a.b_2 {
    private final javax.a.a_2<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider;

    @Override
    public Object a() {
        return newPresenter();
    }

    public TrackerPresenterFactory(javax.a.a_2<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider) {
        // Checked only when the JVM runs with assertions enabled. Otherwise a null provider fails
        // later, in newPresenter.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public TrackerPresenter newPresenter() {
        return new TrackerPresenter(dataManagerProvider.a());
    }

    public static b.a.b_2<TrackerPresenter> create(javax.a.a_2<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider) {
        return new TrackerPresenterFactory(dataManagerProvider);
    }
}
