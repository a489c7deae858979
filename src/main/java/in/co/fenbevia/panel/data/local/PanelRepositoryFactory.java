/*
 * Creates a PanelRepository around the PanelDatabaseHelper that its provider returns. Each get()
 * builds a new repository, and with it a new StorIO storage, over that helper.
 */
package in.co.fenbevia.panel.data.local;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PanelRepositoryFactory implements Factory {
    private final Provider<PanelDatabaseHelper> databaseHelper;

    @Override
    public Object get() {
        return this.createRepository();
    }

    public PanelRepositoryFactory(Provider<PanelDatabaseHelper> databaseHelper) {
        assert databaseHelper != null;
        this.databaseHelper = databaseHelper;
    }

    public PanelRepository createRepository() {
        return new PanelRepository(databaseHelper.get());
    }

    public static Factory<PanelRepository> create(Provider<PanelDatabaseHelper> databaseHelper) {
        return new PanelRepositoryFactory(databaseHelper);
    }
}
