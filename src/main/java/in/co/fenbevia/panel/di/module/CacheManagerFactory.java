/*
 * Adapts AppModule.providePanelApi to a Dagger Factory: get() asks the module on every request and
 * passes the result through Preconditions.checkNotNull, which throws if the module returns null.
 */
package in.co.fenbevia.panel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.co.fenbevia.panel.data.remote.PanelApi;

public final class CacheManagerFactory implements Factory<PanelApi> {
  private final AppModule module;

  public CacheManagerFactory(AppModule module) {
    // The assert rejects a null module only when JVM assertions are enabled; otherwise a null
    // module fails later, on get().
    assert module != null;
    this.module = module;
  }

  @Override
  public PanelApi get() {
    return providePanelApi();
  }

  public PanelApi providePanelApi() {
    // Each call reaches AppModule.providePanelApi, which calls PanelApi.ServiceFactory.create
    // again; no result is kept here.
    return Preconditions.checkNotNull(module.providePanelApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PanelApi> create(AppModule module) {
    return new CacheManagerFactory(module);
  }
}
