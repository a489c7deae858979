package in.co.fenbevia.panel.data.local;

import android.content.Context;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory for the database helper. Each get() constructs a new helper and then runs member
 * injection on it.
 */
public final class PanelDatabaseHelperFactory implements Factory {
    private final MembersInjector<PanelDatabaseHelper> helper;
    private final Provider<Context> context;

    @Override
    public Object get() {
        return this.createHelper();
    }

    public PanelDatabaseHelperFactory(MembersInjector<PanelDatabaseHelper> helper, Provider<Context> context) {
        assert helper != null;
        this.helper = helper;
        assert context != null;
        this.context = context;
    }

    public PanelDatabaseHelper createHelper() {
        // Injection runs after the constructor returns, so injected fields are still unset while
        // the SQLiteOpenHelper constructor executes.
        return MembersInjectors.injectMembers(helper, new PanelDatabaseHelper(context.get()));
    }

    public static Factory<PanelDatabaseHelper> create(MembersInjector<PanelDatabaseHelper> helper, Provider<Context> context) {
        return new PanelDatabaseHelperFactory(helper, context);
    }
}
