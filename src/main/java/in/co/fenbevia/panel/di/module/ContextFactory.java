package in.co.fenbevia.panel.di.module;

import android.content.Context;

import b.a.b_2;
import b.a.d_2;

public final class ContextFactory implements b_2<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context a() {
    return provideContext();
  }

  public Context provideContext() {
    // Passes the module's Context, which is the Application itself, to d_2.a with the shared
    // message.
    return d_2.a(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
