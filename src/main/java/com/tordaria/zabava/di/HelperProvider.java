/*
 * Dagger factory for CallbackList. get() forwards to provide(), which returns a new CallbackList
 * from AppModule.provideCallbackList on each call, so calling get() twice gives two separate
 * lists.
 */
package com.tordaria.zabava.di;

import com.tordaria.zabava.util.CallbackList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelperProvider implements Factory<CallbackList> {
  private final AppModule module;

  public HelperProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public CallbackList provide() {
    return Preconditions.checkNotNull(
        module.provideCallbackList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallbackList> create(AppModule module) {
    return new HelperProvider(module);
  }

  @Override
  public CallbackList get() {
    return provide();
  }
}
