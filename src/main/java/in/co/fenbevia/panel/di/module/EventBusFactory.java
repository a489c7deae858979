/*
 * Wraps AppModule.provideEventBus as a Dagger Factory; every get() goes back to the module and
 * throws through Preconditions.checkNotNull if the module hands back null.
 */
package in.co.fenbevia.panel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public EventBusFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideEventBus();
  }

  public EventBus provideEventBus() {
    // Delegates to AppModule.provideEventBus, which returns EventBus.getDefault(); this factory keeps no result
    // of its own.
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call, bound to the given module.
   */
  public static Factory<EventBus> create(AppModule module) {
    return new EventBusFactory(module);
  }
}
