package com.tordaria.zabava.di;

import com.tordaria.zabava.util.Clock;

/**
 * Supplies a Clock. AppModule builds a new one on every provide() call; nothing here caches it.
 */
public final class DeviceSettingsProvider implements a.a.b_2 {
  private final AppModule module;

  public DeviceSettingsProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Clock provide() {
    return a.a.c_2.a(
        module.provideClock(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<Clock> create(AppModule module) {
    return new DeviceSettingsProvider(module);
  }

  @Override
  public Object b() {
    return provide();
  }
}
