package com.tordaria.zabava.di;

import com.tordaria.zabava.util.CallbackList;

/**
 * Supplies CallbackList. Each provide() call builds a new, separate list, so registrations are not
 * shared unless the result is cached elsewhere.
 */
public final class HelperProvider implements a.a.b_2 {
  private final AppModule module;

  public HelperProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public CallbackList provide() {
    return a.a.c_2.a(
        module.provideCallbackList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<CallbackList> create(AppModule module) {
    return new HelperProvider(module);
  }

  @Override
  public Object b() {
    return provide();
  }
}
