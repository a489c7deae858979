package in.co.fenbevia.panel.di.module;

import b.a.b_2;
import b.a.d_2;

import in.co.fenbevia.panel.data.remote.PanelApi;

public final class CacheManagerFactory implements b_2<PanelApi> {
  private final AppModule module;

  public CacheManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PanelApi a() {
    return provideCacheManager();
  }

  public PanelApi provideCacheManager() {
    // Each call reaches AppModule.provideCacheManager, which calls PanelApi.ServiceFactory.create
    // again; no result is kept here.
    return d_2.a(module.provideCacheManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<PanelApi> create(AppModule module) {
    return new CacheManagerFactory(module);
  }
}
