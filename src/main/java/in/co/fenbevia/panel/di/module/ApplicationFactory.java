package in.co.fenbevia.panel.di.module;

import android.app.Application;

import b.a.b_2;
import b.a.d_2;

/**
 * Each call of a() asks AppModule.getApplication again; the factory keeps nothing but the module.
 */
public final class ApplicationFactory implements b_2<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application a() {
    return provideApplication();
  }

  public Application provideApplication() {
    // The message is passed with the module's value to d_2.a, matching the other factories.
    return d_2.a(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
