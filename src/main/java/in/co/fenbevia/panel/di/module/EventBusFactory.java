package in.co.fenbevia.panel.di.module;

import b.a.b_2;
import b.a.d_2;

import org.greenrobot.eventbus.c_2;

public final class EventBusFactory implements b_2<c_2> {
  private final AppModule module;

  public EventBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public c_2 a() {
    return provideEventBus();
  }

  public c_2 provideEventBus() {
    // Delegates to AppModule.provideEventBus, which returns c_2.a(); this factory keeps no result
    // of its own.
    return d_2.a(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<c_2> create(AppModule module) {
    return new EventBusFactory(module);
  }
}
