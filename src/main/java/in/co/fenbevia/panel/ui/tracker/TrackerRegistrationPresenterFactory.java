package in.co.fenbevia.panel.ui.tracker;

/**
 * Each a() or newPresenter() call builds a new TrackerRegistrationPresenter and asks
 * dataManagerProvider.a() again.
 */
public final class TrackerRegistrationPresenterFactory implements b.a.b_2 {
    private final javax.a.a_2<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider;

    @Override
    public Object a() {
        return newPresenter();
    }

    public TrackerRegistrationPresenterFactory(javax.a.a_2<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider) {
        // Checked only with assertions enabled; otherwise a null provider fails at the first
        // newPresenter call.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public TrackerRegistrationPresenter newPresenter() {
        return new TrackerRegistrationPresenter(dataManagerProvider.a());
    }

    public static b.a.b_2<TrackerRegistrationPresenter> create(javax.a.a_2<in.co.fenbevia.panel.data.ApiClient> dataManagerProvider) {
        return new TrackerRegistrationPresenterFactory(dataManagerProvider);
    }
}
