/*
 * Builds a PanelDatabaseHelper from a provided Context, then runs the members injector over the
 * new instance before returning it. Each get() creates a fresh helper, so sharing one helper
 * across the app depends on the scoping of whoever calls this factory.
 */
package in.co.fenbevia.panel.data.local;

import android.content.Context;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PanelDatabaseHelperFactory implements Factory {
    private final MembersInjector<PanelDatabaseHelper> membersInjector;
    private final Provider<Context> context;

    @Override
    public Object get() {
        return this.createHelper();
    }

    public PanelDatabaseHelperFactory(MembersInjector<PanelDatabaseHelper> membersInjector, Provider<Context> context) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert context != null;
        this.context = context;
    }

    public PanelDatabaseHelper createHelper() {
        // The helper is constructed first and injected second, so its constructor cannot rely on
        // any injected field.
        return MembersInjectors.injectMembers(membersInjector, new PanelDatabaseHelper(context.get()));
    }

    public static Factory<PanelDatabaseHelper> create(MembersInjector<PanelDatabaseHelper> membersInjector, Provider<Context> context) {
        return new PanelDatabaseHelperFactory(membersInjector, context);
    }
}
