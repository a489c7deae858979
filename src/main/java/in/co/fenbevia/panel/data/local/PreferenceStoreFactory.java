/*
 * Creates a PreferenceStore from the provided Context, reaching the store's package-private
 * constructor from within the same package. Each get() returns a new store over the same
 * preferences file.
 */
package in.co.fenbevia.panel.data.local;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory {
    private final Provider<Context> context;

    @Override
    public Object get() {
        return this.createPreferenceStore();
    }

    public PreferenceStoreFactory(Provider<Context> context) {
        assert context != null;
        this.context = context;
    }

    public PreferenceStore createPreferenceStore() {
        return new PreferenceStore(context.get());
    }

    public static Factory<PreferenceStore> create(Provider<Context> context) {
        return new PreferenceStoreFactory(context);
    }
}
