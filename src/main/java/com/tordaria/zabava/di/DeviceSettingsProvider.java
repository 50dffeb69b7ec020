/*
 * Dagger factory for Clock with no dependencies. Each get() goes through provide() to
 * AppModule.provideClock, which constructs a new Clock every time, and a null result would throw
 * NullPointerException.
 */
package com.tordaria.zabava.di;

import com.tordaria.zabava.util.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsProvider implements Factory<Clock> {
  private final AppModule module;

  public DeviceSettingsProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Clock provide() {
    return Preconditions.checkNotNull(
        module.provideClock(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Clock> create(AppModule module) {
    return new DeviceSettingsProvider(module);
  }

  @Override
  public Clock get() {
    return provide();
  }
}
